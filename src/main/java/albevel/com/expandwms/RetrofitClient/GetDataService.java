/*
 * Declares the HTTP calls the app makes to one server, all under api/Process, whose paths cover
 * login and logout, master-data download, pick, putaway, bin transfer, packing, cancelled orders,
 * notifications and help. Retrofit generates the implementation from a Retrofit instance such as
 * the one RetrofitClientInstance returns, and each method yields a Call that the caller must
 * execute or enqueue. Every parameter is sent as an HTTP header except the POST bodies, which are
 * raw Strings. Methods typed Call<Object> leave callers to walk Gson's generic maps and lists,
 * where JSON numbers arrive as Double; the rest bind the reply to a model class. Retrofit leaves
 * out any header whose argument is null.
 */
package albevel.com.expandwms.RetrofitClient;

import albevel.com.expandwms.model.apiresponse.putaway.ApiPutawayResponse;
import albevel.com.expandwms.model.binproducts.BinProductsResponse;
import albevel.com.expandwms.model.dashboardcount.CancelledOrderCountResponse;
import albevel.com.expandwms.model.docidlist.CancelledOrderResponse;
import albevel.com.expandwms.model.doclastupdateddate.DocLastUpdatedDateResponse;
import albevel.com.expandwms.model.documenttypes.ApiDocumentTypes;
import albevel.com.expandwms.model.help.HelpResponse;
import albevel.com.expandwms.model.login.LoginResponse;
import albevel.com.expandwms.model.notificationtokens.NotificationTokensResponse;
import albevel.com.expandwms.model.packing.DocDetailsResponse;
import albevel.com.expandwms.model.packing.ProdDetailsResponse;
import albevel.com.expandwms.model.proditemsearch.ProdItemSearchResponse;
import albevel.com.expandwms.model.productstoretransaction.ProdStoreTransResponse;
import albevel.com.expandwms.model.putawaycancelled.CancelledDataResponse;
import albevel.com.expandwms.model.response.CommonResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface GetDataService {
    /**
     * Sends the caller's credentials to the API login path and takes Content-Type as an argument;
     * because the reply is untyped, a status check has to inspect the raw map or list itself.
     */
    @GET("api/Process/ProcessAPILogIn")
    Call<Object> CheckServerStatus(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("Content-Type") String contentType
    );

    /**
     * Fetches the processing task list for one channel; the Content-Type is fixed here, unlike the
     * master-data methods that take it as an argument.
     */
    @GET("api/Process/RequestForGetProcessingData")
    @Headers("Content-Type: application/json")
    Call<Object> getItemProcessTaskList(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID
    );

    /**
     * Lists the products in one bin; the bin and the channel travel only as headers, so nothing
     * about them appears in the URL.
     */
    @GET("api/Process/RequestForProductsInBin")
    @Headers("Content-Type:application/json")
    Call<BinProductsResponse> getBinProducts(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelId") String channelID,
            @Header("BinID") String binID
    );

    /**
     * Posts a caller-built string; since ScalarsConverterFactory is registered before Gson in
     * RetrofitClientInstance, the String is sent as written rather than re-encoded as a JSON
     * string literal, and the fixed Content-Type labels it as JSON. The reply reuses the
     * BinProductsResponse model of getBinProducts.
     */
    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestSendBinReconcileEmail")
    Call<BinProductsResponse> sendReconcileEmail(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelId") String channelID,
            @Body String data
    );

    /**
     * LastSyncDate is forwarded verbatim as a header, so its format is set entirely by the caller;
     * this is the only master download that takes it.
     */
    @GET("api/Process/RequestForProductMaster")
    Call<Object> getProductMaster(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID,
            @Header("Content-Type") String contentType,
            @Header("LastSyncDate") String LastSyncDate
    );

    /**
     * Bin master download; same header set as getStoreMaster, with Content-Type supplied by the
     * caller.
     */
    @GET("api/Process/RequestForBinMaster")
    Call<Object> getBinMaster(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID,
            @Header("Content-Type") String contentType
    );

    @GET("api/Process/RequestForStoreMaster")
    Call<Object> getStoreMaster(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID,
            @Header("Content-Type") String contentType
    );

    /**
     * Unlike the other master downloads, this one takes no ChannelID header.
     */
    @GET("api/Process/RequestForChannelMaster")
    Call<Object> getChannelMaster(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("Content-Type") String contentType
    );

    /**
     * IsPick is an Integer here, sent as its decimal text (1 goes out as "1"), while
     * getCancelledOrders passes a header of the same name as a String.
     */
    @GET("api/Process/RequestForWMSCodeMaster")
    Call<Object> getWMSCodes(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID,
            @Header("IsPick") Integer isPick,
            @Header("Content-Type") String contentType
    );


    /**
     * Pick and putaway task lists (this and the next method) use separate paths but identical
     * headers and untyped replies.
     */
    @GET("api/Process/RequestForGetPickProcessData")
    Call<Object> getItemPickTaskList(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID
    );

    @GET("api/Process/RequestForGetPutProcessData")
    Call<Object> getItemPutawayTaskList(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID
    );

    /**
     * One of two getLoginWithOTP overloads on the same path; Java picks this five-argument form,
     * which sends no MPID, UserID or IsWebApi header.
     */
    @GET("api/Process/RequestLoginWithOTP")
    @Headers("Content-Type:application/json")
    Call<LoginResponse> getLoginWithOTP(
            @Header("UserEmailIDMobile") String username,
            @Header("DeviceID") String deviceId,
            @Header("AppName") String AppName,
            @Header("SMSCode") String smscode,
            @Header("ForTest") String testStatus
    );


    /**
     * UserName and Password differ only in case from the username headers elsewhere, which HTTP
     * header names ignore; setNotificationOnLogin posts to this same path with extra ForClear and
     * IsMobileLoggedIn headers.
     */
    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestSetNotification")
    Call<NotificationTokensResponse> setNotification(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("MPID") String mpid,
            @Body String data
    );

    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestSetNotification")
    Call<NotificationTokensResponse> setNotificationOnLogin(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("MPID") String mpid,
            @Header("ForClear") String clear,
            @Header("IsMobileLoggedIn") String mobileLogin,
            @Body String data
    );

    /**
     * The order id is posted as the raw body string, not wrapped in JSON.
     */
    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestForSetPutAwayCancel")
    Call<CancelledOrderResponse> setCancelledOrder(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("MPID") String mpid,
            @Body String orderId
    );

    /**
     * Posts the putaway payload to the product-store-transaction path; ChannelID comes before MPID
     * in this signature, the reverse of most other methods, so callers must pass the arguments in
     * this order.
     */
    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestForSetProductStoreTransaction")
    Call<CommonResponse> setPutawayData(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("ChannelID") String channelID,
            @Header("MPID") String mpid,
            @Body String putAwayData
    );

    /**
     * QR login identifies the user by UserEmailIDMobile plus UserID and MPID, with no password or
     * SMS code.
     */
    @GET("api/Process/RequestLoginWithQRCode")
    @Headers("Content-Type:application/json")
    Call<LoginResponse> getLoginWithQR(
            @Header("UserEmailIDMobile") String username,
            @Header("DeviceID") String deviceId,
            @Header("AppName") String AppName,
            @Header("MPID") String MPID,
            @Header("UserID") String userID
    );


    /**
     * Eight-argument overload that adds MPID, UserID and IsWebApi; all arguments are Strings, so
     * the compiler cannot catch swapped positions.
     */
    @GET("api/Process/RequestLoginWithOTP")
    @Headers("Content-Type:application/json")
    Call<LoginResponse> getLoginWithOTP(
            @Header("UserEmailIDMobile") String username,
            @Header("DeviceID") String deviceId,
            @Header("AppName") String AppName,
            @Header("SMSCode") String smscode,
            @Header("MPID") String MPID,
            @Header("UserID") String userID,
            @Header("ForTest") String testStatus,
            @Header("IsWebApi") String API
    );

    /**
     * Looks up item and product details by ItemID and ProdID headers.
     */
    @GET("api/Process/RequestGetItemProductDetails")
    @Headers("Content-Type:application/json")
    Call<ProdItemSearchResponse> getProdItemData(
            @Header("UserName") String username,
            @Header("Password") String Password,
            @Header("MPID") String MPID,
            @Header("ItemID") String ItemID,
            @Header("ProdID") String ProdID
    );


    /**
     * Returns only the cancelled-order count model; getCancelledOrders fetches the orders
     * themselves.
     */
    @GET("api/Process/RequestGetCancelledOrderCount")
    @Headers("Content-Type:application/json")
    Call<CancelledOrderCountResponse> getCancelledOrder(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID
    );


    /**
     * One of three methods on RequestForGetPickPutAwayData; the IsPick and IsCancelledOrder
     * headers are all that distinguish the requests, and each binds the reply differently
     * (CancelledDataResponse here, Object in getPutawayTaskList, ApiPutawayResponse in
     * getPutawayTaskListNew).
     */
    @GET("api/Process/RequestForGetPickPutAwayData")
    @Headers("Content-Type:application/json")
    Call<CancelledDataResponse> getCancelledOrders(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID,
            @Header("IsPick") String isPick,
            @Header("IsCancelledOrder") String isCancelledOrder
    );

    /**
     * Logout that sends IsMobileLoggedIn; processApiWMSLogOut uses a different path and sends
     * AppName and NotificationToken instead.
     */
    @GET("api/Process/RequestAPILogout")
    @Headers("Content-Type:application/json")
    Call<CommonResponse> processApiLogOut(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("MPID") String MPID,
            @Header("IsMobileLoggedIn") String login
    );


    @GET("api/Process/RequestGetHelp")
    @Headers("Content-Type:application/json")
    Call<HelpResponse> requestGetHelp(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("MPID") String MPID,
            @Header("MenuIndex") String menuIndex
    );

    /**
     * Same path as getUserLoginStatus, but the reply is bound to CommonResponse instead of left
     * untyped.
     */
    @GET("api/Process/RequestForUserMultipleLoginCheck")
    Call<CommonResponse> getUserLoginStatusNew(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("DeviceID") String DeviceID,
            @Header("AppName") String AppName
    );


    @GET("api/Process/RequestAPIWMSLogout")
    @Headers("Content-Type:application/json")
    Call<CommonResponse> processApiWMSLogOut(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("MPID") String MPID,
            @Header("AppName") String AppName,
            @Header("NotificationToken") String NotificationToken
    );


    @GET("api/Process/RequestForUserMultipleLoginCheck")
    Call<Object> getUserLoginStatus(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("DeviceID") String DeviceID,
            @Header("AppName") String AppName
    );


    /**
     * POST whose String body is passed through unchanged by the scalars converter.
     */
    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestGetLastDocUpdatedDate")
    Call<DocLastUpdatedDateResponse> getDocLastDate(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("MPID") String mpid,
            @Body String data
    );


    /**
     * Packing document details; getDocProducts sends the same DocID header to the product-list
     * path.
     */
    @GET("api/Process/RequestPackingDocDetails")
    @Headers("Content-Type:application/json")
    Call<DocDetailsResponse> getPackingDocList(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("DocID") String DocId
    );


    @GET("api/Process/RequestPackingProductList")
    @Headers("Content-Type:application/json")
    Call<ProdDetailsResponse> getDocProducts(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("DocID") String DocId
    );


    /**
     * Document types need only the credentials and MPID, with no channel or document header.
     */
    @GET("api/Process/RequestGetDocTypeMaster")
    @Headers("Content-Type:application/json")
    Call<ApiDocumentTypes> getDocumentTypes(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid
    );


    /**
     * Bin-transfer code master; takes Content-Type as an argument like the other master downloads.
     */
    @GET("api/Process/RequestForGetBinTransferWMSCodeMasterData")
    Call<Object> getbintransferWMSCodes(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID,
            @Header("Content-Type") String contentType
    );

    @Headers("Content-Type:application/json")
    @POST("api/Process/RequestForClearDocOwner")
    Call<CommonResponse> clearDocOwner(
            @Header("UserName") String username,
            @Header("Password") String password,
            @Header("MPID") String mpid,
            @Header("DocID") String DocId,
            @Header("StoreQty") String StoreQty,
            @Header("StackedQty") String StackedQty,
            @Header("BinnedQty") String BinnedQty,
            @Header("ChannelID") String ChannelID,
            @Header("IsWebApi") String IsWebApi
    );

    /**
     * IsFromBin is an Integer header sent as its decimal text.
     */
    @GET("api/Process/RequestForGetBinTransferData")
    Call<Object> getBinTransferData(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID,
            @Header("IsFromBin") Integer isFromBin,
            @Header("Content-Type") String contentType
    );

    /**
     * Searches by OrderNum and binds the reply to ProdStoreTransResponse.
     */
    @GET("api/Process/RequestForSearchOrder")
    @Headers("Content-Type:application/json")
    Call<ProdStoreTransResponse> getPriorityOrder(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelId") String channelID,
            @Header("OrderNum") String OrderNum
    );

    /**
     * Untyped twin of getPutawayTaskListNew, with the same path and headers.
     */
    @GET("api/Process/RequestForGetPickPutAwayData")
    @Headers("Content-Type:application/json")
    Call<Object> getPutawayTaskList(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID,
            @Header("IsPick") String isPick,
            @Header("IsCancelledOrder") String isCancelledOrder
    );

    /**
     * Typed version: the same request, parsed into ApiPutawayResponse.
     */
    @GET("api/Process/RequestForGetPickPutAwayData")
    @Headers("Content-Type:application/json")
    Call<ApiPutawayResponse> getPutawayTaskListNew(
            @Header("username") String username,
            @Header("password") String password,
            @Header("MPID") String mpid,
            @Header("ChannelID") String channelID,
            @Header("IsPick") String isPick,
            @Header("IsCancelledOrder") String isCancelledOrder
    );

}
