/*
 * Holds values shared across the app: the package name sent to the server, an intent extra key,
 * process and menu option codes, the string response codes ApiHelper switches on, the device type,
 * the API base URL, date and time patterns, a user message and fragment tags. Response codes are
 * strings, so they must match the server's response code text exactly.
 */
package albevel.com.expandwms.common;

public class Constants {
    public static final String PACKAGE_NAME = "albevel.com.expandwms";
    public static final String FOR_TEST = "0";

    public static class IntentName {
        public static final String PROCESS_INDEX = "ProcessIndex";
    }

    public static class ProcessIndex {
        public static final int PUTAWAY = 1;
        public static final int PICK = 2;
    }

    public static class MenuOptionIndex {
        /**
         * Menu codes are strings, not ints, unlike the ProcessIndex values.
         */
        public static final String MENU_MOBILE_INDEX = "794";
        public static final String MENU_SUB_BIN_TRANSFER_INDEX = "795";
        public static final String MENU_SUB_CANCELLED_ORDER_INDEX = "797";
        public static final String MENU_SUB_PROCESS_INDEX = "798";
        public static final String MENU_SUB_PRODUCT_SEARCH_INDEX = "799";
        public static final String MENU_SUB_ITEM_SEARCH_INDEX = "800";
        public static final String MENU_SUB_PUTAWAY_INDEX = "801";
        public static final String MENU_SUB_PICK_INDEX = "802";
    }

    /**
     * These are matched as string case labels against RESPONSE.getResponseCode() in ApiHelper.
     * Note that "204" is the one named NOT_FOUND.
     */
    public static final String RESPONSE_OK = "200";
    public static final String RESPONSE_UNAUTHORIZED = "401";
    public static final String RESPONSE_CONFLICT = "409";
    public static final String RESPONSE_NOT_FOUND = "204";

    /**
     * Sent as the device type with the notification and clear-document-owner requests in
     * ApiHelper.
     */
    public static final String DEVICE_TYPE = "1";
    public static final String DEMO_USER_MOBILE_NO = "5550100123";

    public static final String SERVER_NOT_RESPONDING = "Response not available from server!!";

    public static final String WEB_API_BASE_URL = "https://api.example:45453/";

    /**
     * In SimpleDateFormat, "kk" gives the hour as 1 to 24, so midnight prints as 24 rather than
     * 00.
     */
    public static final String TIME_FORMAT_24 = "kk:mm:ss";
    public static final String DATE_FORMAT = "dd-MM-yyyy";

    public static class Message {
        public static final String NO_RESP_MSG = "Cannot connect to server. Please try after sometime.";
    }

    public static class FragmentTag {
        public static final String FRG_LOGIN = "LoginWithQr";
        public static final String FRG_VERIFY = "OtpVerify";
        public static final String FRG_REGISTER_DEVICE = "DeviceRegister";
    }
}
