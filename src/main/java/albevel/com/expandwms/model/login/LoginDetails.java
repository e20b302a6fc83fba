/*
 * Carries the login result that Gson maps from JSON keys such as LoginOTP, UserID, MPID,
 * MultiLogin and MPDetailsURL. All values are strings, including flag-like ones such as
 * MultiLogin. No field has an initial value, so any key missing from the JSON leaves its field
 * null.
 */
package albevel.com.expandwms.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginDetails implements Serializable

    {

    @SerializedName("LoginOTP")
    @Expose
    private String loginOTP;
    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("MPID")
    @Expose
    private String mPID;
    @SerializedName("MultiLogin")
    @Expose
    private String multiLogin;
    @SerializedName("MPDetailsURL")
    @Expose
    private String mpDetailsURL;

    public String getLoginOTP()
{
    return loginOTP;
    }

    public void setLoginOTP(String loginOTP)
{
    this.loginOTP = loginOTP;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID)
{
    this.userID = userID;
    }

    /**
     * getMPID/setMPID and getmPID/setmPID below read and write the same mPID field, so a value set
     * through either pair is seen by both.
     */
    public String getMPID()
{
    return mPID;
    }

    public void setMPID(String mPID)
{
    this.mPID = mPID;
    }

    public String getMultiLogin()
{
    return multiLogin;
    }

    public void setMultiLogin(String multiLogin)
{
    this.multiLogin = multiLogin;
    }

    public String getmPID() {
        return mPID;
    }

    public void setmPID(String mPID) {
        this.mPID = mPID;
    }

    public String getMpDetailsURL() {
        return mpDetailsURL;
    }

    public void setMpDetailsURL(String mpDetailsURL) {
        this.mpDetailsURL = mpDetailsURL;
    }

}
