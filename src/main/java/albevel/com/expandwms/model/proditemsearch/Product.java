/*
 * Describes one product found by a search, mapped by Gson from keys such as ProdNum, ProdName,
 * ProdID, ProdHasItems, ProdHSNCode and ProdIsWMSCodeApplicable. Every value, including the
 * yes/no-style flags, is kept as a string. None has a default, so missing keys leave nulls.
 */
package albevel.com.expandwms.model.proditemsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Product implements Serializable {
    @SerializedName("ProdNum")
    @Expose
    private String prodNum;
    @SerializedName("ProdName")
    @Expose
    private String prodName;
    @SerializedName("ProdID")
    @Expose
    private String prodID;
    /**
     * ProdHasItems is a string, not a boolean. Callers compare it against whatever text the server
     * sends and must handle null.
     */
    @SerializedName("ProdHasItems")
    @Expose
    private String prodHasItems;
    @SerializedName("ProdHSNCode")
    @Expose
    private String prodHSNCode;
    /**
     * ProdIsWMSCodeApplicable is also held as raw text. Any conversion to a boolean happens in the
     * calling code, not here.
     */
    @SerializedName("ProdIsWMSCodeApplicable")
    @Expose
    private String prodIsWMSCodeApplicable;

    public String getProdNum() {
        return prodNum;
    }

    public void setProdNum(String prodNum) {
        this.prodNum = prodNum;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public String getProdHasItems() {
        return prodHasItems;
    }

    public void setProdHasItems(String prodHasItems) {
        this.prodHasItems = prodHasItems;
    }

    public String getProdHSNCode() {
        return prodHSNCode;
    }

    public void setProdHSNCode(String prodHSNCode) {
        this.prodHSNCode = prodHSNCode;
    }

    public String getProdIsWMSCodeApplicable() {
        return prodIsWMSCodeApplicable;
    }

    public void setProdIsWMSCodeApplicable(String prodIsWMSCodeApplicable) {
        this.prodIsWMSCodeApplicable = prodIsWMSCodeApplicable;
    }
}
