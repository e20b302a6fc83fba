/*
 * Represents one product line on a packing document. It pairs server fields from the JSON (ID,
 * document quantity, name, number and EAN-13 barcode) with local scan state. The server fields
 * default to "", while the scan fields start null or 0.
 */
package albevel.com.expandwms.model.packing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProdDetails implements Serializable {

    @Expose
    @SerializedName("ProdID")
    private String prodID="";

    @Expose
    @SerializedName("ProdDocQty")
    private String prodDocQty="";

    @Expose
    @SerializedName("ProdName")
    private String prodName="";

    @Expose
    @SerializedName("ProdNum")
    private String ProdNum="";

    @Expose
    @SerializedName("ProdBarCodeEAN13")
    private String prodBarCodeEAN13 = "";

    /**
     * Has neither SerializedName nor Expose, so it starts at 0. It is skipped by a Gson instance
     * that only keeps exposed fields, and otherwise uses the key isqtyMatched.
     */
    private int isqtyMatched;

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public String getProdDocQty() {
        return prodDocQty;
    }

    public void setProdDocQty(String prodDocQty) {
        this.prodDocQty = prodDocQty;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdNum() {
        return ProdNum;
    }

    public void setProdNum(String prodNum) {
        ProdNum = prodNum;
    }

    public String getProdBarCodeEAN13() {
        return prodBarCodeEAN13;
    }

    public void setProdBarCodeEAN13(String prodBarCodeEAN13) {
        this.prodBarCodeEAN13 = prodBarCodeEAN13;
    }

    /**
     * Has Expose but no SerializedName, so Gson uses the field name ScannedQty as its key. Unlike
     * the fields above it has no initial value and stays null until set.
     */
    @Expose
    private String ScannedQty;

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

}
