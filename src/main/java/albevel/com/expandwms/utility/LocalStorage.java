/*
 * Keeps the app's persisted settings in four Android SharedPreferences files: "MyPref" for user,
 * channel, MPID, item-wise flag and cancelled-order count; "prefURL" for the two base URLs;
 * "Device_Token" for push token, IMEI and registration flag; and "bt_info" for a device name. Each
 * getter and setter pair shares a literal key string, so renaming a key means changing both sides.
 * The keys channelID and channelName are written by setUserDetails, setChannelDetails and
 * setChannel alike, so the last write wins. Every write goes through apply().
 */
package albevel.com.expandwms.utility;

import android.content.Context;
import android.content.SharedPreferences;

import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.dashboardcount.CancelledOrderCount;

/**
 * <h1>LocalStorage class</h1>
 * <p>
 * This class contains methods to create and manipulate
 * user & credentials in shared preferences.
 * <p>
 */
public class LocalStorage {

    /**
     * Kept so that the files other than "MyPref" can be opened on demand.
     */
    private Context context;
    private SharedPreferences pref;
    /**
     * These three are not set by the constructor; each method that uses one reopens its file
     * first.
     */
    private SharedPreferences btInfoPref;
    private SharedPreferences urlPref;
    private SharedPreferences registrationPref;

    /**
     * This constructor initializes context & shared preferences
     *
     * @param context application context
     */
    public LocalStorage(Context context) {
        this.context = context;
        // Only "MyPref" is opened here, and every method that reads pref without reopening it
        // depends on this.
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    /**
     * This methods gets the user details stored in shared preferences.
     *
     * @return user
     */
    public User getUserDetails() {

        User user = new User();

        // Absent keys yield null, so before any setUserDetails call every field of the returned
        // User is null.
        user.setContactName(pref.getString("contactName", null));
        user.setContEMail(pref.getString("contEMail", null));
        user.setPhoneTelNo(pref.getString("phoneTelNo", null));
        user.setContactID(pref.getString("contactID", null));
        user.setChannelName(pref.getString("channelName", null));
        user.setChannelID(pref.getString("channelID", null));
        user.setIsWMSUser(pref.getString("isWMSUser", null));
        user.setUserName(pref.getString("userName", null));
        user.setPassword(pref.getString("password", null));
        user.setMpId(pref.getString("MPID", null));

        return user;
    }

    /**
     * This method stores user details into shared preferences.
     */
    public void setUserDetails(User user) {

        // On Android, putString with a null value removes the key. A User with a null password
        // therefore erases "password", and getLoginStatus returns false afterwards.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("contactName", user.getContactName());
        editor.putString("contEMail", user.getContEMail());
        editor.putString("phoneTelNo", user.getPhoneTelNo());
        editor.putString("contactID", user.getContactID());
        editor.putString("channelName", user.getChannelName());
        editor.putString("channelID", user.getChannelID());
        editor.putString("isWMSUser", user.getIsWMSUser());
        editor.putString("userName", user.getUserName());
        editor.putString("password", user.getPassword());
        editor.putString("MPID", user.getMpId());
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after this already sees the new values.
        editor.apply();
    }

    public String getMpId(){
        return pref.getString("MPID",null);
    }

    public void setMpId(String mpId){
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("MPID", mpId);
        editor.apply();
    }


    /**
     * This method returns the channel information stored in shared preferences
     *
     * @return Channel Array
     */
    public String[] getChannelDetails() {
        // Index 0 is the channel ID and index 1 is the name; both are null when unset.
        return new String[]{pref.getString("channelID", null), pref.getString("channelName", null)};
    }

    public void setChannelDetails(String channelID, String channelName) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("channelID", channelID);
        editor.putString("channelName", channelName);
        editor.apply();
    }

    /**
     * Clears user details from shared preferences
     */
    public void clearUserDetails() {
        // Wipes every key in "MyPref", not just the user fields: MPID, channel, isItem and the
        // cancelled-order count go too. prefURL, Device_Token and bt_info are untouched. clear()
        // has the same effect.
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();
    }


    public boolean getLoginStatus() {
        // The result depends only on both the userName and password keys being present. The
        // isLoggedin flag written by setLoginStatus is not read here.
        if (pref.contains("userName") && pref.contains("password")) {
            return true;
        } else {
            return false;
        }
    }

