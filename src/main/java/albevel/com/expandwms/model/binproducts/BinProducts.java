/*
 * Holds one product row in a bin, as read from JSON by Gson, plus two fields the app fills in
 * itself: a scanned quantity and a match flag. Every quantity is kept as a String, so any
 * comparison or sum needs parsing first. The only constructor takes arguments. With Gson's default
 * setup, instances it builds therefore skip that constructor and the field initializers. Keys
 * missing from the JSON then leave fields null rather than "".
 */
package albevel.com.expandwms.model.binproducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Binned Product model class
 */
public class BinProducts implements Serializable {

    @Expose
    @SerializedName("BinID")
    private String binID = "";
    @Expose
    @SerializedName("ProdID")
    private String prodID = "";
    @Expose
    @SerializedName("BinNum")
    private String binNum = "";
    @Expose
    @SerializedName("ProdName")
    private String prodName = "";
    @Expose
    @SerializedName("ProdNum")
    private String prodNum = "";
    @Expose
    @SerializedName("Qty")
    private String qty = "";

    @Expose
    @SerializedName("StoreName")
    private String storeName = "";

    @Expose
    @SerializedName("ProdBarCodeEAN13")
    private String prodBarCodeEAN13 = "";

    @Expose
    private String ScannedQty;

    /**
     * Not exposed and not renamed: excluded when Expose filtering is on, otherwise written as
     * "isqtyMatched"; starts at 0.
     */
    private int isqtyMatched;

    /**
     * Sets only the product number and the two quantities; the other String fields keep their ""
     * initializers.
     */
    public BinProducts(String prodNum, String qty, String scannedQty) {
        this.prodNum = prodNum;
        this.qty = qty;
        ScannedQty = scannedQty;
    }

    public String getBinID() {
        return binID;
    }

    public void setBinID(String binID) {
        this.binID = binID;
    }

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public String getBinNum() {
        return binNum;
    }

    public void setBinNum(String binNum) {
        this.binNum = binNum;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdNum() {
        return prodNum;
    }

    public void setProdNum(String prodNum) {
        this.prodNum = prodNum;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getScannedQty() {
        return ScannedQty;
    }

    public void setScannedQty(String scannedQty) {
        ScannedQty = scannedQty;
    }

    public int getIsqtyMatched() {
        return isqtyMatched;
    }

    public void setIsqtyMatched(int isqtyMatched) {
        this.isqtyMatched = isqtyMatched;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getProdBarCodeEAN13() {
        return prodBarCodeEAN13;
    }

    public void setProdBarCodeEAN13(String prodBarCodeEAN13) {
        this.prodBarCodeEAN13 = prodBarCodeEAN13;
    }
}
