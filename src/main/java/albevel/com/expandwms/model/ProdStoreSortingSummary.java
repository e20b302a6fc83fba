/*
 * Carries a sorting summary with the same store, stacked and binned quantities as
 * ProdStorePickingSummary plus a total binned quantity and the document number, invoice number and
 * customer name for one store transaction and product. Every value is a String stored as given; no
 * getter derives, parses or defaults anything, so unset fields read as null.
 */
package albevel.com.expandwms.model;

public class ProdStoreSortingSummary {
    private String storeQty;
    private String stackedQty;
    private String binnedQty;
    /**
     * Capitalised field name; setTotBinnedQty can assign it without this because its parameter
     * totBinnedQty differs in case.
     */
    private String TotBinnedQty;
    private String prodStoreTransID;
    private String prodID;

    private String docNum;
    private String invoiceNum;
    private String invoiceCustomerName;

    public ProdStoreSortingSummary() {
    }

    /**
     * Nine positional String arguments; totBinnedQty comes right after binnedQty and before the
     * transaction ID, so a shifted argument lands in the wrong field without any compile error.
     */
    public ProdStoreSortingSummary(String storeQty, String stackedQty, String binnedQty, String totBinnedQty, String ProdStoreTransID, String prodID, String docNum, String invoiceNum, String invoiceCustomerName) {
        this.storeQty = storeQty;
        this.stackedQty = stackedQty;
        this.binnedQty = binnedQty;
        this.TotBinnedQty = totBinnedQty;
        this.prodStoreTransID = ProdStoreTransID;
        this.prodID = prodID;
        this.docNum = docNum;
        this.invoiceNum = invoiceNum;
        this.invoiceCustomerName = invoiceCustomerName;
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

    /**
     * binnedQty and TotBinnedQty are independent strings; nothing here keeps the total consistent
     * with binnedQty.
     */
    public String getBinnedQty() {
        return binnedQty;
    }

    public void setBinnedQty(String binnedQty) {
        this.binnedQty = binnedQty;
    }

    public String getTotBinnedQty() {
        return TotBinnedQty;
    }

    public void setTotBinnedQty(String totBinnedQty) {
        TotBinnedQty = totBinnedQty;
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

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getInvoiceCustomerName() {
        return invoiceCustomerName;
    }

    public void setInvoiceCustomerName(String invoiceCustomerName) {
        this.invoiceCustomerName = invoiceCustomerName;
    }
}
