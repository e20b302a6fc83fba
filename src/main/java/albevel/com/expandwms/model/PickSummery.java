/*
 * Carries one row of pick data as mutable fields, with identifiers and numbers kept as strings and
 * quantities kept as ints, so callers must convert to and from string-typed quantities such as
 * those in ProdStoreTransaction. Nothing is computed here: every getter returns the stored field
 * and every setter overwrites it. The all-arguments constructor fills most fields, while binNum,
 * prodIsWMSCodeApplicable, wmsInQty and wmsOutQty can only be given values afterwards through
 * their setters.
 */
package albevel.com.expandwms.model;

public class PickSummery {

    /**
     * Not set by either constructor, so it stays null until setBinNum is called.
     */
    private String binNum;
    /**
     * Stored as an int rather than a boolean, and no value is interpreted here; like the two WMS
     * quantities below it reads 0 until its setter runs.
     */
    private int prodIsWMSCodeApplicable;
    private int wmsInQty;
    private int wmsOutQty;
    private String prodNum;
    private String prodId;
    private String binId;
    private String prodStoreTransID;
    private String jobCardProcessId;
    private String docId;
    private String wmsCode;
    private String wmsOutJobCardProcessID;
    private String wmsOutDocID;
    private String docNum;
    private String jobCardProcessNum;
    private String invoiceNum;
    private String invoiceCustomerName;
    private String dispatchBinNum;
    /**
     * These three quantities and totBinnedQty are primitives, so an unset value reads as 0 rather
     * than null, and a caller cannot tell it apart from a real zero.
     */
    private int storeQty;
    private int stackQty;
    private int binnedQty;

    private int totBinnedQty;

    /**
     * Leaves every String field null and every int field 0.
     */
    public PickSummery() {
    }


    /**
     * Arguments are positional and fourteen of them are Strings, so swapping two compiles without
     * error; the four int quantities come last in the order storeQty, stackQty, binnedQty,
     * totBinnedQty.
     */
    public PickSummery(String prodNum, String prodId, String binId, String prodStoreTransID, String jobCardProcessId, String docId, String wmsCode, String wmsOutJobCardProcessID, String wmsOutDocID, String docNum, String jobCardProcessNum, String invoiceNum, String invoiceCustomerName, String dispatchBinNum, int storeQty, int stackQty, int binnedQty, int totBinnedQty) {
        this.prodNum = prodNum;
        this.prodId = prodId;
        this.binId = binId;
        this.prodStoreTransID = prodStoreTransID;
        this.jobCardProcessId = jobCardProcessId;
        this.docId = docId;
        this.wmsCode = wmsCode;
        this.wmsOutJobCardProcessID = wmsOutJobCardProcessID;
        this.wmsOutDocID = wmsOutDocID;
        this.docNum = docNum;
        this.jobCardProcessNum = jobCardProcessNum;
        this.invoiceNum = invoiceNum;
        this.invoiceCustomerName = invoiceCustomerName;
        this.dispatchBinNum = dispatchBinNum;
        this.storeQty = storeQty;
        this.stackQty = stackQty;
        this.binnedQty = binnedQty;
        this.totBinnedQty = totBinnedQty;
    }

    public String getProdNum() {
        return prodNum;
    }

    public void setProdNum(String prodNum) {
        this.prodNum = prodNum;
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

    public String getProdStoreTransID() {
        return prodStoreTransID;
    }

    public void setProdStoreTransID(String prodStoreTransID) {
        this.prodStoreTransID = prodStoreTransID;
    }

    public String getJobCardProcessId() {
        return jobCardProcessId;
    }

    public void setJobCardProcessId(String jobCardProcessId) {
        this.jobCardProcessId = jobCardProcessId;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getWmsCode() {
        return wmsCode;
    }

    public void setWmsCode(String wmsCode) {
        this.wmsCode = wmsCode;
    }

    public String getWmsOutJobCardProcessID() {
        return wmsOutJobCardProcessID;
    }

    public void setWmsOutJobCardProcessID(String wmsOutJobCardProcessID) {
        this.wmsOutJobCardProcessID = wmsOutJobCardProcessID;
    }

    public String getWmsOutDocID() {
        return wmsOutDocID;
    }

    public void setWmsOutDocID(String wmsOutDocID) {
        this.wmsOutDocID = wmsOutDocID;
    }

    public int getStoreQty() {
        return storeQty;
    }

    public void setStoreQty(int storeQty) {
        this.storeQty = storeQty;
    }

    public int getStackQty() {
        return stackQty;
    }

    public void setStackQty(int stackQty) {
        this.stackQty = stackQty;
    }

    public int getBinnedQty() {
        return binnedQty;
    }

    public void setBinnedQty(int binnedQty) {
        this.binnedQty = binnedQty;
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public String getJobCardProcessNum() {
        return jobCardProcessNum;
    }

    public void setJobCardProcessNum(String jobCardProcessNum) {
        this.jobCardProcessNum = jobCardProcessNum;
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

    public String getDispatchBinNum() {
        return dispatchBinNum;
    }

    public void setDispatchBinNum(String dispatchBinNum) {
        this.dispatchBinNum = dispatchBinNum;
    }

    /**
     * totBinnedQty is stored as given, not summed from binnedQty; the caller supplies the total.
     */
    public int getTotBinnedQty() {
        return totBinnedQty;
    }

    public void setTotBinnedQty(int totBinnedQty) {
        this.totBinnedQty = totBinnedQty;
    }

    /**
     * binNum is a separate field from binId and dispatchBinNum; setting one does not update the
     * others.
     */
    public String getBinNum() {
        return binNum;
    }

    public void setBinNum(String binNum) {
        this.binNum = binNum;
    }

    /**
     * wmsInQty and wmsOutQty are independent ints; nothing here keeps them consistent with
     * storeQty or binnedQty.
     */
    public int getWmsInQty() {
        return wmsInQty;
    }

    public void setWmsInQty(int wmsInQty) {
        this.wmsInQty = wmsInQty;
    }

    public int getWmsOutQty() {
        return wmsOutQty;
    }

    public void setWmsOutQty(int wmsOutQty) {
        this.wmsOutQty = wmsOutQty;
    }

    public int getProdIsWMSCodeApplicable() {
        return prodIsWMSCodeApplicable;
    }

    /**
     * Any int is accepted; no range check limits it to particular values.
     */
    public void setProdIsWMSCodeApplicable(int prodIsWMSCodeApplicable) {
        this.prodIsWMSCodeApplicable = prodIsWMSCodeApplicable;
    }
}
