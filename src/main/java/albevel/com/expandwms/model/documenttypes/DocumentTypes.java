/*
 * Holds one document type, with its name, index and ID, all Strings defaulting to "". It is
 * Serializable, so it can be passed on as an object.
 */
package albevel.com.expandwms.model.documenttypes;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentTypes implements Serializable {

    @SerializedName("DocTypeName")
    private String docTypeName = "";
    @SerializedName("DocTypeIndex")
    private String docTypeIndex = "";
    @SerializedName("DocTypeID")
    private String docTypeID = "";

    public String getDocTypeName() {
        return docTypeName;
    }

    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
    }

    public String getDocTypeIndex() {
        return docTypeIndex;
    }

    public void setDocTypeIndex(String docTypeIndex) {
        this.docTypeIndex = docTypeIndex;
    }

    public String getDocTypeID() {
        return docTypeID;
    }

    public void setDocTypeID(String docTypeID) {
        this.docTypeID = docTypeID;
    }

    /**
     * Returns only the name, so code that shows an instance through toString shows the type name.
     * That is "" when the reply omits DocTypeName and null when the reply sends it as JSON null.
     */
    @Override
    public String toString() {
        return docTypeName;
    }
}
