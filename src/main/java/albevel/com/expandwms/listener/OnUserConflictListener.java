/*
 * Adds a fourth outcome, onConflict with a message string, to the success, failure and
 * unauthorized callbacks it inherits.
 */
package albevel.com.expandwms.listener;

public interface OnUserConflictListener extends ApiGetResponseListener{

    void onConflict(String message);
}
