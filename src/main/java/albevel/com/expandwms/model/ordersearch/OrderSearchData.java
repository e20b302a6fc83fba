/*
 * A plain data holder with a getter and a setter for each of ten text fields, and no other logic.
 * Every value is a String, including the three quantities and the priority flag, so a caller must
 * parse them before any arithmetic or comparison. Any field stays null until its setter runs.
 */
package albevel.com.expandwms.model.ordersearch;

/**
 * A product row of an order found by the order search, with the order's customer and priority.
 */
public class OrderSearchData {

    private String id;
    private String docId;
    private String docNum;
    private String prodId;
    private String prodNum;
    private String storeQty;
    /**
     * The stacked and binned quantities sit beside storeQty, but nothing here checks that they add
     * up to it or stay within it.
     */
    private String stackedQty;
    private String binnedQty;
    private String invoiceCustomerName;
    /**
     * This is a text flag, not a boolean, and this class gives no meaning to its values.
     */
    private String isHighPriority;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdNum() {
        return prodNum;
    }

    public void setProdNum(String prodNum) {
        this.prodNum = prodNum;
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

    public String getInvoiceCustomerName() {
        return invoiceCustomerName;
    }

    public void setInvoiceCustomerName(String invoiceCustomerName) {
        this.invoiceCustomerName = invoiceCustomerName;
    }

    public String getIsHighPriority() {
        return isHighPriority;
    }

    public void setIsHighPriority(String isHighPriority) {
        this.isHighPriority = isHighPriority;
    }
}
