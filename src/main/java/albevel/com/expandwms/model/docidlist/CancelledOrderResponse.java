/*
 * Maps a cancelled-order reply that carries only the "RESPONSE" array. Unlike the other replies it
 * does not extend CommonResponse.
 */
package albevel.com.expandwms.model.docidlist;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.RESPONSE;

import java.util.ArrayList;

public class CancelledOrderResponse {

    @SerializedName("RESPONSE")
    private ArrayList<RESPONSE> responses = null;

    public ArrayList<RESPONSE> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<RESPONSE> responses) {
        this.responses = responses;
    }

}
