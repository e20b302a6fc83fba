/*
 * Uploads the local transaction rows selected by 0 and then replaces them with a fresh task list
 * from the server, behind a blocking progress dialog. sync reads the local rows, serializes them
 * with getObjectToJsonString and passes them to setPickData. getPickData downloads and rewrites
 * the rows only when that upload succeeds or when there was nothing to upload. Every ending path
 * dismisses the dialog and shows a message, or the logout dialog when the server answers
 * unauthorized. The isSetCalled flag is set by sync and read in getPickData's callback, where it
 * only changes the wording of the no-new-tasks message.
 */
package albevel.com.expandwms.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.listener.ApiGetResponseListener;
import albevel.com.expandwms.listener.ApiSetResponseListener;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.apiresponse.putaway.ApiPutawayResponse;
import albevel.com.expandwms.model.response.CommonResponse;
import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.ModalDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickSyncHelper {

    private static final String TAG = "PutawaySyncHelper";
    private Context mContext = null;
    private User mUser = null;
    private DBHelper mDBHelper = null;
    private String mApiUrl;
    /**
     * Set on every sync before any request starts and read later in the not-found branch, so it
     * reflects the most recent sync on this instance.
     */
    private boolean isSetCalled = false;


    /**
     * The user supplies the name, password, channel id and mp id sent with every request made
     * here.
     */
    public PickSyncHelper(Context context, DBHelper dbHelper, User user, String apiUrl) {
        this.mContext = context;
        this.mDBHelper = dbHelper;
        this.mUser = user;
        this.mApiUrl = apiUrl;
    }

    /**
     * Returns at once; the dialog stays up until one of the nested callbacks dismisses it.
     */
    public void sync() {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Syncing Data, pls do not press any key...");
        progressDialog.setCancelable(false); // disable dismiss by tapping outside of the dialog
        // Keeps the screen from turning off while the non-cancelable dialog waits on the network.
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressDialog.show();

        //Set Picked data if any
        List<ProdStoreTransaction> listTransaction = mDBHelper.getAllProdStoreTransRecord(0);
        // The upload runs before the download because a successful or not-found download deletes
        // every local row selected by 0, which would drop transactions not yet sent.
        if (listTransaction != null && listTransaction.size() > 0) {
            this.isSetCalled = true;
            String todoPutawayJsonString = getObjectToJsonString(listTransaction);
            setPickData(todoPutawayJsonString, new ApiSetResponseListener() {
                // The upload's own message is ignored; the user sees only the download's outcome.
                @Override
                public void onSuccess(String message) {

                    // As Set data successful. Get fresh data received from server.
                    getPickData(new ApiGetResponseListener() {
                        @Override
                        public void onSuccess(String message) {
                            progressDialog.dismiss();
                            ModalDialog.showDialog(mContext, "Expand WMS", message);
                        }

                        @Override
                        public void onUnAuthorized(String message) {
                            progressDialog.dismiss();
                            ModalDialog.showLogoutDialog(mContext, "Expand WMS", message);
                        }

                        @Override
                        public void onFailure(String message) {
                            progressDialog.dismiss();
                            ModalDialog.showDialog(mContext, "Expand WMS", message);
                        }
                    });
                }

                // An upload failure skips the download, so the local rows stay for the next sync.
                @Override
                public void onFailure(String message) {
                    progressDialog.dismiss();
                    ModalDialog.showDialog(mContext, "Expand WMS", message);
                }
            });
        } else {
            // Nothing to upload, so the not-found message below leaves out the sync-success
            // wording.
            this.isSetCalled = false;

            // Get fresh data received from server.
            getPickData(new ApiGetResponseListener() {
                @Override
                public void onSuccess(String message) {
                    progressDialog.dismiss();
                    ModalDialog.showDialog(mContext, "Expand WMS", message);
                }

                @Override
                public void onUnAuthorized(String message) {
                    progressDialog.dismiss();
                    ModalDialog.showLogoutDialog(mContext, "Expand WMS", message);
                }

                @Override
                public void onFailure(String message) {
                    progressDialog.dismiss();
                    ModalDialog.showDialog(mContext, "Expand WMS", message);
                }
            });
        }
    }

    /**
     * Posts the JSON through the setPutawayData endpoint with the user's credentials, channel id
     * and mp id. Success reports a fixed message; anything else reports the server's message or
     * the exception text.
     */
    public void setPickData(String todoPutawayJsonString, ApiSetResponseListener apiSetResponseListener) {

        Call<CommonResponse> call = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class)
                .setPutawayData(mUser.getUserName(), mUser.getPassword(), mUser.getChannelID(), mUser.getMpId(), todoPutawayJsonString);

        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                // A non-2xx HTTP status gives a null body, which is reported as no response.
                CommonResponse commonResponse = response.body();
                try {
                    if (commonResponse == null || commonResponse.getResponses() == null || commonResponse.getResponses().size() <= 0)
                        throw new Exception("Response not available from server.");

                    // Only the first entry's code is checked; any code other than RESPONSE_OK,
                    // including null, ends in onFailure.
                    RESPONSE responses = commonResponse.getResponses().get(0);
                    if (responses.getResponseCode().equals(Constants.RESPONSE_OK))
                        apiSetResponseListener.onSuccess("Data imported successfully.");
                    else {
                        throw new Exception(responses.getResponseMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                    apiSetResponseListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
                Log.e(TAG, t.toString());
                apiSetResponseListener.onFailure(t.getMessage());
            }
        });
    }


    /**
     * Downloads the task list and, on success, replaces every local row selected by 0 with it; the
     * outcome reaches the caller only through the listener.
     */
    private void getPickData(ApiGetResponseListener apiGetResponseListener) {

        // Passes the fixed strings "1" and "0" after the credentials, where PutawaySyncHelper
        // sends "0" and "0" to the same endpoint.
        Call<ApiPutawayResponse> call = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class)
                .getPutawayTaskListNew(this.mUser.getUserName(), this.mUser.getPassword(), this.mUser.getMpId(),  this.mUser.getChannelID(), "1", "0");

        call.enqueue(new Callback<ApiPutawayResponse>() {
            @Override
            public void onResponse(Call<ApiPutawayResponse> call, Response<ApiPutawayResponse> response) {
                ApiPutawayResponse someResponse = response.body();
                try {

                    if (someResponse == null || someResponse.getResponses() == null || someResponse.getResponses().size() <= 0)
                        throw new Exception("Response not available from server.");

                    RESPONSE responses = someResponse.getResponses().get(0);
                    // Switching on a null code throws inside the try and is reported as a failure.
                    switch (responses.getResponseCode()) {
                        case Constants.RESPONSE_OK:
                            // The delete runs before any insert, so afterwards the table holds
                            // only server rows. If an insert throws partway, only the rows
                            // inserted so far remain.
                            mDBHelper.deleteAllProdStoreTransRecord(0); // delete all existing records

                            // One timestamp is taken before the loop, so every row from this
                            // download shares the same creation time.
                            String now = Library.getFormattedDate("yyyy-MM-dd HH:mm:ss");

                            //Populate List to SQLite database.
                            long rowId = 0;
                            // A null data list makes the loop throw after the delete has already
                            // run, and the caller gets onFailure.
                            for (ProdStoreTransaction prodStoreTransaction : someResponse.getDataList()) {
                                // Each row gets type "0", the value this class selects and deletes
                                // by, and the user's channel id replaces the server's.
                                prodStoreTransaction.setTranTypeID("0");
                                prodStoreTransaction.setChannelID(PickSyncHelper.this.mUser.getChannelID());
                                prodStoreTransaction.setDateCreated(now);
                                rowId = mDBHelper.insertPutAwaySummary(prodStoreTransaction);
                            }

                            // Only the last insert's id is checked. An empty data list leaves it
                            // at 0, which is reported as a failure so the progress dialog closes.
                            if (rowId <= 0) {
                                apiGetResponseListener.onFailure("DB: No records available for Pick!");
                            } else
                                apiGetResponseListener.onSuccess("Data synced successfully.");

                            break;

                        // Not found still clears the local rows and counts as success. For
                        // example, after an upload the user sees "Data synced successfully. No new
                        // task-list available.", otherwise only the second sentence.
                        case Constants.RESPONSE_NOT_FOUND:
                            mDBHelper.deleteAllProdStoreTransRecord(0);

                            // Fresh data cannot be retrieved from server,  but previous call successful.
                            String successMessage = isSetCalled ? "Data synced successfully. No new task-list available." : "No new task-list available.";
                            apiGetResponseListener.onSuccess(successMessage);
                            break;

                        case Constants.RESPONSE_UNAUTHORIZED:
                            // Only this code leads sync to the logout dialog.
                            apiGetResponseListener.onUnAuthorized(responses.getResponseMessage());
                            break;

                        default:
                            // Any other code becomes an exception carrying the server's message.
                            throw new Exception(responses.getResponseMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                    apiGetResponseListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiPutawayResponse> call, Throwable t) {
                t.printStackTrace();
                Log.e(TAG, t.toString());
                apiGetResponseListener.onFailure(t.getMessage());
            }
        });
    }

    public static String getObjectToJsonString(List<ProdStoreTransaction> list) {
        String result = "";
        try {
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().serializeNulls().create();
            result = gson.toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return result;
    }
}
