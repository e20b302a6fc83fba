/*
 * Wraps a product-details reply as three lists taken from the keys ProdDetails, RESPONSE and
 * RowCountTable. Each list remains null when its key is missing from the JSON.
 */
package albevel.com.expandwms.model.packing;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.model.response.RowCountTable;

import java.io.Serializable;
import java.util.ArrayList;

public class ProdDetailsResponse implements Serializable {

    /**
     * Carries the product lines. Callers treat null here as "no ProdDetails key" and check for it
     * before iterating.
     */
    @SerializedName("ProdDetails")
    private ArrayList<ProdDetails> list =  null;
    @SerializedName("RESPONSE")
    private ArrayList<RESPONSE> responses =  null;
    @SerializedName("RowCountTable")
    private ArrayList<RowCountTable> rowCountTables =  null;

    public ArrayList<ProdDetails> getList() {
        return list;
    }

    public void setList(ArrayList<ProdDetails> list) {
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
