/*
 * Holds the reply of a product or item search. It has two payload lists, Items and Products,
 * beside the RowCountTable and RESPONSE tables. Its fields are declared as List rather than
 * ArrayList, and all four start null. Gson fills only the lists whose keys appear in the JSON.
 */
package albevel.com.expandwms.model.proditemsearch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.model.response.RowCountTable;

import java.io.Serializable;
import java.util.List;

public class ProdItemSearchResponse implements Serializable {

    /**
     * Filled from the key Items. Either this list or products may be null in a given reply,
     * depending on which keys the server sends.
     */
    @Expose
    @SerializedName("Items")
    private List<Item> items = null;
    /**
     * Filled from the key Products and held separately from the items. A product is linked to its
     * items through ProdID rather than by nesting.
     */
    @Expose
    @SerializedName("Products")
    private List<Product> products = null;
    @Expose
    @SerializedName("RowCountTable")
    private List<RowCountTable> rowCountTable = null;
    @Expose
    @SerializedName("RESPONSE")
    private List<RESPONSE> responses = null;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<RowCountTable> getRowCountTable() {
        return rowCountTable;
    }

    public void setRowCountTable(List<RowCountTable> rowCountTable) {
        this.rowCountTable = rowCountTable;
    }

    public List<RESPONSE> getResponses() {
        return responses;
    }

    public void setResponses(List<RESPONSE> responses) {
        this.responses = responses;
    }

}
