package albevel.com.expandwms.model.doclastupdateddate;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.CommonResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the "DocumentUpdatedDate" array returned for document update checks, on top of the
 * CommonResponse fields.
 */
public class DocLastUpdatedDateResponse extends CommonResponse {

    @SerializedName("DocumentUpdatedDate")
    private List<DocumentUpdatedDate> docLastUpdatedDate = null;

    public List<DocumentUpdatedDate> getDocLastUpdatedDate() {
        return docLastUpdatedDate;
    }

    /**
     * Accepts only an ArrayList, though the getter returns List. Gson writes the field directly
     * and does not call this.
     */
    public void setDocLastUpdatedDate(ArrayList<DocumentUpdatedDate> docLastUpdatedDate) {
        this.docLastUpdatedDate = docLastUpdatedDate;
    }

}
