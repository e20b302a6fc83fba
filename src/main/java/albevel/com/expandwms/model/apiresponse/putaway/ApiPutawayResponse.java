/*
 * Maps a put-away summary reply: Gson fills the "PutAwaySummary" JSON array into a list of
 * ProdStoreTransaction, on top of the fields inherited from CommonResponse.
 */
package albevel.com.expandwms.model.apiresponse.putaway;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.response.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class ApiPutawayResponse extends CommonResponse implements Serializable {

    /**
     * Stays null when the reply has no "PutAwaySummary" key, so callers must null-check before
     * iterating.
     */
    @SerializedName("PutAwaySummary")
    private List<ProdStoreTransaction> dataList = null;

    public List<ProdStoreTransaction> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProdStoreTransaction> dataList) {
        this.dataList = dataList;
    }

}
