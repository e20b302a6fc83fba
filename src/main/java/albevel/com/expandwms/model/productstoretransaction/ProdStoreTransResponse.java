/*
 * Holds one parsed reply. Gson fills the three lists from the "PutAwaySummary", "RESPONSE" and
 * "RowCountTable" JSON arrays, and the getters hand back the stored lists themselves, not copies.
 */
package albevel.com.expandwms.model.productstoretransaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.model.response.RowCountTable;

import java.util.ArrayList;

public class ProdStoreTransResponse {


    @SerializedName("PutAwaySummary")
    @Expose
    private ArrayList<ProductStoreTransaction> putAwaySummary = null;
    @SerializedName("RESPONSE")
    private ArrayList<RESPONSE> responses = null;
    @SerializedName("RowCountTable")
    private ArrayList<RowCountTable> rowCountTables = null;

    public ArrayList<ProductStoreTransaction> getPutAwaySummary() {
        return putAwaySummary;
    }

    public void setPutAwaySummary(ArrayList<ProductStoreTransaction> putAwaySummary) {
        this.putAwaySummary = putAwaySummary;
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
