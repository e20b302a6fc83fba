/*
 * Flat record of a product-store transaction used in bin transfer. It holds product, store, bin
 * and dispatch-bin IDs; store, stacked and binned quantities; document, date, channel, user,
 * transaction type and job card process fields. Every field, the quantities included, is a String,
 * so any arithmetic needs parsing first. The sixteen-argument constructor assigns each field from
 * its matching parameter, and the empty one leaves all of them null for setter-based filling.
 */
package albevel.com.expandwms.model;

public class BinTransferProdStore {
    private String ProdStoreTransID;
    private String ProdID;
    private String StoreID;
    private String BinID;
    private String StoreQty;
    /**
     * StoreQty, StackedQty and BinnedQty are independent texts. This class computes no total or
     * difference between them; a pending amount, for example, must be derived by the caller after
     * parsing.
     */
    private String StackedQty;
    private String BinnedQty;
    private String DocID;
    /**
     * The date is kept as an unparsed string, in whatever format the producer supplied.
     */
    private String ProdStoreTransDate;
    /**
     * A second bin reference separate from BinID. The constructor takes it after
     * prodStoreTransDate and before channelID.
     */
    private String DispatchBinID;
    private String ChannelID;
    /**
     * The user is carried both as an ID and as a name; the two are not checked against each other.
     */
    private String UserID;
    private String UserName;
    private String TranTypeID;
    /**
     * The job card process is likewise carried both as an ID and as a number string.
     */
    private String JobCardProcessID;
    private String JobCardProcessNum;

    /**
     * All sixteen fields stay null until setters run.
     */
    public BinTransferProdStore(){}

    /**
     * Parameters follow the field declaration order exactly. All sixteen are String, so the
     * compiler cannot catch a swapped pair such as storeQty and stackedQty, or binID and
     * dispatchBinID.
     */
    public BinTransferProdStore(String prodStoreTransID, String prodID, String storeID, String binID, String storeQty,
                                String stackedQty, String binnedQty, String docID, String prodStoreTransDate,
                                String dispatchBinID, String channelID, String userID, String userName,
                                String tranTypeID, String jobCardProcessID, String jobCardProcessNum) {
        // Fields are capitalised and parameters lower-camel, so plain assignment reaches the field
        // without this.
        ProdStoreTransID = prodStoreTransID;
        ProdID = prodID;
        StoreID = storeID;
        BinID = binID;
        StoreQty = storeQty;
        StackedQty = stackedQty;
        BinnedQty = binnedQty;
        DocID = docID;
        ProdStoreTransDate = prodStoreTransDate;
        DispatchBinID = dispatchBinID;
        ChannelID = channelID;
        UserID = userID;
        UserName = userName;
        TranTypeID = tranTypeID;
        JobCardProcessID = jobCardProcessID;
        JobCardProcessNum = jobCardProcessNum;
    }

    public String getProdStoreTransID() {
        return ProdStoreTransID;
    }

    public void setProdStoreTransID(String prodStoreTransID) {
        ProdStoreTransID = prodStoreTransID;
    }

    public String getProdID() {
        return ProdID;
    }

    public void setProdID(String prodID) {
        ProdID = prodID;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getBinID() {
        return BinID;
    }

    public void setBinID(String binID) {
        BinID = binID;
    }

    public String getStoreQty() {
        return StoreQty;
    }

    public void setStoreQty(String storeQty) {
        StoreQty = storeQty;
    }

    public String getStackedQty() {
        return StackedQty;
    }

    public void setStackedQty(String stackedQty) {
        StackedQty = stackedQty;
    }

    public String getBinnedQty() {
        return BinnedQty;
    }

    public void setBinnedQty(String binnedQty) {
        BinnedQty = binnedQty;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public String getProdStoreTransDate() {
        return ProdStoreTransDate;
    }

    public void setProdStoreTransDate(String prodStoreTransDate) {
        ProdStoreTransDate = prodStoreTransDate;
    }

    public String getDispatchBinID() {
        return DispatchBinID;
    }

    public void setDispatchBinID(String dispatchBinID) {
        DispatchBinID = dispatchBinID;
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
}
