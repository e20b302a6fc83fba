/*
 * Describes one document's update state from JSON: its ID and number, its last update date, the
 * app sync date and a modified flag, all kept as Strings. A sixth field, the store transaction ID,
 * is set only locally. The implicit no-arg constructor lets Gson keep the "" defaults for absent
 * keys.
 */
package albevel.com.expandwms.model.doclastupdateddate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DocumentUpdatedDate {

    @Expose
    @SerializedName("DocID")
    private String docId = "";
    @Expose
    @SerializedName("DocNum")
    private String docNum = "";
    @Expose
    @SerializedName("DocLastUpdatedDate")
    private String docLastUpdatedDate = "";
    @Expose
    @SerializedName("AppSyncDate")
    private String appSyncDate = "";
    /**
     * A String flag, not a boolean, so checks must compare text.
     */
    @Expose
    @SerializedName("IsModified")
    private String isModified = "";
    private String prodStoreTransId = "";

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocLastUpdatedDate() {
        return docLastUpdatedDate;
    }

    public void setDocLastUpdatedDate(String docLastUpdatedDate) {
        this.docLastUpdatedDate = docLastUpdatedDate;
    }

    public String getAppSyncDate() {
        return appSyncDate;
    }

    public void setAppSyncDate(String appSyncDate) {
        this.appSyncDate = appSyncDate;
    }

    public String getIsModified() {
        return isModified;
    }

    public void setIsModified(String isModified) {
        this.isModified = isModified;
    }

    public String getProdStoreTransId() {
        return prodStoreTransId;
    }

    public void setProdStoreTransId(String prodStoreTransId) {
        this.prodStoreTransId = prodStoreTransId;
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

}
