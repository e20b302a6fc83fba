/*
 * Carries a picking summary for one store transaction and product: store, stacked and binned
 * quantities plus the two IDs, all as strings with no conversion or checks, read and written
 * through plain accessors.
 */
package albevel.com.expandwms.model;

public class ProdStorePickingSummary {

    private String storeQty;
    private String stackedQty;
    private String binnedQty;
    private String prodStoreTransID;
    private String prodID;

    public ProdStorePickingSummary() {
    }

    /**
     * The transaction ID parameter is capitalised as ProdStoreTransID but lands in the lower-case
     * prodStoreTransID field; arguments are positional Strings, so keep the quantity order store,
     * stacked, binned.
     */
    public ProdStorePickingSummary(String storeQty, String stackedQty, String binnedQty, String ProdStoreTransID, String prodID) {
        this.storeQty = storeQty;
        this.stackedQty = stackedQty;
        this.binnedQty = binnedQty;
        this.prodStoreTransID = ProdStoreTransID;
        this.prodID = prodID;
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

    public String getProdStoreTransID() {
        return prodStoreTransID;
    }

    public void setProdStoreTransID(String ProdStoreTransID) {
        this.prodStoreTransID = ProdStoreTransID;
    }

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

}
