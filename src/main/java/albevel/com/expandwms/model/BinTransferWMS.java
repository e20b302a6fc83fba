/*
 * Record of a bin transfer movement, with all fields kept as strings. It holds a product, a WMS ID
 * and code, inbound and outbound document IDs, source, destination and a further bin ID, a
 * creation date, a channel, and outbound and inbound quantities. The twelve-argument constructor
 * fills each field from its parameter, and the empty constructor leaves everything null for
 * setter-based filling.
 */
package albevel.com.expandwms.model;

public class BinTransferWMS {

    private String prodID;
    private String WMSID ;
    private String WMSCode;
    private String WMSInDocID;
    private String WMSOutDocID;
    private String FromBinID;
    private String ToBinID;
    /**
     * BinID exists alongside FromBinID and ToBinID. The constructor takes it as the eighth
     * argument, after toBinID.
     */
    private String BinID;
    private String dateCreated;
    private String channelID;
    /**
     * The quantities are text. The constructor takes WMSOutQty before WMSInQty, the reverse of the
     * in-then-out order it uses for the document IDs.
     */
    private String WMSOutQty;
    private String WMSInQty;

    /**
     * All twelve fields stay null until setters run.
     */
    public BinTransferWMS(){}

    /**
     * Twelve String parameters that the compiler cannot tell apart. Swapping fromBinID and
     * toBinID, for example, compiles but reverses the recorded direction, and the in/out orders
     * differ between the document and quantity pairs.
     */
    public BinTransferWMS(String prodID, String WMSID, String WMSCode,
                          String WMSInDocID, String WMSOutDocID, String fromBinID,
                          String toBinID, String binID, String dateCreated,
                          String channelID, String WMSOutQty, String WMSInQty) {
        this.prodID = prodID;
        this.WMSID = WMSID;
        this.WMSCode = WMSCode;
        this.WMSInDocID = WMSInDocID;
        this.WMSOutDocID = WMSOutDocID;
        // FromBinID, ToBinID and BinID are capitalised, so they differ from their parameters and
        // need no this.; the other fields share their parameter names and do need it.
        FromBinID = fromBinID;
        ToBinID = toBinID;
        BinID = binID;
        this.dateCreated = dateCreated;
        this.channelID = channelID;
        this.WMSOutQty = WMSOutQty;
        this.WMSInQty = WMSInQty;
    }

    public String getProdID() {
        return prodID;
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

    public String getFromBinID() {
        return FromBinID;
    }

    public void setFromBinID(String fromBinID) {
        FromBinID = fromBinID;
    }

    public String getToBinID() {
        return ToBinID;
    }

    public void setToBinID(String toBinID) {
        ToBinID = toBinID;
    }

    public String getBinID() {
        return BinID;
    }

    public void setBinID(String binID) {
        BinID = binID;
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
