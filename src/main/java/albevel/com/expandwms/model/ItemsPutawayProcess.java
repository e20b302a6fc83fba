/*
 * Record of one putaway scan. It holds batch, bin, document and item identifiers, channel and user
 * strings, a creation date, and an int sync flag, plus int Qty and id fields. One constructor
 * takes the channel and user, and another takes the sync flag and date but no channel or user. Qty
 * and id have no constructor parameter, getter or setter here.
 */
package albevel.com.expandwms.model;

public class ItemsPutawayProcess {
    private String ItemBatchNum;
    private String BinNum;
    private String DocNum;
    private String ItemID;
    private String BinID;
    private String DocID;
    /**
     * The code of this class never assigns Qty or id, and exposes neither through an accessor.
     */
    private int Qty;
    private int id;
    /**
     * Set only by the sync-flag constructor or by setDateCreated.
     */
    private String DateCreated;

    private String ChannelID;
    private String UserName;
    /**
     * An int flag, so it defaults to 0. The empty and channel/user constructors leave it at 0.
     */
    private int IsSynced;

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

    /**
     * Leaves every string null and every int at 0.
     */
    public ItemsPutawayProcess() {
    }

    /**
     * Leaves IsSynced at 0 and DateCreated null. The parameter UserName shares the field's name,
     * so this. is needed for that assignment to reach the field.
     */
    public ItemsPutawayProcess(String itemBatchNum, String binNum, String docNum,
                               String itemID, String binID, String docID, String channelID, String UserName) {
        this.ItemBatchNum = itemBatchNum;
        this.BinNum = binNum;
        this.DocNum = docNum;
        this.ItemID = itemID;
        this.BinID = binID;
        this.DocID = docID;
        this.ChannelID = channelID;
        this.UserName = UserName;
    }

    /**
     * Takes the sync flag first, then the six identifiers in the same order as the other
     * constructor, then the date. ChannelID and UserName remain null.
     */
    public ItemsPutawayProcess(int isSynced, String itemBatchNum, String binNum,
                               String docNum, String itemID, String binID,
                               String docID, String dateCreated) {

        this.IsSynced = isSynced;
        this.ItemBatchNum = itemBatchNum;
        this.BinNum = binNum;
        this.DocNum = docNum;
        this.ItemID = itemID;
        this.BinID = binID;
        this.DocID = docID;
        this.DateCreated = dateCreated;
    }

    public int getIsSynced() {
        return IsSynced;
    }

    public void setIsSynced(int isSynced) {
        IsSynced = isSynced;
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

    public String getDateCreated() {
        return DateCreated;
    }

    /**
     * The parameter shares the field's name, so this. is required or the field would never change.
     */
    public void setDateCreated(String DateCreated) {
        this.DateCreated = DateCreated;
    }
}
