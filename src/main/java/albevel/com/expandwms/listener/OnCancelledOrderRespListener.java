/*
 * Result callback: a list of CancelledPutawayData on success, or an error string on failure.
 */
package albevel.com.expandwms.listener;

import albevel.com.expandwms.model.putawaycancelled.CancelledPutawayData;

import java.util.ArrayList;

public interface OnCancelledOrderRespListener {

    void onSuccess(ArrayList<CancelledPutawayData> cancelledPutawayData);

    void onFailure(String err);
}
