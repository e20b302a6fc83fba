/*
 * Mutable record of an item line being processed. It holds batch, bin, document, item,
 * product-document and order identifiers, a required quantity, a channel, a user and a processed
 * flag, all as strings. It is the payload that OnButtonClickListener.onClick receives. The four
 * constructors fill different subsets, and none of them sets IsProcessed.
 */
package albevel.com.expandwms.model;

public class ItemProcess {

    private String ItemBatchNum;
    private String BinNum;
    private String DocNum;
    private String ItemID;
    private String BinID;
    private String ReqQty;
    private String DocID;
    private String ProdDocID;
    /**
     * Only the three-argument constructor or setOrderNum assigns this; the long constructor does
     * not.
     */
    private String OrderNum;

    private String ChannelID;
    private String UserName;

    private String ProdDocItemID;
    /**
     * A string rather than a boolean. No constructor sets it, so it stays null until
     * setIsProcessed is called.
     */
    private String IsProcessed;

    /**
     * Every field stays null.
     */
    public ItemProcess() {

    }

    /**
     * Sets only the batch number and quantity; every other field stays null.
     */
    public ItemProcess(String itemBatchNum, String reqQty) {
        this.ItemBatchNum = itemBatchNum;
        ReqQty = reqQty;
    }

    /**
     * The popDocNum argument is stored in OrderNum, not DocNum, so getDocNum still returns null
     * afterwards.
     */
    public ItemProcess(String itemBatchNum, String popDocNum, String ReqQty) {
        this.ItemBatchNum = itemBatchNum;
        this.OrderNum = popDocNum;
        // this. is required here: the parameter ReqQty has the field's name, so a bare ReqQty =
        // ReqQty would assign the parameter to itself and leave the field null.
        this.ReqQty = ReqQty;
    }

    /**
     * Sets eleven fields but not OrderNum or IsProcessed. reqQty comes after ProdDocItemID,
     * whereas ItemPickProcess's long constructor takes no quantity at all and takes an order
     * number instead.
     */
    public ItemProcess(String itemBatchNum, String binNum, String docNum, String itemID,
                       String binID, String docID, String ProdDocID, String ProdDocItemID, String reqQty, String channelID, String userName) {
        ItemBatchNum = itemBatchNum;
        BinNum = binNum;
        DocNum = docNum;
        ItemID = itemID;
        BinID = binID;
        DocID = docID;
        // The ProdDocID and ProdDocItemID parameters share the field names, hence this.; the other
        // parameters are lowercase and assign directly.
        this.ProdDocID = ProdDocID;
        this.ProdDocItemID = ProdDocItemID;
        this.ReqQty = reqQty;
        ChannelID = channelID;
        UserName = userName;
    }

    public String getItemBatchNum() {
        return ItemBatchNum;
    }

    public void setItemBatchNum(String itemBatchNum) {
        ItemBatchNum = itemBatchNum;
    }

    public String getBinNum() {
        return BinNum;
    }

    public void setBinNum(String binNum) {
        BinNum = binNum;
    }

    public String getDocNum() {
        return DocNum;
    }

    public void setDocNum(String docNum) {
        DocNum = docNum;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        ItemID = itemID;
    }

    public String getBinID() {
        return BinID;
    }

    public void setBinID(String binID) {
        BinID = binID;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public String getProdDocID() {
        return ProdDocID;
    }

    public void setProdDocID(String prodDocID) {
        ProdDocID = prodDocID;
    }

    public String getProdDocItemID() {
        return ProdDocItemID;
    }

    public void setProdDocItemID(String prodDocItemID) {
        ProdDocItemID = prodDocItemID;
    }

    public String getReqQty() {
        return ReqQty;
    }

    public void setReqQty(String reqQty) {
        ReqQty = reqQty;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        ChannelID = channelID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        OrderNum = orderNum;
    }

    /**
     * Null unless set explicitly, since no constructor assigns the flag.
     */
    public String getIsProcessed() {
        return IsProcessed;
    }

    public void setIsProcessed(String isProcessed) {
        IsProcessed = isProcessed;
    }
}
