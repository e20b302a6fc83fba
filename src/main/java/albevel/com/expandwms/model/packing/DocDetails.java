/*
 * Describes one packing document as Gson reads it from keys such as DocNum, DocID, ProdDocQty,
 * ContactName and DocOpenDate. Each field starts as "", so a key missing from the JSON yields an
 * empty string instead of null.
 */
package albevel.com.expandwms.model.packing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocDetails implements Serializable {

    @Expose
    @SerializedName("DocNum")
    private String docNum = "";

    @Expose
    @SerializedName("DocID")
    private String docID="";

    /**
     * The quantity is kept as text exactly as received. Callers parse it and must handle an empty
     * value.
     */
    @Expose
    @SerializedName("ProdDocQty")
    private String prodDocQty="";

    @Expose
    @SerializedName("ContactName")
    private String contactName = "";

    /**
     * The date stays an unparsed string. Its format depends on the server, so any parsing happens
     * outside this class.
     */
    @Expose
    @SerializedName("DocOpenDate")
    private String docOpenDate = "";

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public String getProdDocQty() {
        return prodDocQty;
    }

    public void setProdDocQty(String prodDocQty) {
        this.prodDocQty = prodDocQty;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getDocOpenDate() {
        return docOpenDate;
    }

    public void setDocOpenDate(String docOpenDate) {
        this.docOpenDate = docOpenDate;
    }
}
