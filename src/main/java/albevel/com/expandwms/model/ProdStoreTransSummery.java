/*
 * Holds one store transaction summary keyed by transaction, product and bin IDs, with store,
 * stacked and binned quantities, all as unchecked strings. Unlike ProdStorePickingSummary it also
 * carries binID, and its constructor takes the transaction ID first rather than fourth.
 */
package albevel.com.expandwms.model;

public class ProdStoreTransSummery {
    private String prodStoreTransID;
    private String prodID;
    private String binID;
    private String storeQty;
    private String stackedQty;
    private String binnedQty;

    /**
     * Leaves all six fields null.
     */
    public ProdStoreTransSummery() {


    }

    /**
     * Argument order is transaction, product and bin IDs, then store, stacked and binned
     * quantities; all are Strings, so the compiler cannot catch a swap.
     */
    public ProdStoreTransSummery(String prodStoreTransID, String prodID, String binID, String storeQty, String stackedQty, String binnedQty) {
        this.prodStoreTransID = prodStoreTransID;
        this.prodID = prodID;
        this.binID = binID;
        this.storeQty = storeQty;
        this.stackedQty = stackedQty;
        this.binnedQty = binnedQty;
    }

    public String getProdStoreTransID() {
        return prodStoreTransID;
    }

    public void setProdStoreTransID(String prodStoreTransID) {
        this.prodStoreTransID = prodStoreTransID;
    }

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public String getBinID() {
        return binID;
    }

    public void setBinID(String binID) {
        this.binID = binID;
    }

    public String getStoreQty() {
        return storeQty;
    }

    public void setStoreQty(String storeQty) {
        this.storeQty = storeQty;
    }

    public String getStackedQty() {
        return stackedQty;
    }

    public void setStackedQty(String stackedQty) {
        this.stackedQty = stackedQty;
    }

    public String getBinnedQty() {
        return binnedQty;
    }

    public void setBinnedQty(String binnedQty) {
        this.binnedQty = binnedQty;
    }
}
