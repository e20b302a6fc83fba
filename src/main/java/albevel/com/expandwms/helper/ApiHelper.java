/*
 * Wraps the server's web API for one user. Each method builds a Retrofit service from the base URL
 * given to the constructor, sends the user's name, password and MpId with its own parameters, and
 * enqueues the call asynchronously. The callbacks share one pattern. A null body or an empty
 * response list becomes a failure. Otherwise the code of the first RESPONSE is switched on: "200"
 * means success, and other codes go either to a dedicated listener method or are thrown so that
 * their message reaches onFailure. Transport errors go straight to the listener's onFailure.
 * getHelp chains requestGetHelp into a help dialog.
 */
package albevel.com.expandwms.helper;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.listener.ApiGetResponseListener;
import albevel.com.expandwms.listener.DashBoardCountListner;
import albevel.com.expandwms.listener.OnUserConflictListener;
import albevel.com.expandwms.listener.RetrofitListener;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.dashboardcount.CancelledOrderCount;
import albevel.com.expandwms.model.dashboardcount.CancelledOrderCountResponse;
import albevel.com.expandwms.model.doclastupdateddate.DocLastUpdatedDateResponse;
import albevel.com.expandwms.model.doclastupdateddate.DocumentUpdatedDate;
import albevel.com.expandwms.model.document.Document;
import albevel.com.expandwms.model.help.Help;
import albevel.com.expandwms.model.help.HelpResponse;
import albevel.com.expandwms.model.notificationtokens.NotificationTokensResponse;
import albevel.com.expandwms.model.response.CommonResponse;
import albevel.com.expandwms.model.response.RESPONSE;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiHelper {
    private static final String TAG = "ApiHelper";
    /**
     * Every API method reads the user's name, password and MpId from here, so the user must be
     * non-null before any call.
     */
    private User mUser = null;
    private String mApiUrl;

    public ApiHelper(User user, String apiUrl) {
        this.mUser = user;
        this.mApiUrl = apiUrl;
    }

    public void setNotification(String forClear, String notificationJson, final ApiGetResponseListener listener) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);
        Call<NotificationTokensResponse> call = service.setNotificationOnLogin(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(),
                forClear, Constants.DEVICE_TYPE, notificationJson);
        call.enqueue(new Callback<NotificationTokensResponse>() {
            @Override
            public void onResponse(Call<NotificationTokensResponse> call, Response<NotificationTokensResponse> response) {
                NotificationTokensResponse _response = response.body();
                try {
                    // A missing body, a null list and an empty list are all thrown here, so the
                    // catch reports them to the listener as one SERVER_NOT_RESPONDING failure.
                    if (_response == null || _response.getResponseArrayList() == null || _response.getResponseArrayList().size() <= 0) {
                        throw new Exception(Constants.SERVER_NOT_RESPONDING);
                    }
                    RESPONSE resp = _response.getResponseArrayList().get(0);
                    switch (resp.getResponseCode()) {
                        case Constants.RESPONSE_OK:
                            listener.onSuccess(resp.getResponseMessage());
                            break;
                        // A 401 reply here calls no listener method, so the caller receives
                        // neither success nor failure for it.
                        case Constants.RESPONSE_UNAUTHORIZED:
                            break;
                        default:
                            // Any other code is thrown with the server's message, and the catch
                            // below passes that message to onFailure.
                            throw new Exception(resp.getResponseMessage());
                    }
                } catch (Exception ex) {
                    listener.onFailure(ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NotificationTokensResponse> call, Throwable t) {
                listener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Asks the server which documents of the channel have changed. The listener receives "0" when
     * none are flagged, and otherwise the flagged document numbers joined by commas.
     */
    public void checkDocUpdatedDate(final String ChannelId, final ApiGetResponseListener listener) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);
        Call<DocLastUpdatedDateResponse> call = service.getDocLastDate(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), ChannelId);
        call.enqueue(new Callback<DocLastUpdatedDateResponse>() {
            @Override
            public void onResponse(Call<DocLastUpdatedDateResponse> call, Response<DocLastUpdatedDateResponse> response) {
                DocLastUpdatedDateResponse _response = response.body();
                RESPONSE _resp = null;
                try {
                    boolean isModifiedReturn = false;
                    if (_response == null || _response.getResponses() == null || _response.getResponses().size() <= 0) {
                        throw new Exception("'DocumentUpdatedDate' " + Constants.SERVER_NOT_RESPONDING);
                    }
                    List<RESPONSE> resp = _response.getResponses();
                    _resp = resp.get(0);
                    StringBuilder LocalDocNums = new StringBuilder();
                    switch (_resp.getResponseCode()) {
                        case Constants.RESPONSE_OK:
                            List<DocumentUpdatedDate> LocalDocLastUpdatedDate = _response.getDocLastUpdatedDate();
                            for (DocumentUpdatedDate item : LocalDocLastUpdatedDate) {
                                String isModified = item.getIsModified();
                                // Only a flag equal to "1" counts. For example, documents A, B and
                                // C flagged "1", "0" and "1" produce "A,C,", keeping the trailing
                                // comma. A null flag or a null document list throws a
                                // NullPointerException, which the Exception catch turns into
                                // onFailure.
                                if (isModified.equals("1")) {
                                    LocalDocNums.append(item.getDocNum()).append(",");
                                    isModifiedReturn = true;
                                }
                            }
                            if (!isModifiedReturn) {
                                listener.onSuccess("0");
                            } else {
                                listener.onSuccess(String.valueOf(LocalDocNums));
                            }
                            break;
                        default:
                            throw new Exception(_resp.getResponseMessage());
                    }
                } catch (SQLiteException ex) {
                    ex.printStackTrace();
                    listener.onFailure("SQL: " + ex.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    listener.onFailure(ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<DocLastUpdatedDateResponse> call, Throwable t) {
                t.printStackTrace();
                listener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Sends the device id and the package name. A 200 goes to onSuccess, 409 to onConflict and 401
     * to onUnAuthorized, each with the server's message. Any other code goes to onFailure.
     */
    public void getUserMultipleLoginCheck(final String deviceid, final OnUserConflictListener listener) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);
        Call<CommonResponse> call = service.getUserLoginStatusNew(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), deviceid, Constants.PACKAGE_NAME);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                try {
                    CommonResponse _response = response.body();

                    if (_response == null || _response.getResponses() == null || _response.getResponses().size() <= 0) {
                        throw new Exception(Constants.SERVER_NOT_RESPONDING);
                    }
                    List<RESPONSE> resp = _response.getResponses();
                    RESPONSE _resp = resp.get(0);
                    switch (_resp.getResponseCode()) {
                        case Constants.RESPONSE_OK:
                            listener.onSuccess(_resp.getResponseMessage());
                            break;

                        case Constants.RESPONSE_CONFLICT:
                            listener.onConflict(_resp.getResponseMessage());
                            break;

                        case Constants.RESPONSE_UNAUTHORIZED:
                            listener.onUnAuthorized(_resp.getResponseMessage());
                            break;
                        default:
                            throw new Exception(_resp.getResponseMessage());
                    }
                } catch (Exception ex) {
                    listener.onFailure(ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                listener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Sends the document's id, its store, stacked and binned quantities, and its channel id. A 401
     * goes to onUnAuthorized rather than onFailure.
     */
    public void clearDocOwner(Document _doc, final ApiGetResponseListener listener) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);
        Call<CommonResponse> call = service.clearDocOwner(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(),
                _doc.getDocId(), _doc.getStoreQty(), _doc.getStackedQty(), _doc.getBinnedQty(), _doc.getChannelId(), Constants.DEVICE_TYPE);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse _response = response.body();
                try {
                    if (_response == null || _response.getResponses() == null || _response.getResponses().size() <= 0) {
                        throw new Exception(Constants.SERVER_NOT_RESPONDING);
                    }
                    List<RESPONSE> resp = _response.getResponses();
                    RESPONSE _resp = resp.get(0);
                    switch (_resp.getResponseCode()) {
                        case Constants.RESPONSE_OK:
                            listener.onSuccess(_resp.getResponseMessage());
                            break;
                        case Constants.RESPONSE_UNAUTHORIZED:
                            listener.onUnAuthorized(_resp.getResponseMessage());
                            break;
                        default:
                            throw new Exception(_resp.getResponseMessage());
                    }
                } catch (Exception ex) {
                    listener.onFailure(ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                listener.onFailure(t.getMessage());
            }
        });
    }

    public String getObjectToJsonString(List<DocumentUpdatedDate> docListUpDate) {
        String _jsonDocDate = "";
        try {
            Gson JSON_DOC_DATE = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .serializeNulls()
                    .create();
            _jsonDocDate = JSON_DOC_DATE.toJson(docListUpDate);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage());
        }
        return _jsonDocDate;
    }

    /**
     * RetrofitListener receives the Exception object rather than only its message. Transport
     * Throwables are wrapped in a new Exception so the listener always gets the same type.
     */
    public void logoutApiCall(String isMobileLoggedIn, final RetrofitListener listener) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);
        Call<CommonResponse> call = service.processApiLogOut(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), isMobileLoggedIn);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse _response = response.body();
                try {
                    if (_response == null || _response.getResponses() == null || _response.getResponses().size() <= 0) {
                        throw new Exception("Response not available.");
                    }
                    RESPONSE _resp = _response.getResponses().get(0);
                    switch (_resp.getResponseCode()) {
                        case Constants.RESPONSE_OK:
                            // The code passed along here is always "200", because only that case
                            // reaches this line.
                            listener.onSuccess(_resp.getResponseMessage(), _resp.getResponseCode());
                            break;
                        default:
                            throw new Exception(_resp.getResponseMessage());
                    }
                } catch (Exception ex) {
                    listener.onFailure(ex);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                listener.onFailure(new Exception(t));
            }
        });
    }

    /**
     * Follows the same flow as logoutApiCall, but sends the app name and the notification token
     * instead of the mobile login flag.
     */
    public void processWMSLogout(String appName, String notificationToken, final RetrofitListener listener) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);
        Call<CommonResponse> call = service.processApiWMSLogOut(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), appName, notificationToken);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                CommonResponse _response = response.body();
                try {
                    if (_response == null || _response.getResponses() == null || _response.getResponses().size() <= 0) {
                        throw new Exception("Response not available.");
                    }
                    RESPONSE _resp = _response.getResponses().get(0);
                    switch (_resp.getResponseCode()) {
                        case Constants.RESPONSE_OK:
                            listener.onSuccess(_resp.getResponseMessage(), _resp.getResponseCode());
                            break;
                        default:
                            throw new Exception(_resp.getResponseMessage());
                    }
                } catch (Exception ex) {
                    listener.onFailure(ex);
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                listener.onFailure(new Exception(t));
            }
        });
    }

    public void getOrderCount(final DashBoardCountListner listener) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);
        // The channel comes from the user object rather than from a parameter.
        Call<CancelledOrderCountResponse> call = service.getCancelledOrder(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), mUser.getChannelID());
        call.enqueue(new Callback<CancelledOrderCountResponse>() {
            @Override
            public void onResponse(Call<CancelledOrderCountResponse> call, Response<CancelledOrderCountResponse> response) {
                CancelledOrderCountResponse _response = response.body();
                try {
                    if (_response == null || _response.getResponses() == null || _response.getResponses().size() <= 0) {
                        throw new Exception("Response not available.");
                    }
                    RESPONSE _resp = _response.getResponses().get(0);
                    switch (_resp.getResponseCode()) {
                        case Constants.RESPONSE_OK:
                            // Only the first count entry is passed on. An empty list makes get(0)
                            // throw IndexOutOfBoundsException, which the catch reports through
                            // onFailure.
                            CancelledOrderCount count = _response.getList().get(0);
                            listener.onSuccess(_resp.getResponseMessage(), _resp.getResponseCode(), count);
                            break;
                        default:
                            throw new Exception(_resp.getResponseMessage());
                    }
                } catch (Exception ex) {
                    listener.onFailure(ex);
                }

            }

            @Override
            public void onFailure(Call<CancelledOrderCountResponse> call, Throwable t) {
                listener.onFailure(new Exception(t));
            }
        });
    }

    public void requestGetHelp(String topicId, final ApiGetResponseListener listener) {
        Retrofit restClient = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = restClient.create(GetDataService.class);
        Call<HelpResponse> call = service.requestGetHelp(mUser.getUserName(), mUser.getPassword(), mUser.getMpId(), topicId);

        call.enqueue(new Callback<HelpResponse>() {
            @Override
            public void onResponse(Call<HelpResponse> call, Response<HelpResponse> response) {
                try {
                    HelpResponse _response = response.body();
                    if (_response == null || _response.getResponses() == null || _response.getResponses().size() <= 0) {
                        throw new Exception(Constants.Message.NO_RESP_MSG);
                    }
                    List<RESPONSE> respList = _response.getResponses();
                    RESPONSE resp = respList.get(0);
                    switch (resp.getResponseCode()) {
                        case Constants.RESPONSE_OK:
                            // Returns the text of the first Help entry only. A null or empty help
                            // list throws, and the catch sends that to onFailure.
                            Help help = _response.getHelp().get(0);
                            listener.onSuccess(help.getHelpText());
                            break;
                        // Every code other than 200, not only 401, goes to onUnAuthorized and is
                        // not thrown.
                        default:
                            listener.onUnAuthorized(resp.getResponseMessage());
                            break;
                    }
                } catch (Exception ex) {
                    listener.onFailure(ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<HelpResponse> call, Throwable t) {
                listener.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Builds a one-off ApiHelper and shows the result in a help dialog. Every listener path opens
     * a dialog: empty or null text, any non-200 code and any failure all show "No Help Found !!!".
     * The context must still be able to show a dialog when the asynchronous reply arrives.
     */
    public static void getHelp(Context context, User user, String apiUrl, String topicId) {
        new ApiHelper(user, apiUrl).requestGetHelp(topicId, new ApiGetResponseListener() {
            @Override
            public void onSuccess(String message) {
                if (!TextUtils.isEmpty(message)) {
                    DialogHelper.showHelpDialog(context, "Help", message);
                } else {
                    DialogHelper.showHelpDialog(context, "Help", "No Help Found !!!");
                }
            }

            @Override
            public void onUnAuthorized(String message) {
                DialogHelper.showHelpDialog(context, "Help", "No Help Found !!!");
            }

            @Override
            public void onFailure(String message) {
                DialogHelper.showHelpDialog(context, "Help", "No Help Found !!!");
            }
        });
    }

}
