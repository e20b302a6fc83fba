package albevel.com.expandwms.model.mpdetails;

import com.google.gson.annotations.SerializedName;

/**
 * One MP (database) the user belongs to, offered for choice when the login answers 409.
 */
public class MPDetails {

    @SerializedName("MPID")
    private String mpId;
    @SerializedName("UserID")
    private String userId;
    @SerializedName("MPName")
    private String mpName;

    public String getMpId() {
        return mpId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return mpName;
    }
}
