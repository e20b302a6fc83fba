/*
 * Network callback: success passes the body string plus an api identifier, and failure passes the
 * exception.
 */
package albevel.com.expandwms.listener;

public interface RetrofitListener {

    void onSuccess(String responseString, String api);
    void onFailure(Exception ex);
}
