/*
 * Adds the list of help entries, read from the JSON key Help, to the fields inherited from
 * CommonResponse.
 */
package albevel.com.expandwms.model.help;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class HelpResponse extends CommonResponse implements Serializable {

    /**
     * This stays null when the key is absent, so callers check it before iterating.
     */
    @SerializedName("Help")
    private ArrayList<Help> help = null;

    public void setHelp(ArrayList<Help> help) {
        this.help = help;
    }

    public ArrayList<Help> getHelp() {
        return help;
    }
}
