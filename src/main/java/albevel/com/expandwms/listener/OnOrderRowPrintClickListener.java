/*
 * Callback fired by a print action, passing the OrderRow concerned.
 */
package albevel.com.expandwms.listener;

import albevel.com.expandwms.model.print.OrderRow;

public interface OnOrderRowPrintClickListener {
    void onPrintClick(OrderRow row);
}