    public void setLoginStatus(boolean status) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isLoggedin", status);
        editor.apply();
    }

    public void clear() {
        // Same effect as clearUserDetails.
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();
    }

    public void clearURL() {
        // Removes both base URLs, so getApiBaseUrl and getLoginBaseUrl return "" afterwards.
        urlPref = context.getSharedPreferences("prefURL", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = urlPref.edit();
        editor.clear();
        editor.apply();
    }

    public Channel getChannel(){
        Channel channel = new Channel();
        // These same keys default to "" here but to null in getChannelDetails, so an unset channel
        // looks different depending on which getter is used.
        channel.setChannelID(pref.getString("channelID", ""));
        channel.setChannelName(pref.getString("channelName", ""));
        channel.setChannelParentID(pref.getString("channelParentID", ""));

        return channel;
    }

    public void setChannel(Channel channel) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("channelID", channel.getChannelID());
        editor.putString("channelName", channel.getChannelName());
        editor.putString("channelParentID",channel.getChannelParentID());
        editor.apply();
    }

    public String getNotificationToken(){
        registrationPref = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);
        String token = "";

        // Without a stored token the result is "" rather than null.
        if(registrationPref.contains("FirebasePushToken")){
            token = registrationPref.getString("FirebasePushToken","");
        }

        return token;
    }

    public void setNotificationToken(String token){
        registrationPref = context.getSharedPreferences("Device_Token",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = registrationPref.edit();
        editor.putString("FirebasePushToken",token);
        editor.apply();
    }

    public String getIMEI(){
        registrationPref = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);
        String imei = "";

        // Returns "" when no IMEI has been stored.
        if(registrationPref.contains("DeviceIMEI")){
            imei = registrationPref.getString("DeviceIMEI","");
        }

        return imei;
    }

    public void setIMEI(String imei){
        registrationPref = context.getSharedPreferences("Device_Token",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = registrationPref.edit();
        editor.putString("DeviceIMEI",imei);
        editor.apply();
    }

    public boolean isRegistered(){
        registrationPref = context.getSharedPreferences("Device_Token", Context.MODE_PRIVATE);
        boolean isReg = false;

        // Returns false when the flag was never set.
        if(registrationPref.contains("isRegistered")){
            isReg = registrationPref.getBoolean("isRegistered",false);
        }

        return isReg;
    }

    public void setRegistered(boolean isReg){
        registrationPref = context.getSharedPreferences("Device_Token",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = registrationPref.edit();
        editor.putBoolean("isRegistered",isReg);
        editor.apply();
    }

    public String getIsItemWise(){
        // Returns "0" when the flag was never set.
        return pref.getString("isItem","0");
    }

    public void setIsItemWise(String isItemWise){
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("isItem",isItemWise);
        editor.apply();
    }

    public String getDeviceName(){
        String deviceName = null;
        btInfoPref = context.getSharedPreferences("bt_info", Context.MODE_PRIVATE);
        // Returns null when the key is absent; the contains check means the "" default is never
        // used.
        if(btInfoPref.contains("DeviceName")){
            deviceName = btInfoPref.getString("DeviceName","");
        }
        return deviceName;
    }

    public void setDeviceName(String deviceName){
        btInfoPref = context.getSharedPreferences("bt_info",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = btInfoPref.edit();
        editor.putString("DeviceName",deviceName);
        editor.apply();
    }

    public void setOrderCount(CancelledOrderCount orderCount){
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("cancelled_order_count", orderCount.getValue());
        editor.putString("count_updated_date", orderCount.getDateUpdated());
        editor.apply();
    }

    public CancelledOrderCount getOrderCount(){
        CancelledOrderCount orderCount = new CancelledOrderCount();
        // With nothing stored, the result has the value "0" and an empty updated date.
        orderCount.setValue(pref.getString("cancelled_order_count", "0"));
        orderCount.setDateUpdated(pref.getString("count_updated_date", ""));

        return orderCount;
    }

    public String getApiBaseUrl(){
        urlPref = context.getSharedPreferences("prefURL", Context.MODE_PRIVATE);
        return urlPref.getString("api_base_url","");
    }

    public String getLoginBaseUrl(){
        urlPref = context.getSharedPreferences("prefURL", Context.MODE_PRIVATE);
        return urlPref.getString("login_base_url","");
    }

    /**
     * Both URLs are written in one edit, so updating only one of them still requires passing the
     * other again.
     */
    public void setApiBaseUrl(String apiBaseUrl,String loginUrl){
        urlPref = context.getSharedPreferences("prefURL",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = urlPref.edit();
        editor.putString("api_base_url",apiBaseUrl);
        editor.putString("login_base_url",loginUrl);
        editor.apply();
    }
}
