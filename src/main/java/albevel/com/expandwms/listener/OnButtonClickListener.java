/*
 * Callback that hands the receiver the ItemProcess tied to a clicked button.
 */
package albevel.com.expandwms.listener;

import albevel.com.expandwms.model.ItemProcess;

public interface OnButtonClickListener {
    void onClick(ItemProcess data);

}
