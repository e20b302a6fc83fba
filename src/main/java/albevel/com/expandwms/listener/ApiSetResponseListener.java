/*
 * Two-outcome request callback that passes the raw response string either way.
 */
package albevel.com.expandwms.listener;

public interface ApiSetResponseListener {
    void onSuccess(String response);
    void onFailure(String response);
}
