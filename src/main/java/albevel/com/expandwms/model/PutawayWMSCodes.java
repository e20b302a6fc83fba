/*
 * Records one WMS code entry as Strings with plain accessors. It holds the product, bin and
 * channel the code belongs to, and the document and job card process on its in side and out side.
 * Nothing here links the in and out halves or checks that an out quantity does not exceed the in
 * quantity.
 */
package albevel.com.expandwms.model;

public class PutawayWMSCodes {
    private String prodID;
    private String binID;
    private String WMSID;
    private String WMSCode;
    private String WMSInDocID;
    private String WMSOutDocID;
    private String WMSInJobCardProcessID;
    private String WMSOutJobCardProcessID;
    private String dateCreated;
    private String channelID;
    /**
     * Both quantities are text, while PutawaySummery keeps wmsInQty and wmsOutQty as ints.
     * Converting with Integer.parseInt throws NumberFormatException on null, empty or non-numeric
     * input, so a missing quantity must be handled before the parse.
     */
    private String WMSOutQty;
    private String WMSInQty;

    /**
     * Leaves all twelve fields null.
     */
    public PutawayWMSCodes() {
    }

    /**
     * The parameters end with wmsOutQty before wmsInQty, the reverse of the in-then-out order used
     * for the document and job card pairs. A call that passes the quantities in (in, out) order
     * therefore stores them swapped, with no compile error.
     */
    public PutawayWMSCodes(String prodID, String binID, String wmsid, String wmsCode, String wmsInDocID, String wmsOutDocID, String wmsInJobCardProcessID, String wmsOutJobCardProcessID, String dateCreated, String channelID, String wmsOutQty, String wmsInQty) {
        this.prodID = prodID;
        this.binID = binID;
        WMSID = wmsid;
        WMSCode = wmsCode;
        WMSInDocID = wmsInDocID;
        WMSOutDocID = wmsOutDocID;
        WMSInJobCardProcessID = wmsInJobCardProcessID;
        WMSOutJobCardProcessID = wmsOutJobCardProcessID;
        this.dateCreated = dateCreated;
        this.channelID = channelID;
        WMSOutQty = wmsOutQty;
        WMSInQty = wmsInQty;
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

    public void setWMSID(String wmsid) {
        WMSID = wmsid;
    }

    public String getWMSCode() {
        return WMSCode;
    }

    public void setWMSCode(String wmsCode) {
        WMSCode = wmsCode;
    }

    public String getWMSInDocID() {
        return WMSInDocID;
    }

    public void setWMSInDocID(String wmsInDocID) {
        WMSInDocID = wmsInDocID;
    }

    public String getWMSOutDocID() {
        return WMSOutDocID;
    }

    public void setWMSOutDocID(String wmsOutDocID) {
        WMSOutDocID = wmsOutDocID;
    }

    public String getWMSInJobCardProcessID() {
        return WMSInJobCardProcessID;
    }

    public void setWMSInJobCardProcessID(String wmsInJobCardProcessID) {
        WMSInJobCardProcessID = wmsInJobCardProcessID;
    }

    public String getWMSOutJobCardProcessID() {
        return WMSOutJobCardProcessID;
    }

    public void setWMSOutJobCardProcessID(String wmsOutJobCardProcessID) {
        WMSOutJobCardProcessID = wmsOutJobCardProcessID;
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

    public void setWMSOutQty(String wmsOutQty) {
        WMSOutQty = wmsOutQty;
    }

    public String getWMSInQty() {
        return WMSInQty;
    }

    public void setWMSInQty(String wmsInQty) {
        WMSInQty = wmsInQty;
    }
}
