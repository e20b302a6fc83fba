/*
 * Carries one product record as twelve text fields, with a plain getter and setter for each and no
 * parsing or validation. Every value is kept as a String, including the creation date, the type
 * index and the applicability flag. Any numeric or date use therefore needs a conversion by the
 * caller.
 */
package albevel.com.expandwms.model;

public class Product {
    private String prodID;
    private String ProdNum;
    private String prodName;
    private String channelID;
    private String channelName;
    /**
     * Two barcode fields are held side by side; nothing here relates them or checks the length or
     * digits of the EAN-13 value.
     */
    private String prodBarCodeNum;
    private String prodBarCodeEAN13;
    /**
     * Kept as raw text with no format enforced, so comparing or sorting dates needs parsing first.
     */
    private String dateCreated;
    private String prodTypeIndex;
    private String prodTypeName;
    private String status;
    /**
     * Stored as a String, unlike the int of the same name in ProdTrackerSumery and PutawaySummery.
     * Copying it across needs Integer.parseInt, which throws NumberFormatException on null or
     * non-numeric text.
     */
    private String prodIsWMSCodeApplicable;

    /**
     * Leaves all twelve fields null until their setters are called.
     */
    public Product() {
    }

    /**
     * All twelve parameters are Strings, so argument order is the only guard; a swapped pair
     * compiles and is stored exactly as passed.
     */
    public Product(String prodID, String prodNum, String prodName, String channelID, String channelName, String prodBarCodeNum, String prodBarCodeEAN13, String dateCreated, String prodTypeIndex, String prodTypeName, String status, String prodIsWMSCodeApplicable) {
        this.prodID = prodID;
        ProdNum = prodNum;
        this.prodName = prodName;
        this.channelID = channelID;
        this.channelName = channelName;
        this.prodBarCodeNum = prodBarCodeNum;
        this.prodBarCodeEAN13 = prodBarCodeEAN13;
        this.dateCreated = dateCreated;
        this.prodTypeIndex = prodTypeIndex;
        this.prodTypeName = prodTypeName;
        this.status = status;
        this.prodIsWMSCodeApplicable = prodIsWMSCodeApplicable;
    }

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public String getProdNum() {
        return ProdNum;
    }

    public void setProdNum(String prodNum) {
        ProdNum = prodNum;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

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

    public String getProdBarCodeNum() {
        return prodBarCodeNum;
    }

    public void setProdBarCodeNum(String prodBarCodeNum) {
        this.prodBarCodeNum = prodBarCodeNum;
    }

    public String getProdBarCodeEAN13() {
        return prodBarCodeEAN13;
    }

    public void setProdBarCodeEAN13(String prodBarCodeEAN13) {
        this.prodBarCodeEAN13 = prodBarCodeEAN13;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getProdTypeIndex() {
        return prodTypeIndex;
    }

    public void setProdTypeIndex(String prodTypeIndex) {
        this.prodTypeIndex = prodTypeIndex;
    }

    public String getProdTypeName() {
        return prodTypeName;
    }

    public void setProdTypeName(String prodTypeName) {
        this.prodTypeName = prodTypeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getProdIsWMSCodeApplicable() {
        return prodIsWMSCodeApplicable;
    }

    public void setProdIsWMSCodeApplicable(String prodIsWMSCodeApplicable) {
        this.prodIsWMSCodeApplicable = prodIsWMSCodeApplicable;
    }
}
