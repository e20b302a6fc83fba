/*
 * Summary of one bin transfer line. The transaction, product, bin and job card process IDs and the
 * product number are strings; the store, binned and pending quantities are ints. Unlike the
 * string-based records, the quantities default to 0 rather than null.
 */
package albevel.com.expandwms.model;

public class BinTransferSummery {
    private String prodStoreTransId, prodId, binId, prodNum, jobCardProcessID;
    /**
     * pendingQty is stored, not derived: nothing in this class ties it to storeQty minus
     * binnedQty. Whoever builds the object must set all three consistently; for example, store 10
     * and binned 4 should come with pending 6.
     */
    private int storeQty, binnedQty, pendingQty;

    /**
     * Leaves the strings null and the three quantities at 0.
     */
    public BinTransferSummery(){}

    /**
     * Parameters follow field order: five strings, then store, binned and pending quantities.
     * Passing binned and pending in swapped order compiles, because all three are int.
     */
    public BinTransferSummery(String prodStoreTransId, String prodId,
                              String binId, String prodNum,String jobCardProcessID,
                              int storeQty, int binnedQty, int pendingQty) {
        this.prodStoreTransId = prodStoreTransId;
        this.prodId = prodId;
        this.binId = binId;
        this.prodNum = prodNum;
        this.jobCardProcessID = jobCardProcessID;
        this.storeQty = storeQty;
        this.binnedQty = binnedQty;
        this.pendingQty = pendingQty;
    }

    public String getProdStoreTransId() {
        return prodStoreTransId;
    }

    public void setProdStoreTransId(String prodStoreTransId) {
        this.prodStoreTransId = prodStoreTransId;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getBinId() {
        return binId;
    }

    public void setBinId(String binId) {
        this.binId = binId;
    }

    public String getProdNum() {
        return prodNum;
    }

    public void setProdNum(String prodNum) {
        this.prodNum = prodNum;
    }

    public int getStoreQty() {
        return storeQty;
    }

    public void setStoreQty(int storeQty) {
        this.storeQty = storeQty;
    }

    public int getBinnedQty() {
        return binnedQty;
    }

    public void setBinnedQty(int binnedQty) {
        this.binnedQty = binnedQty;
    }

    public int getPendingQty() {
        return pendingQty;
    }

    public void setPendingQty(int pendingQty) {
        this.pendingQty = pendingQty;
    }

    public String getJobCardProcessID() {
        return jobCardProcessID;
    }

    public void setJobCardProcessID(String jobCardProcessID) {
        this.jobCardProcessID = jobCardProcessID;
    }
}
