/*
 * Describes one stock item returned by a product or item search, mapped by Gson from keys such as
 * ProdID, ItemID, ItemBatchNum, SKU and ChannelID. Both quantities are held as strings, and no
 * field has a default value. Any key missing from the JSON therefore leaves its field null.
 */
package albevel.com.expandwms.model.proditemsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Item implements Serializable {


    @Expose
    @SerializedName("ProdID")
    private String prodID;

    /**
     * Both ItemStockQty and ItemQty below arrive as text. Callers parse them and allow for null.
     */
    @Expose
    @SerializedName("ItemStockQty")
    private String itemStockQty;

    @Expose
    @SerializedName("ItemQty")
    private String itemQty;

    @Expose
    @SerializedName("ItemID")
    private String itemID;

    @Expose
    @SerializedName("ItemBatchNum")
    private String itemBatchNum;

    /**
     * The JSON key SKU maps to the field sKU, and getSKU/setSKU expose it under the upper-case
     * name.
     */
    @Expose
    @SerializedName("SKU")
    private String sKU;

    @Expose
    @SerializedName("ProdName")
    private String prodName;

    /**
     * ChannelID, like every identifier here, is kept as the raw string from the JSON.
     */
    @Expose
    @SerializedName("ChannelID")
    private String channelID;

    public String getProdID() {
        return prodID;
    }

    public void setProdID(String prodID) {
        this.prodID = prodID;
    }

    public String getItemStockQty() {
        return itemStockQty;
    }

    public void setItemStockQty(String itemStockQty) {
        this.itemStockQty = itemStockQty;
    }

    public String getItemQty() {
        return itemQty;
    }

    public void setItemQty(String itemQty) {
        this.itemQty = itemQty;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemBatchNum() {
        return itemBatchNum;
    }

    public void setItemBatchNum(String itemBatchNum) {
        this.itemBatchNum = itemBatchNum;
    }

    public String getSKU() {
        return sKU;
    }

    public void setSKU(String sKU) {
        this.sKU = sKU;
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
}
