/*
 * Wraps a bin-products reply as three parallel lists, each filled by Gson from its own top-level
 * JSON key. Any list whose key is absent stays null.
 */
package albevel.com.expandwms.model.binproducts;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.model.response.RowCountTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response class which contains Binned Product model class
 */
public class BinProductsResponse implements Serializable {

    /**
     * Holds the product rows from the "BinProducts" array.
     */
    @SerializedName("BinProducts")
    private ArrayList<BinProducts> list = null;
    /**
     * Holds the entries from the "RESPONSE" array.
     */
    @SerializedName("RESPONSE")
    private ArrayList<RESPONSE> responses = null;
    /**
     * Holds the rows from the "RowCountTable" array.
     */
    @SerializedName("RowCountTable")
    private ArrayList<RowCountTable> rowCountTables = null;

    public ArrayList<BinProducts> getList() {
        return list;
    }

    public void setList(ArrayList<BinProducts> list) {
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
