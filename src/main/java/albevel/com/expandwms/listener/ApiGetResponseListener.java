/*
 * Callback for a request whose reply is a string, with separate success, failure and unauthorized
 * outcomes.
 */
package albevel.com.expandwms.listener;

public interface ApiGetResponseListener {

    void onSuccess(String response);
    void onFailure(String response);
    void onUnAuthorized(String response);
}
