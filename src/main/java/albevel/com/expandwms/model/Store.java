/*
 * Carries a store's ID, name and creation date, plus the channel it belongs to, all as Strings
 * with plain accessors and no checks.
 */
package albevel.com.expandwms.model;

public class Store {
 private String channelID;
 private String channelName;
    private String StoreID;
    private String StoreName;
    private String dateCreated;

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
     * Leaves all five fields null.
     */
    public Store() {
    }

    /**
     * Sets only the store fields; channelID and channelName stay null until their setters are
     * called, so code reading the channel must set or check it first.
     */
    public Store(String storeID, String storeName, String dateCreated) {
        this.StoreID = storeID;
        this.StoreName = storeName;
        this.dateCreated = dateCreated;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        this.StoreID = storeID;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        this.StoreName = storeName;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }
}
