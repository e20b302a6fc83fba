/*
 * Carries a single document ID read from the "DocID" key, left null when that key is absent.
 */
package albevel.com.expandwms.model.docidlist;

import com.google.gson.annotations.SerializedName;

public class CancelledDocID {

    @SerializedName("DocID")
    private String DocID;

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }
}
