/*
 * Search result callback: a list of ProductStoreTransaction on success, or an error string
 * otherwise.
 */
package albevel.com.expandwms.listener;

import albevel.com.expandwms.model.productstoretransaction.ProductStoreTransaction;

import java.util.ArrayList;

public interface OnOrderSearchResponseListener {
    void onSuccessful(ArrayList<ProductStoreTransaction> data);
    void onFailure(String err);
}
