package albevel.com.expandwms.listener;

import albevel.com.expandwms.model.dashboardcount.CancelledOrderCount;

/**
 * Success carries the server's response message and code plus the cancelled-order counts.
 * Failure passes the exception itself.
 */
public interface DashBoardCountListner {
    void onSuccess(String responseMessage, String responseCode, CancelledOrderCount cancelledOrderCount);
    void onFailure(Exception ex);
}
