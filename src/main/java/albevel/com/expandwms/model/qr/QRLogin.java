/*
 * Read-only fields that Gson fills from the QR payload, matched by the JSON keys named in
 * SerializedName. Expose keeps each field included even when Gson is set to skip fields without
 * that annotation. There are only getters, so the values stay as parsed.
 */
package albevel.com.expandwms.model.qr;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The content of a login QR code issued by the ERP for a registered device.
 */
public class QRLogin {

    @SerializedName("DeviceID")
    @Expose
    private String deviceID;
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("EmailID")
    @Expose
    private String emailID;
    @SerializedName("MPID")
    @Expose
    private String mpId;
    @SerializedName("Key")
    @Expose
    private String key;

    public String getDeviceID() {
        return deviceID;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmailID() {
        return emailID;
    }

    public String getMpId() {
        return mpId;
    }

    public String getKey() {
        return key;
    }
}
