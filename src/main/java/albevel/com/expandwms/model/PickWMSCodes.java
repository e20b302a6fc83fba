/*
 * Holds one WMS code record in twelve String fields, including the two quantities and the creation
 * date, so nothing is parsed, compared or validated here and callers must convert the quantity
 * strings themselves. Values arrive through the all-arguments constructor or the setters and leave
 * through the getters unchanged.
 */
package albevel.com.expandwms.model;

public class PickWMSCodes {

    private String prodID;
    private String WMSID;
    private String binID;
    private String WMSCode;
    private String WMSInDocID;
    private String WMSOutDocID;
    private String WMSInJobCardProcessID;
    private String WMSOutJobCardProcessID;
    /**
     * dateCreated is an unparsed string, so ordering records by it as text gives date order only
     * if every writer uses the same sortable format.
     */
    private String dateCreated;
    private String channelID;
    /**
     * Both quantities are strings; with the no-argument constructor and no setter call,
     * getWMSOutQty and getWMSInQty return null.
     */
    private String WMSOutQty;
    private String WMSInQty;

    /**
     * Leaves all twelve fields null.
     */
    public PickWMSCodes() {
    }

    /**
     * All twelve positional arguments are Strings, so the compiler cannot catch a swap; the final
     * two are WMSOutQty then WMSInQty, the reverse of the in-then-out order used for the document
     * and job card process IDs.
     */
    public PickWMSCodes(String prodID, String WMSID, String binID, String WMSCode, String WMSInDocID, String WMSOutDocID, String WMSInJobCardProcessID, String WMSOutJobCardProcessID, String dateCreated, String channelID, String WMSOutQty, String WMSInQty) {
        this.prodID = prodID;
        this.WMSID = WMSID;
        this.binID = binID;
        this.WMSCode = WMSCode;
        this.WMSInDocID = WMSInDocID;
        this.WMSOutDocID = WMSOutDocID;
        this.WMSInJobCardProcessID = WMSInJobCardProcessID;
        this.WMSOutJobCardProcessID = WMSOutJobCardProcessID;
        this.dateCreated = dateCreated;
        this.channelID = channelID;
        this.WMSOutQty = WMSOutQty;
        this.WMSInQty = WMSInQty;
    }

    public String getProdID() {
        return prodID;
    }

    public String getBinID() {
        return binID;
    }

    public void setBinID(String binID) {
        this.binID = binID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public String getWMSID() {
        return WMSID;
    }

    public void setWMSID(String WMSID) {
        this.WMSID = WMSID;
    }

    /**
     * WMSCode and WMSID are separate fields; neither is derived from the other.
     */
    public String getWMSCode() {
        return WMSCode;
    }

    public void setWMSCode(String WMSCode) {
        this.WMSCode = WMSCode;
    }

    public String getWMSInDocID() {
        return WMSInDocID;
    }

    public void setWMSInDocID(String WMSInDocID) {
        this.WMSInDocID = WMSInDocID;
    }

    public String getWMSOutDocID() {
        return WMSOutDocID;
    }

    public void setWMSOutDocID(String WMSOutDocID) {
        this.WMSOutDocID = WMSOutDocID;
    }

    public String getWMSInJobCardProcessID() {
        return WMSInJobCardProcessID;
    }

    public void setWMSInJobCardProcessID(String WMSInJobCardProcessID) {
        this.WMSInJobCardProcessID = WMSInJobCardProcessID;
    }

    public String getWMSOutJobCardProcessID() {
        return WMSOutJobCardProcessID;
    }

    public void setWMSOutJobCardProcessID(String WMSOutJobCardProcessID) {
        this.WMSOutJobCardProcessID = WMSOutJobCardProcessID;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getChannelID() {
        return channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public String getWMSOutQty() {
        return WMSOutQty;
    }

    public void setWMSOutQty(String WMSOutQty) {
        this.WMSOutQty = WMSOutQty;
    }

    public String getWMSInQty() {
        return WMSInQty;
    }

    public void setWMSInQty(String WMSInQty) {
        this.WMSInQty = WMSInQty;
    }
}
