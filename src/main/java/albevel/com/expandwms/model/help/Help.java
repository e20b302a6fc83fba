/*
 * Holds one help entry that Gson fills from JSON under the capitalised keys HelpText, HelpIndex
 * and HelpId. Each field starts as "", so a key that is absent from the JSON leaves an empty
 * string rather than null.
 */
package albevel.com.expandwms.model.help;

import com.google.gson.annotations.SerializedName;

public class Help {

    @SerializedName("HelpText")
    private String HelpText = "";

    @SerializedName("HelpIndex")
    private String HelpIndex = "";

    @SerializedName("HelpId")
    private String HelpId = "";

    public void setHelpIndex(String helpIndex) {
        HelpIndex = helpIndex;
    }

    public String getHelpIndex() {
        return HelpIndex;
    }

    public void setHelpText(String helpText) {
        HelpText = helpText;
    }

    public String getHelpText() {
        return HelpText;
    }

    public void setHelpId(String helpId) {
        HelpId = helpId;
    }

    public String getHelpId() {
        return HelpId;
    }
}
