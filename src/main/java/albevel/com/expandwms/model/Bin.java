/*
 * Data holder for one bin: ID, number, creation date, store, capacity, type, document number,
 * UOMID and channel fields, all stored as strings. The eight-argument constructor fills everything
 * except the channel pair, which only setChannelID and setChannelName assign. The empty
 * constructor leaves every field null for setter-based filling.
 */
package albevel.com.expandwms.model;

public class Bin {

    private String BinID;
    private String BinNum;
    private String dateCreated;
    private String StoreID;
    /**
     * Capacity is text, so a caller comparing capacities must parse it and handle null or
     * non-numeric values.
     */
    private String BinCapacity;
    private String BinType;
    private String DocNum;
    /**
     * Neither constructor sets this or channelName; assign them through their setters.
     */
    private String channelID;
    private String channelName;

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Declared after the channel accessors, but still filled, last, by the eight-argument
     * constructor.
     */
    private String UOMID;

    /**
     * Arguments follow field order: BinID, BinNum, dateCreated, StoreID, BinCapacity, BinType,
     * DocNum, UOMID. All are String, so a swapped pair such as BinNum and BinID still compiles.
     */
    public Bin(String BinID, String BinNum, String dateCreated, String StoreID, String BinCapacity, String BinType, String DocNum, String UOMID) {
        this.BinID = BinID;
        this.BinNum = BinNum;
        this.dateCreated = dateCreated;
        this.StoreID = StoreID;
        this.BinCapacity = BinCapacity;
        this.BinType = BinType;
        this.DocNum = DocNum;
        this.UOMID = UOMID;
    }

    /**
     * Every field stays null until a setter runs.
     */
    public Bin() {

    }

    public String getBinID() {
        return BinID;
    }

    public void setBinID(String binID) {
        BinID = binID;
    }

    public String getBinNum() {
        return BinNum;
    }

    public void setBinNum(String binNum) {
        BinNum = binNum;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getBinCapacity() {
        return BinCapacity;
    }

    public void setBinCapacity(String binCapacity) {
        BinCapacity = binCapacity;
    }

    public String getBinType() {
        return BinType;
    }

    public void setBinType(String binType) {
        BinType = binType;
    }

    public String getDocNum() {
        return DocNum;
    }

    public void setDocNum(String docNum) {
        DocNum = docNum;
    }

    public String getUOMID() {
        return UOMID;
    }

    public void setUOMID(String UOMID) {
        this.UOMID = UOMID;
    }
}
