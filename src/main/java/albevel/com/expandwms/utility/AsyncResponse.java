/*
 * Callback that receives a finished task's raw response string through either of two methods.
 */
package albevel.com.expandwms.utility;

public interface AsyncResponse {
    void processFinish(String response);
    void processLoginFinish(String response);
}
