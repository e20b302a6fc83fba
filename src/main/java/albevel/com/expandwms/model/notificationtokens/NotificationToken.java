/*
 * Carries four values that Gson writes under the JSON keys named in the SerializedName
 * annotations. With no getters or setters, they are set only by the constructor, or by Gson on
 * NotificationTokens, whose constructor starts them all null.
 */
package albevel.com.expandwms.model.notificationtokens;

import com.google.gson.annotations.SerializedName;

/**
 * The device's push token as registered with the server (the body of RequestSetNotification).
 */
public class NotificationToken {

    @SerializedName("DeviceID")
    private String deviceId;
    @SerializedName("NotificationToken")
    private String token;
    @SerializedName("DeviceType")
    private String deviceType;
    @SerializedName("AppName")
    private String appName;

    public NotificationToken(String deviceId, String token, String deviceType, String appName) {
        this.deviceId = deviceId;
        this.token = token;
        this.deviceType = deviceType;
        this.appName = appName;
    }
}
