/*
 * One status entry of a server reply, a message and a code, both kept as strings. Gson fills it
 * through the no-arg constructor, and the two-argument constructor builds one by hand.
 */
package albevel.com.expandwms.model.response;

import com.google.gson.annotations.SerializedName;

public class RESPONSE {
    @SerializedName("ResponseMessage")
    private String ResponseMessage;

    /**
     * The code is text, not a number, so a numeric code in the JSON arrives here in its string
     * form.
     */
    @SerializedName("ResponseCode")
    private String ResponseCode;

    public RESPONSE(){}

    public RESPONSE(String ResponseMessage, String ResponseCode){
        this.ResponseMessage = ResponseMessage;
        this.ResponseCode = ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }
}
