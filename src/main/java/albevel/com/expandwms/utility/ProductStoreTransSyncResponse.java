/*
 * Callback interface that receives one String result through productStoreTransSyncFinish.
 */
package albevel.com.expandwms.utility;

public interface ProductStoreTransSyncResponse {
    void productStoreTransSyncFinish(String output);
}
