/*
 * Mutable holder for a pick line: batch number, bin, document, item, order, product-document,
 * channel and user strings, plus a required quantity. Three constructors serve different stages.
 * The empty one sets nothing, the two-argument one sets only ItemBatchNum and ReqQty, and the
 * eleven-argument one sets every field except ReqQty. A fully populated object therefore needs the
 * long constructor followed by setReqQty.
 */
package albevel.com.expandwms.model;

public class ItemPickProcess {

    private String ItemBatchNum;
    private String BinNum;
    private String DocNum;
    private String ItemID;
    private String BinID;
    private String DocID;
    /**
     * OrderNum sits between docID and prodDocID in the long constructor's parameter list.
     */
    private String OrderNum;
    private String ProdDocID;
    private String ProdDocItemID;
    private String ChannelID;
    private String UserName;
    /**
     * The required quantity is a string, set only by the two-argument constructor or by setReqQty.
     */
    private String ReqQty;

    /**
     * Every field stays null.
     */
    public ItemPickProcess(){

    }

    /**
     * Leaves the other ten fields null. For example, new ItemPickProcess(batch, "5") has a
     * required quantity but no bin, document, channel or user.
     */
    public ItemPickProcess(String itemBatchNum, String reqQty){
        this.ItemBatchNum = itemBatchNum;
        this.ReqQty = reqQty;
    }

    /**
     * Takes no quantity, so ReqQty stays null after this constructor. All eleven parameters are
     * String, so the order itemBatchNum, binNum, docNum, itemID, binID, docID, orderNum,
     * prodDocID, prodDocItemID, channelID, userName must be followed exactly.
     */
    public ItemPickProcess(String itemBatchNum, String binNum, String docNum,
                           String itemID, String binID, String docID,
                           String orderNum, String prodDocID, String prodDocItemID,
                           String channelID, String userName) {
        this.ItemBatchNum = itemBatchNum;
        this.BinNum = binNum;
        this.DocNum = docNum;
        this.ItemID = itemID;
        this.BinID = binID;
        this.DocID = docID;
        this.OrderNum = orderNum;
        this.ProdDocID = prodDocID;
        this.ProdDocItemID = prodDocItemID;
        this.ChannelID = channelID;
        this.UserName = userName;
    }

    public String getItemBatchNum() {
        return ItemBatchNum;
    }

    public void setItemBatchNum(String itemBatchNum) {
        this.ItemBatchNum = itemBatchNum;
    }

    public String getBinNum() {
        return BinNum;
    }

    public void setBinNum(String binNum) {
        this.BinNum = binNum;
    }

    public String getDocNum() {
        return DocNum;
    }

    public void setDocNum(String docNum) {
        this.DocNum = docNum;
    }

    public String getItemID() {
        return ItemID;
    }

    public void setItemID(String itemID) {
        this.ItemID = itemID;
    }

    public String getBinID() {
        return BinID;
    }

    public void setBinID(String binID) {
        this.BinID = binID;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        this.DocID = docID;
    }

    public String getProdDocID() {
        return ProdDocID;
    }

    public void setProdDocID(String prodDocID) {
        this.ProdDocID = prodDocID;
    }

    public String getProdDocItemID() {
        return ProdDocItemID;
    }

    public void setProdDocItemID(String prodDocItemID) {
        this.ProdDocItemID = prodDocItemID;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public void setChannelID(String channelID) {
        this.ChannelID = channelID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String orderNum) {
        this.OrderNum = orderNum;
    }

    /**
     * Returns null unless the two-argument constructor or setReqQty supplied a value.
     */
    public String getReqQty() {
        return ReqQty;
    }

    public void setReqQty(String reqQty) {
        this.ReqQty = reqQty;
    }
}
