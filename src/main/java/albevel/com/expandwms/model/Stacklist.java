/*
 * Holds one stacking line as four Strings: a product code, pending and stacked amounts, and a
 * priority flag, none of them parsed or checked.
 */
package albevel.com.expandwms.model;

public class Stacklist {
    /**
     * The counts and the priority flag are text, so arithmetic or a true/false test needs an
     * explicit parse by the caller.
     */
    private String productcode, pending, stacked,ishighpriority;

    public Stacklist() {
    }

    public Stacklist(String productcode, String pending, String stacked,String ishighpriority) {
        this.productcode = productcode;
        this.pending = pending;
        this.stacked = stacked;
        this.ishighpriority=ishighpriority;
    }

    public String getIshighpriority() {
        return ishighpriority;
    }

    public void setIshighpriority(String ishighpriority) {
        this.ishighpriority = ishighpriority;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public String getStacked() {
        return stacked;
    }

    public void setStacked(String stacked) {
        this.stacked = stacked;
    }

    /**
     * This three-argument form leaves ishighpriority null, so readers of getIshighpriority must
     * allow for null.
     */
    public Stacklist(String productcode, String pending, String stacked) {
        this.productcode = productcode;
        this.pending = pending;
        this.stacked = stacked;
    }
}
