/*
 * Carries one row of the "PutAwaySummary" array: identifiers for the transaction, product, store,
 * bin, document, user, dispatch bin, job card and invoice, per-row quantities, and totals. Gson
 * binds each field by its @SerializedName key, and every field except isHighPriority also carries
 * @Expose. Callers read and change values only through plain getter and setter pairs, none of
 * which validate or convert anything. Many values are kept as text, so the caller must parse them
 * before doing any arithmetic.
 */
package albevel.com.expandwms.model.productstoretransaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductStoreTransaction {


    @SerializedName("ProdStoreTransID")
    @Expose
    private String prodStoreTransID;
    @SerializedName("ProdID")
    @Expose
    private String prodID;
    @SerializedName("StoreID")
    @Expose
    private String storeID;
    @SerializedName("BinID")
    @Expose
    private String binID;
    /**
     * StoreQty, BinnedQty and StackedQty are Strings, so Gson keeps a JSON number such as 12.5 as
     * the text "12.5". Parse it before comparing or summing, and expect null when the key is
     * absent.
     */
    @SerializedName("StoreQty")
    @Expose
    private String storeQty;
    @SerializedName("BinnedQty")
    @Expose
    private String binnedQty;
    @SerializedName("StackedQty")
    @Expose
    private String stackedQty;
    @SerializedName("ProdStoreTransDate")
    @Expose
    private String prodStoreTransDate;
    @SerializedName("DocID")
    @Expose
    private String docID;
    @SerializedName("DocNum")
    @Expose
    private String docNum;
    /**
     * This is the only int field. A missing "DocTypeIndex" leaves it at 0, which cannot be told
     * apart from a real 0. A JSON value with a fraction, such as 2.5, makes parsing fail rather
     * than being truncated.
     */
    @SerializedName("DocTypeIndex")
    @Expose
    private int docTypeIndex;
    @SerializedName("UserID")
    @Expose
    private String userID;
    @SerializedName("UserName")
    @Expose
    private String userName;
    @SerializedName("DispatchBinID")
    @Expose
    private String dispatchBinID;
    @SerializedName("JobCardProcessID")
    @Expose
    private String jobCardProcessID;
    @SerializedName("JobCardProcessNum")
    @Expose
    private String jobCardProcessNum;
    @SerializedName("InvoiceDocID")
    @Expose
    private String invoiceDocID;
    @SerializedName("InvoiceNum")
    @Expose
    private String invoiceNum;
    @SerializedName("InvoiceDate")
    @Expose
    private String invoiceDate;
    @SerializedName("InvoiceCustomerName")
    @Expose
    private String invoiceCustomerName;
    /**
     * The three totals are doubles, unlike the String quantities above, so they arrive already
     * numeric. An absent key leaves 0.0, and Gson also accepts a quoted number such as "4" here.
     */
    @SerializedName("PendingQty")
    @Expose
    private double pendingQty;
    @SerializedName("TotOrderQty")
    @Expose
    private double totOrderQty;
    @SerializedName("TotBinnedQty")
    @Expose
    private double totBinnedQty;

    private double isHighPriority = 0.0;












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

    public String getStoreID() {
        return storeID;
    }

    public void setStoreID(String storeID) {
        this.storeID = storeID;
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

    public String getBinnedQty() {
        return binnedQty;
    }

    public void setBinnedQty(String binnedQty) {
        this.binnedQty = binnedQty;
    }

    public String getStackedQty() {
        return stackedQty;
    }

    public void setStackedQty(String stackedQty) {
        this.stackedQty = stackedQty;
    }

    public String getProdStoreTransDate() {
        return prodStoreTransDate;
    }

    public void setProdStoreTransDate(String prodStoreTransDate) {
        this.prodStoreTransDate = prodStoreTransDate;
    }

    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public int getDocTypeIndex() {
        return docTypeIndex;
    }

    public void setDocTypeIndex(int docTypeIndex) {
        this.docTypeIndex = docTypeIndex;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDispatchBinID() {
        return dispatchBinID;
    }

    public void setDispatchBinID(String dispatchBinID) {
        this.dispatchBinID = dispatchBinID;
    }

    public String getJobCardProcessID() {
        return jobCardProcessID;
    }

    public void setJobCardProcessID(String jobCardProcessID) {
        this.jobCardProcessID = jobCardProcessID;
    }

    public String getJobCardProcessNum() {
        return jobCardProcessNum;
    }

    public void setJobCardProcessNum(String jobCardProcessNum) {
        this.jobCardProcessNum = jobCardProcessNum;
    }

    public String getInvoiceDocID() {
        return invoiceDocID;
    }

    public void setInvoiceDocID(String invoiceDocID) {
        this.invoiceDocID = invoiceDocID;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceCustomerName() {
        return invoiceCustomerName;
    }

    public void setInvoiceCustomerName(String invoiceCustomerName) {
        this.invoiceCustomerName = invoiceCustomerName;
    }

    public double getPendingQty() {
        return pendingQty;
    }

    public void setPendingQty(double pendingQty) {
        this.pendingQty = pendingQty;
    }

    public double getTotOrderQty() {
        return totOrderQty;
    }

    public void setTotOrderQty(double totOrderQty) {
        this.totOrderQty = totOrderQty;
    }

    public double getTotBinnedQty() {
        return totBinnedQty;
    }

    public void setTotBinnedQty(double totBinnedQty) {
        this.totBinnedQty = totBinnedQty;
    }


    /**
     * Returns the stored double, 0.0 until set, rather than a boolean, so any test on it must
     * compare numbers.
     */
    public double getIsHighPriority() {
        return isHighPriority;
    }

    public void setIsHighPriority(double isHighPriority) {
        this.isHighPriority = isHighPriority;
    }





}
