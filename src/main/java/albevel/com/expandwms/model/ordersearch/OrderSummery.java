/*
 * Holds per-document quantity totals for an order summary: stored, stacked and binned counts keyed
 * by docId. It has no Gson annotations, so it is built directly in code rather than mapped from
 * named JSON keys.
 */
package albevel.com.expandwms.model.ordersearch;

public class OrderSummery {
    private String docId;
    private int storedQty, stackedQty, binnedQty;

    /**
     * Leaves docId null and all three quantities at 0, for callers that fill the object through
     * the setters.
     */
    public OrderSummery() {}

    /**
     * Sets every field in one call. The quantities are plain ints, with no range check.
     */
    public OrderSummery(String docId, int storedQty, int stackedQty, int binnedQty) {
        this.docId = docId;
        this.storedQty = storedQty;
        this.stackedQty = stackedQty;
        this.binnedQty = binnedQty;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public int getStoredQty() {
        return storedQty;
    }

    public void setStoredQty(int storedQty) {
        this.storedQty = storedQty;
    }

    public int getStackedQty() {
        return stackedQty;
    }

    public void setStackedQty(int stackedQty) {
        this.stackedQty = stackedQty;
    }

    public int getBinnedQty() {
        return binnedQty;
    }

    public void setBinnedQty(int binnedQty) {
        this.binnedQty = binnedQty;
    }
}
