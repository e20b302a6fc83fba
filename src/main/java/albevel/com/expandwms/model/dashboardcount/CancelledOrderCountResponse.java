/*
 * Reads the "CancelledOrderCount" array into a list of counts, alongside the fields inherited from
 * CommonResponse.
 */
package albevel.com.expandwms.model.dashboardcount;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.CommonResponse;

import java.util.List;

public class CancelledOrderCountResponse extends CommonResponse {

    /**
     * Null when the key is missing.
     */
    @SerializedName("CancelledOrderCount")
    private List<CancelledOrderCount> list = null;

    public List<CancelledOrderCount> getList() {
        return list;
    }

    public void setList(List<CancelledOrderCount> list) {
        this.list = list;
    }

}
