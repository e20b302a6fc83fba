/*
 * Callback for login replies: one success carries a list of MPDetails, another carries users with
 * their LoginDetails, and failure and unauthorized outcomes carry a string.
 */
package albevel.com.expandwms.listener;

import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.login.LoginDetails;
import albevel.com.expandwms.model.mpdetails.MPDetails;

import java.util.List;

public interface LoginResponseListener {
    void onSuccess(List<MPDetails> mpDetails);
    void onFailure(String response);
    /**
     * Overloads onSuccess by parameter types, so implementers must provide both, and the interface
     * cannot be a lambda target.
     */
    void onSuccess(List<User> userList, List<LoginDetails> logindetails);
    void onUnAuthorized(String response);
}
