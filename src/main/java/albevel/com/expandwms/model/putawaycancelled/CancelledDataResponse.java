/*
 * Holds a reply whose "PutAwaySummary" array Gson reads into CancelledPutawayData items, the same
 * key ProdStoreTransResponse reads into a different row type. It also holds the "RESPONSE" and
 * "RowCountTable" arrays. Java serialization of this object also walks the three lists and their
 * elements.
 */
package albevel.com.expandwms.model.putawaycancelled;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.model.response.RowCountTable;

import java.io.Serializable;
import java.util.ArrayList;

public class CancelledDataResponse implements Serializable{


    @SerializedName("PutAwaySummary")
    private ArrayList<CancelledPutawayData> list = null;
    @SerializedName("RESPONSE")
    private ArrayList<RESPONSE> responses = null;
    @SerializedName("RowCountTable")
    private ArrayList<RowCountTable> rowCountTables = null;

    public ArrayList<CancelledPutawayData> getList() {
        return list;
    }

    public void setList(ArrayList<CancelledPutawayData> list) {
        this.list = list;
    }

    public ArrayList<RESPONSE> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<RESPONSE> responses) {
        this.responses = responses;
    }

    public ArrayList<RowCountTable> getRowCountTables() {
        return rowCountTables;
    }

    public void setRowCountTables(ArrayList<RowCountTable> rowCountTables) {
        this.rowCountTables = rowCountTables;
    }
}
