/*
 * Wraps a packing-document reply as three lists read from the keys DocDetails, RESPONSE and
 * RowCountTable. All three start null and are replaced only when Gson finds the matching key.
 */
package albevel.com.expandwms.model.packing;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.model.response.RowCountTable;

import java.io.Serializable;
import java.util.ArrayList;

public class DocDetailsResponse implements Serializable {

    /**
     * Holds the documents themselves. A reply without DocDetails leaves this null, not an empty
     * list.
     */
    @SerializedName("DocDetails")
    private ArrayList<DocDetails> list = null;
    @SerializedName("RESPONSE")
    private ArrayList<RESPONSE> responses = null;
    @SerializedName("RowCountTable")
    private ArrayList<RowCountTable> rowCountTables = null;

    public ArrayList<DocDetails> getList() {
        return list;
    }

    public void setList(ArrayList<DocDetails> list) {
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
