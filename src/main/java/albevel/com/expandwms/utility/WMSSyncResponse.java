package albevel.com.expandwms.utility;

/**
 * <h1>WMSSyncResponse interface</h1>
 * <p>
 * This interface is called when a WMS sync finishes
 *
 */

public interface WMSSyncResponse {
    /**
     * Receives the sync result text after a WMS sync completes.
     */
    void wmsSyncFinish(String output);
}
