package albevel.com.expandwms.listener;

import albevel.com.expandwms.model.dashboardcount.CancelledOrderCount;

/**
 * Success carries the two totals as strings plus the cancelled-order counts. Failure passes the
 * exception itself.
 */
public interface DashBoardCountListner {
    void onSuccess(String totalorders, String totalitems, CancelledOrderCount cancelledOrderCount);
    void onFailure(Exception ex);
}
