/*
 * Models one store transaction as mutable String fields, with Gson annotations mapping most of
 * them to capitalised JSON keys. A few accessors add logic: getStackedQty and getBinnedQty turn an
 * empty string into "0", and the transaction ID has two accessor pairs over one field. The copy
 * constructor takes a subset of fields from another instance through those getters, while the rest
 * keep their initial values. Fields initialised to "" or "0" never read null unless a setter
 * stores null; the others start null.
 */
package albevel.com.expandwms.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProdStoreTransaction {

    /**
     * No Gson annotations, as with MarkNum through BoxNum, ChannelID, TranTypeID, dateCreated and
     * isSynced; if Gson is built with excludeFieldsWithoutExposeAnnotation, these fields are
     * neither written nor read.
     */
    private String IsCancelledOrder = "";
    @Expose
    @SerializedName("ProdStoreTransID")
    private String prodStoreTransId;
    @Expose
    @SerializedName("DocID")
    private String DocID;
    @Expose
    @SerializedName("ProdID")
    private String ProdID;
    @Expose
    @SerializedName("StoreID")
    private String StoreID;
    @Expose
    @SerializedName("BinID")
    private String BinID;
    @Expose
    @SerializedName("DocNum")
    private String DocNum;

    /**
     * storeQty has no empty-string handling in its getter, unlike StackedQty and binnedQty below.
     */
    @Expose
    @SerializedName("StoreQty")
    private String storeQty;
    @Expose
    @SerializedName("StackedQty")
    private String StackedQty;
    @Expose
    @SerializedName("BinnedQty")
    private String binnedQty;

    /**
     * TotOrderQty and TotBinnedQty start as "0", so an object with no setter call reports zero
     * totals rather than null; when Gson builds the object through the no-argument constructor,
     * keys absent from the JSON leave these defaults.
     */
    @Expose
    @SerializedName("TotOrderQty")
    private String TotOrderQty = "0";
    @Expose
    @SerializedName("TotBinnedQty")
    private String TotBinnedQty = "0";

    @Expose
    @SerializedName("ProdStoreTransDate")
    private String ProdStoreTransDate;
    @Expose
    @SerializedName("DispatchBinID")
    private String DispatchBinID;

    private String MarkNum = "";
    private String DueDate = "";
    private String BoxDim = "";
    private String ProdNetWeight = "";
    private String ProdGrossWeight = "";
    private String BoxNum = "";

    private String ChannelID = "";
    @Expose
    @SerializedName("UserID")
    private String UserID;
    @Expose
    @SerializedName("UserName")
    private String UserName;

    private String TranTypeID = "";

    /**
     * Invoice fields default to "" rather than null, so calling String methods on them needs no
     * null check unless a setter stores null.
     */
    @Expose
    @SerializedName("InvoiceDocID")
    private String InvoiceDocID = "";
    @Expose
    @SerializedName("InvoiceNum")
    private String InvoiceNum = "";
    @Expose
    @SerializedName("InvoiceDate")
    private String InvoiceDate = "";
    @Expose
    @SerializedName("InvoiceCustomerName")
    private String InvoiceCustomerName = "";

    @Expose
    @SerializedName("JobCardProcessID")
    private String JobCardProcessID;
    @Expose
    @SerializedName("JobCardProcessNum")
    private String JobCardProcessNum;
    private String dateCreated = "";

    /**
     * pendingQty defaults to "0" and is independent of the other quantities; nothing here computes
     * it.
     */
    @Expose
    @SerializedName("PendingQty")
    private String pendingQty = "0";

    @Expose
    @SerializedName("DocTypeIndex")
    private String docTypeIndex = "";

    /**
     * isSynced starts null and changes only through setIsSynced.
     */
    private String isSynced;

    public ProdStoreTransaction() {
    }

    /**
     * Copies thirteen fields through the source's getters; ProdStoreTransDate, DispatchBinID,
     * MarkNum through BoxNum, the invoice and job card fields, both totals, pendingQty,
     * docTypeIndex, dateCreated, IsCancelledOrder and isSynced are not copied and keep this
     * class's initial values.
     */
    public ProdStoreTransaction(ProdStoreTransaction prodStoreTransaction) {
        this.prodStoreTransId = prodStoreTransaction.getProdStoreTransId();
        this.DocID = prodStoreTransaction.getDocID();
        this.StoreID = prodStoreTransaction.getStoreID();
        this.BinID = prodStoreTransaction.getBinID();
        this.DocNum = prodStoreTransaction.getDocNum();

        // Going through the getters means an empty binnedQty or StackedQty is copied as "0", and
        // the source must have both fields non-null because those getters call equals on them.
        this.binnedQty = prodStoreTransaction.getBinnedQty();
        this.StackedQty = prodStoreTransaction.getStackedQty();
        this.storeQty = prodStoreTransaction.getStoreQty();

        this.TranTypeID = prodStoreTransaction.getTranTypeID();
        this.UserID = prodStoreTransaction.getUserID();

        this.UserName = prodStoreTransaction.getUserName();
        this.ChannelID = prodStoreTransaction.getChannelID();
        this.ProdID = prodStoreTransaction.getProdID();
    }

    public String getIsCancelledOrder() {
        return IsCancelledOrder;
    }

    public void setIsCancelledOrder(String isCancelledOrder) {
        IsCancelledOrder = isCancelledOrder;
    }

    /**
     * getProdStoreTransID and getProdStoreTransId read the same field, and both setters write it,
     * so either spelling reaches the same value.
     */
    public String getProdStoreTransID() {
        return prodStoreTransId;
    }

    public void setProdStoreTransID(String prodStoreTransId) {
        this.prodStoreTransId = prodStoreTransId;
    }

    public String getProdID() {
        return ProdID;
    }

    public void setProdID(String ProdID) {
        this.ProdID = ProdID;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String StoreID) {
        this.StoreID = StoreID;
    }

    public String getBinID() {
        return BinID;
    }

    public void setBinID(String BinID) {
        this.BinID = BinID;
    }

    /**
     * Returns storeQty as stored, so "" stays "" here.
     */
    public String getStoreQty() {
        return storeQty;
    }

    public void setStoreQty(String storeQty) {
        this.storeQty = storeQty;
    }

    /**
     * Precondition: StackedQty must be non-null, since equals is called on it; an empty value is
     * reported as "0", so "" gives "0" and "12" gives "12".
     */
    public String getStackedQty() {
        return StackedQty.equals("") ? "0" : StackedQty;
    }

    public void setStackedQty(String StackedQty) {
        this.StackedQty = StackedQty;
    }

    /**
     * Same rule as getStackedQty: binnedQty must be non-null, and "" is returned as "0".
     */
    public String getBinnedQty() {
        return binnedQty.equals("") ? "0" : binnedQty;
    }

    public void setBinnedQty(String binnedQty) {
        this.binnedQty = binnedQty;
    }

    public String getTotOrderQty() {
        return TotOrderQty;
    }

    public void setTotOrderQty(String totOrderQty) {
        TotOrderQty = totOrderQty;
    }

    /**
     * Returns whatever was last set or deserialised, starting at "0"; it is not summed from
     * binnedQty.
     */
    public String getTotBinnedQty() {
        return TotBinnedQty;
    }

    public void setTotBinnedQty(String totBinnedQty) {
        TotBinnedQty = totBinnedQty;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String DocID) {
        this.DocID = DocID;
    }

    public String getDocNum() {
        return DocNum;
    }

    public void setDocNum(String DocNum) {
        this.DocNum = DocNum;
    }

    public String getProdStoreTransDate() {
        return ProdStoreTransDate;
    }

    public void setProdStoreTransDate(String ProdStoreTransDate) {
        this.ProdStoreTransDate = ProdStoreTransDate;
    }

    public String getDispatchBinID() {
        return DispatchBinID;
    }

    public void setDispatchBinID(String DispatchBinID) {
        this.DispatchBinID = DispatchBinID;
    }

    public String getMarkNum() {
        return MarkNum;
    }

    public void setMarkNum(String markNum) {
        MarkNum = markNum;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    public String getBoxDim() {
        return BoxDim;
    }

    public void setBoxDim(String boxDim) {
        BoxDim = boxDim;
    }

    public String getProdNetWeight() {
        return ProdNetWeight;
    }

    public void setProdNetWeight(String prodNetWeight) {
        ProdNetWeight = prodNetWeight;
    }

    public String getProdGrossWeight() {
        return ProdGrossWeight;
    }

    public void setProdGrossWeight(String prodGrossWeight) {
        ProdGrossWeight = prodGrossWeight;
    }

    public String getBoxNum() {
        return BoxNum;
    }

    public void setBoxNum(String boxNum) {
        BoxNum = boxNum;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTranTypeID() {
        return TranTypeID;
    }

    public void setTranTypeID(String tranTypeID) {
        TranTypeID = tranTypeID;
    }

    public String getInvoiceDocID() {
        return InvoiceDocID;
    }

    public void setInvoiceDocID(String invoiceDocID) {
        InvoiceDocID = invoiceDocID;
    }

    public String getInvoiceNum() {
        return InvoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        InvoiceNum = invoiceNum;
    }

    public String getInvoiceDate() {
        return InvoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        InvoiceDate = invoiceDate;
    }

    public String getInvoiceCustomerName() {
        return InvoiceCustomerName;
    }

    public void setInvoiceCustomerName(String invoiceCustomerName) {
        InvoiceCustomerName = invoiceCustomerName;
    }

    public String getJobCardProcessID() {
        return JobCardProcessID;
    }

    public void setJobCardProcessID(String jobCardProcessID) {
        JobCardProcessID = jobCardProcessID;
    }

    public String getJobCardProcessNum() {
        return JobCardProcessNum;
    }

    public void setJobCardProcessNum(String jobCardProcessNum) {
        JobCardProcessNum = jobCardProcessNum;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    /**
     * Returns the stored value only; with no setter call or JSON key it stays "0".
     */
    public String getPendingQty() {
        return pendingQty;
    }

    public void setPendingQty(String pendingQty) {
        this.pendingQty = pendingQty;
    }

    public String getDocTypeIndex() {
        return docTypeIndex;
    }

    public void setDocTypeIndex(String docTypeIndex) {
        this.docTypeIndex = docTypeIndex;
    }

    /**
     * Gson reads and writes the field itself, not these accessors, so neither getter spelling
     * affects the JSON key.
     */
    public String getProdStoreTransId() {
        return prodStoreTransId;
    }

    public void setProdStoreTransId(String prodStoreTransId) {
        this.prodStoreTransId = prodStoreTransId;
    }

    public String getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(String isSynced) {
        this.isSynced = isSynced;
    }
}
