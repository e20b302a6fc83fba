package albevel.com.expandwms.utility;

import albevel.com.expandwms.model.ProdTrackerSumery;

/**
 * <h1>OnItemClickListener interface</h1>
 * <p>
 * This interface is used to handle click events on list items
 *
 */
public interface OnItemClickListener {
    /**
     * Receives the ProdTrackerSumery object backing the list item that was clicked.
     */
    public void onItemClick(ProdTrackerSumery prodTrackerSumery);
}
