/*
 * One row-count entry of a server reply, pairing a string under "RowCount" with an integer under
 * "Value".
 */
package albevel.com.expandwms.model.response;

import com.google.gson.annotations.SerializedName;

public class RowCountTable {
    @SerializedName("RowCount")
    private String RowCount;

    /**
     * A primitive int, so a missing or null "Value" in the JSON leaves it at 0 rather than
     * failing.
     */
    @SerializedName("Value")
    private int Value;

    public RowCountTable(){}

    public RowCountTable(String RowCount, int Value){
        this.RowCount = RowCount;
        this.Value = Value;
    }

    public String getRowCount() {
        return RowCount;
    }

    public void setRowCount(String rowCount) {
        RowCount = rowCount;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }
}
