/*
 * Callback that passes the packing DocDetails of the clicked list item.
 */
package albevel.com.expandwms.listener;

import albevel.com.expandwms.model.packing.DocDetails;

public interface OnDocListClickListener {
    void onItemClick(DocDetails details);
}
