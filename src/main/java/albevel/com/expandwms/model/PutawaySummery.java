/*
 * Gathers the figures for one putaway line in a single mutable object. Identifiers and numbers for
 * product, bin, document, job card process and invoice are Strings, and the quantities are ints.
 * Only getters and setters follow the constructors, so no quantity is derived here. Whoever fills
 * the object has to keep the relation between stored, stacked, binned and total binned amounts,
 * and between the WMS in and out counts.
 */
package albevel.com.expandwms.model;

public class PutawaySummery {
    private String prodNum;
    private String prodId;
    private String binId;
    private String prodStoreTransID;
    private String jobCardProcessId;
    private String docId;
    private String wmsCode;
    private String wmsInJobCardProcessID;
    private String wmsInDocID;
    private String docNum;
    private String jobCardProcessNum;
    private String invoiceNum;
    private String invoiceCustomerName;
    private String dispatchBinNum;
    /**
     * Quantities are primitive ints, so an unset value reads as 0 and cannot be distinguished from
     * a real zero.
     */
    private int storeQty;
    private int stackQty;
    private int binnedQty;
    /**
     * Set independently of binnedQty, with no summing here. For example, after setBinnedQty(5),
     * totBinnedQty still reads whatever was last stored in it.
     */
    private int totBinnedQty;
    /**
     * Separate from dispatchBinNum. The full constructor fills only dispatchBinNum, so binNum
     * stays null until setBinNum is called.
     */
    private String binNum;

    /**
     * Neither WMS count is taken by the full constructor; both start at 0 and are filled only
     * through their setters. PutawayWMSCodes holds the same-named quantities as Strings, so
     * copying them over needs a parse.
     */
    private int wmsInQty;
    private int wmsOutQty;

    /**
     * An int here but a String in Product, so moving the value between the two needs a conversion.
     * It also stays 0 unless set, because no constructor takes it.
     */
    private int prodIsWMSCodeApplicable;

/**
 * Leaves all String fields null and all int fields 0.
 */
public  PutawaySummery(){

}
    /**
     * Sets eighteen of the twenty-two fields, in declaration order. binNum, wmsInQty, wmsOutQty
     * and prodIsWMSCodeApplicable are not parameters and keep their defaults. Fourteen String
     * parameters come first, so a transposed pair such as docId and docNum compiles without
     * warning.
     */
    public PutawaySummery(String prodNum, String prodId, String binId, String prodStoreTransID, String jobCardProcessId, String docId, String wmsCode, String wmsInJobCardProcessID, String wmsInDocID, String docNum, String jobCardProcessNum, String invoiceNum, String invoiceCustomerName, String dispatchBinNum, int storeQty, int stackQty, int binnedQty, int totBinnedQty) {
        this.prodNum = prodNum;
        this.prodId = prodId;
        this.binId = binId;
        this.prodStoreTransID = prodStoreTransID;
        this.jobCardProcessId = jobCardProcessId;
        this.docId = docId;
        this.wmsCode = wmsCode;
        this.wmsInJobCardProcessID = wmsInJobCardProcessID;
        this.wmsInDocID = wmsInDocID;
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

    public String getWmsInJobCardProcessID() {
        return wmsInJobCardProcessID;
    }

    public void setWmsInJobCardProcessID(String wmsInJobCardProcessID) {
        this.wmsInJobCardProcessID = wmsInJobCardProcessID;
    }

    public String getWmsInDocID() {
        return wmsInDocID;
    }

    public void setWmsInDocID(String wmsInDocID) {
        this.wmsInDocID = wmsInDocID;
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

    public int getTotBinnedQty() {
        return totBinnedQty;
    }

    public void setTotBinnedQty(int totBinnedQty) {
        this.totBinnedQty = totBinnedQty;
    }

    public String getBinNum() {
        return binNum;
    }

    public void setBinNum(String binNum) {
        this.binNum = binNum;
    }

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

    public void setProdIsWMSCodeApplicable(int prodIsWMSCodeApplicable) {
        this.prodIsWMSCodeApplicable = prodIsWMSCodeApplicable;
    }
}
