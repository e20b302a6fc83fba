package albevel.com.expandwms.utility;

/**
 * <h1>NetworkUtility interface</h1>
 * <p>
 * This interface is used to report the status of internet connectivity
 *
 */

public interface NetworkUtility {
    /**
     * Receives true when internet is connected and false when it is not.
     */
    void checkConnectionStatus(boolean status);
}
