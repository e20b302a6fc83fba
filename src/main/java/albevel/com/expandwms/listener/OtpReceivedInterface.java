/*
 * Callback for OTP delivery: either the received code string, or a timeout that carries no value.
 */
package albevel.com.expandwms.listener;

public interface OtpReceivedInterface {
    void onOtpReceived(String otp);

    void onOtpTimeout();
}
