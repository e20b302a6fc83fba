/*
 * Holds a Gson-mapped server reply made of two JSON arrays: status entries under "RESPONSE" and
 * count entries under "RowCountTable".
 */
package albevel.com.expandwms.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonResponse {

    /**
     * Stays null, not empty, when the JSON lacks this key, so callers must null-check before
     * iterating.
     */
    @SerializedName("RESPONSE")
    private List<RESPONSE> responses = null;

    @SerializedName("RowCountTable")
    private List<RowCountTable> rowCount = null;

    public List<RESPONSE> getResponses() {
        return responses;
    }

    public void setResponses(List<RESPONSE> responses) {
        this.responses = responses;
    }

    public List<RowCountTable> getRowCount() {
        return rowCount;
    }

    public void setRowCount(List<RowCountTable> rowCount) {
        this.rowCount = rowCount;
    }
}
