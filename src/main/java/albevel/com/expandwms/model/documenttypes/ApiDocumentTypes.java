/*
 * Wraps a document-types reply as three lists under the "DocumentTypes", "RESPONSE" and
 * "RowCountTable" keys. Each list stays null when its key is absent. It mirrors the bin-products
 * reply but is not Serializable.
 */
package albevel.com.expandwms.model.documenttypes;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.model.response.RowCountTable;

import java.util.ArrayList;

public class ApiDocumentTypes {

    @SerializedName("DocumentTypes")
    private ArrayList<DocumentTypes> documentTypes = null;
    @SerializedName("RESPONSE")
    private ArrayList<RESPONSE> responses = null;
    @SerializedName("RowCountTable")
    private ArrayList<RowCountTable> rowCountTables = null;

    public ArrayList<DocumentTypes> getDocumentTypes() {
        return documentTypes;
    }

    public void setDocumentTypes(ArrayList<DocumentTypes> documentTypes) {
        this.documentTypes = documentTypes;
    }

    public ArrayList<RESPONSE> getResponses() {
        return responses;
    }

    public void setResponses(ArrayList<RESPONSE> responses) {
        this.responses = responses;
    }

    public ArrayList<RowCountTable> getRowCountTables() {
        return rowCountTables;
    }

    public void setRowCountTables(ArrayList<RowCountTable> rowCountTables) {
        this.rowCountTables = rowCountTables;
    }

}
