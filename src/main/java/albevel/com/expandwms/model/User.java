/*
 * Maps a user account record to and from JSON through Gson annotations. It implements
 * Serializable, so instances can also be written through Java object streams, and it has no
 * behaviour beyond getters and setters. Each @SerializedName gives the JSON key, so a Java field
 * can be renamed without changing the wire format. Editing an annotation string changes which key
 * is read or written.
 */
package albevel.com.expandwms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes it, and previously serialized instances then fail to deserialize with
 * InvalidClassException.
 */
public class User implements Serializable {

    @Expose
    @SerializedName("LoginOTP")
    private String loginOTP;

    @SerializedName("ContactName")
    private String contactName;
    @SerializedName("ContEMail")
    private String contEMail;
    @SerializedName("PhoneTelNo")
    private String phoneTelNo;
    @SerializedName("ContactID")
    private String contactID;
    @SerializedName("ChannelName")
    private String channelName;
    @SerializedName("ChannelID")
    private String channelID;
    @SerializedName("IsWMSUser")
    private String isWMSUser;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("UserPassword")
    private String password;
    @SerializedName("MPID")
    private String mpId;

    public User() {
    }

    /**
     * Does not take loginOTP, which stays null until setLoginOTP is called or Gson fills it from
     * the "LoginOTP" key.
     */
    public User(String contactName, String contEMail, String phoneTelNo, String contactID, String channelName, String channelID, String isWMSUser, String userName, String password, String mpId) {
        this.contactName = contactName;
        this.contEMail = contEMail;
        this.phoneTelNo = phoneTelNo;
        this.contactID = contactID;
        this.channelName = channelName;
        this.channelID = channelID;
        this.isWMSUser = isWMSUser;
        this.userName = userName;
        this.password = password;
        this.mpId = mpId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContEMail() {
        return contEMail;
    }

    public void setContEMail(String contEMail) {
        this.contEMail = contEMail;
    }

    public String getPhoneTelNo() {
        return phoneTelNo;
    }

    public void setPhoneTelNo(String phoneTelNo) {
        this.phoneTelNo = phoneTelNo;
    }

    public String getContactID() {
        return contactID;
    }

    public void setContactID(String contactID) {
        this.contactID = contactID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getIsWMSUser() {
        return isWMSUser;
    }

    public void setIsWMSUser(String isWMSUser) {
        this.isWMSUser = isWMSUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    public String getLoginOTP() {
        return loginOTP;
    }

    public void setLoginOTP(String loginOTP) {
        this.loginOTP = loginOTP;
    }
}
