/*
 * Runs two asynchronous login requests through Retrofit and turns each server reply into one call
 * on a LoginResponseListener. getOTP goes to the login base URL and validateQR goes to the general
 * API URL. Both read the first entry of the reply's response list, compare its code with
 * Constants, and choose onSuccess, onUnAuthorized or onFailure. The two URLs are the only state
 * used by the requests; the constructor sets them and updateApiUrl replaces them.
 */
package albevel.com.expandwms.helper;

import android.content.Context;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.listener.LoginResponseListener;
import albevel.com.expandwms.model.login.LoginResponse;
import albevel.com.expandwms.model.response.RESPONSE;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginHelper {

    private static final String TAG = "LoginHelper";
    private Context mContext = null;
    private String mApiUrl;
    /**
     * Base URL used only by getOTP; mApiUrl above is used only by validateQR.
     */
    private String mLoginApiUrl;


    public LoginHelper(Context context, String apiUrl, String loginApiUrl) {
        this.mContext = context;
        mApiUrl = apiUrl;
        mLoginApiUrl = loginApiUrl;
    }

    /**
     * Affects only requests started after this call, because a request already enqueued was built
     * from the earlier URL.
     */
    public void updateApiUrl(String apiUrl, String loginApiUrl) {
        mApiUrl = apiUrl;
        mLoginApiUrl = loginApiUrl;
    }

    /**
     * Sends the ids and SMS code together with the app's package name and Constants.FOR_TEST. The
     * method returns before any listener method runs.
     */
    public void getOTP(String loginId, String deviceId, String smsCode, String mpId, String userId, String isWebApi, LoginResponseListener loginResponseListener) {

        Call<LoginResponse> call = RetrofitClientInstance.getRetrofitInstance(mLoginApiUrl).create(GetDataService.class)
                .getLoginWithOTP(loginId, deviceId, "albevel.com.expandwms", smsCode, mpId, userId, Constants.FOR_TEST, isWebApi);

        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Retrofit leaves the body null for a non-2xx HTTP status, so such replies fall
                // into the missing-response check below.
                LoginResponse loginResponse = response.body();
                try {
                    if (loginResponse == null || loginResponse.getResponses() == null || loginResponse.getResponses().size() <= 0)
                        throw new Exception("Response not available from server!!");

                    RESPONSE responses = loginResponse.getResponses().get(0);
                    // Only the first response entry decides the outcome. A null response code
                    // makes equals throw, and the catch reports that as a failure.
                    if (responses.getResponseCode().equals(Constants.RESPONSE_OK)) {
                        loginResponseListener.onSuccess(loginResponse.getUserDetails(), loginResponse.getLoginDetails());
                    } else {
                        // A conflict code counts as success only when a non-empty mpDetails list
                        // comes with it; that list then goes to the one-argument onSuccess
                        // overload. A conflict without the list falls through to the unauthorized
                        // check and then to failure with the server's message.
                        if (responses.getResponseCode().equals(Constants.RESPONSE_CONFLICT) && loginResponse.getMpDetails() != null && loginResponse.getMpDetails().size() > 0)
                            loginResponseListener.onSuccess(loginResponse.getMpDetails());
                        else if (responses.getResponseCode().equals(Constants.RESPONSE_UNAUTHORIZED))
                            loginResponseListener.onUnAuthorized(responses.getResponseMessage());
                        else
                            throw new Exception(responses.getResponseMessage());
                    }
                } catch (Exception e) {
                    // Also catches anything a listener method above throws, so onFailure can
                    // follow an onSuccess that threw.
                    loginResponseListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport or conversion failures report only the throwable's message.
                loginResponseListener.onFailure(t.getMessage());
            }
        });
    }


    /**
     * Same flow as getOTP but against mApiUrl, with no SMS code, no FOR_TEST flag and no conflict
     * branch; success passes null for the login details.
     */
    public void validateQR(String loginId, String deviceId, String mpId, String userId, LoginResponseListener loginResponseListener) {

        Call<LoginResponse> call = RetrofitClientInstance.getRetrofitInstance(mApiUrl).create(GetDataService.class)
                .getLoginWithQR(loginId, deviceId, "albevel.com.expandwms", mpId, userId);

        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                try {
                    // An empty reply here uses the RESPONSE_NOT_FOUND constant itself as the
                    // failure message.
                    if (loginResponse == null || loginResponse.getResponses() == null || loginResponse.getResponses().size() <= 0)
                        throw new Exception(Constants.RESPONSE_NOT_FOUND);

                    RESPONSE responses = loginResponse.getResponses().get(0);
                    if (responses.getResponseCode().equals(Constants.RESPONSE_OK)) {
                        loginResponseListener.onSuccess(loginResponse.getUserDetails(), null);
                    } else {
                        if (responses.getResponseCode().equals(Constants.RESPONSE_UNAUTHORIZED))
                            loginResponseListener.onUnAuthorized(responses.getResponseMessage());
                        else
                            throw new Exception(responses.getResponseMessage());
                    }
                } catch (Exception e) {
                    loginResponseListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                loginResponseListener.onFailure(t.getMessage());
            }
        });
    }
}
