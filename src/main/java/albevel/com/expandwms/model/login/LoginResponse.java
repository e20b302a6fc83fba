package albevel.com.expandwms.model.login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.mpdetails.MPDetails;
import albevel.com.expandwms.model.response.CommonResponse;

/**
 * Reply of the login calls: the user and login details, or the MP list when the user must choose.
 */
public class LoginResponse extends CommonResponse {

    @SerializedName("UserDetails")
    private List<User> userDetails;
    @SerializedName("LoginDetails")
    private List<LoginDetails> loginDetails;
    @SerializedName("MPDetails")
    private List<MPDetails> mpDetails;

    public List<User> getUserDetails() {
        return userDetails;
    }

    public List<LoginDetails> getLoginDetails() {
        return loginDetails;
    }

    public List<MPDetails> getMpDetails() {
        return mpDetails;
    }
}
