/*
 * Plain in-memory bean grouping a document's IDs, its invoice link, its transaction type, its
 * channel and three quantities. It has no Gson annotations and no constructor, so every field is
 * null until its setter is called.
 */
package albevel.com.expandwms.model.document;

public class Document {

    /**
     * Document and invoice identifiers are kept as Strings, exactly as given.
     */
    private String docId;
    private String docNum;
    private String invoiceNum;
    private String invoicedocId;
    private String tranTypeId;
    /**
     * The stacked, binned and store quantities are Strings too. Arithmetic on them needs parsing,
     * and a null must be handled before that.
     */
    private String stackedQty;
    private String binnedQty;
    private String storeQty;
    private String channelId;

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

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getInvoicedocId() {
        return invoicedocId;
    }

    public void setInvoicedocId(String invoicedocId) {
        this.invoicedocId = invoicedocId;
    }

    public String getTranTypeId() {
        return tranTypeId;
    }

    public void setTranTypeId(String tranTypeId) {
        this.tranTypeId = tranTypeId;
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

    public String getStoreQty() {
        return storeQty;
    }

    public void setStoreQty(String storeQty) {
        this.storeQty = storeQty;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }


}
