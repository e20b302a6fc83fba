/*
 * Holds a bin number, a quantity and a high-priority flag as three plain strings, with no parsing,
 * validation or derived values; callers fill it through either constructor or the setters and read
 * it back through the getters.
 */
package albevel.com.expandwms.model;

public class PickBin {

    private String binnum;
    private String quantity;
    private String ishighpriority;

    public PickBin() {
    }

    /**
     * Leaves ishighpriority null; use the three-argument form or setIshighpriority when the flag
     * is needed.
     */
    public PickBin(String binnum, String quantity) {
        this.binnum = binnum;
        this.quantity = quantity;
    }

    public PickBin(String binnum, String quantity, String ishighpriority) {
        this.binnum = binnum;
        this.quantity = quantity;
        this.ishighpriority = ishighpriority;
    }

    public String getBinnum() {
        return binnum;
    }

    public void setBinnum(String binnum) {
        this.binnum = binnum;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getIshighpriority() {
        return ishighpriority;
    }

    public void setIshighpriority(String ishighpriority) {
        this.ishighpriority = ishighpriority;
    }
}
