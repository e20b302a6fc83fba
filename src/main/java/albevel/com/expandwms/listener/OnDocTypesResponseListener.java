package albevel.com.expandwms.listener;

import albevel.com.expandwms.model.documenttypes.DocumentTypes;

import java.util.ArrayList;

/**
 * Success yields the document type list. Failure arrives through onFailure with an error string.
 */
public interface OnDocTypesResponseListener {
    void onSuccess(ArrayList<DocumentTypes> data);
    void onFailure(String err);
}
