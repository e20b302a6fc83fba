/*
 * One row of a "PutAwaySummary" array, using a subset of ProductStoreTransaction's keys (no
 * DocTypeIndex, invoice fields or totals) plus "IsCancelledOrder". Every field is a String that
 * starts as "", and Gson keeps that value when a key is absent from the JSON. An explicit JSON
 * null still overwrites it with null, so callers may see either. Because the class is Serializable
 * and holds only Strings, a whole instance survives Java serialization.
 */
package albevel.com.expandwms.model.putawaycancelled;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelledPutawayData implements Serializable {

    @SerializedName("ProdStoreTransID")
    private String ProdStoreTransID="";
    @SerializedName("ProdID")
    private String ProdID="";
    @SerializedName("StoreID")
    private String StoreID="";
    @SerializedName("BinID")
    private String BinID="";
    /**
     * Quantities stay as text here too, so "" means the key was missing or sent empty. Handle that
     * case before parsing any quantity as a number.
     */
    @SerializedName("StoreQty")
    private String StoreQty="";
    @SerializedName("BinnedQty")
    private String  BinnedQty="";
    @SerializedName("StackedQty")
    private String StackedQty="";
    @SerializedName("ProdStoreTransDate")
    private String ProdStoreTransDate="";
    @SerializedName("DocID")
    private String DocID="";
    @SerializedName("DocNum")
    private String DocNum="";
    @SerializedName("UserID")
    private String UserID="";
    @SerializedName("UserName")
    private String UserName="";
    @SerializedName("DispatchBinID")
    private String DispatchBinID="";
    @SerializedName("JobCardProcessID")
    private String JobCardProcessID="";
    @SerializedName("JobCardProcessNum")
    private String JobCardProcessNum="";
    /**
     * Kept as a String rather than a boolean, so Gson stores whatever the server sends as text.
     * For example, a JSON true or 1 arrives as "true" or "1", and callers must compare it as a
     * string.
     */
    @SerializedName("IsCancelledOrder")
    private String IsCancelledOrder="";

    public String getProdStoreTransID() {
        return ProdStoreTransID;
    }

    /**
     * Each setter assigns to the capitalised field without "this.", which works only because its
     * parameter starts lowercase. Naming a parameter exactly like its field would turn the line
     * into a self-assignment that leaves the field unchanged.
     */
    public void setProdStoreTransID(String prodStoreTransID) {
        ProdStoreTransID = prodStoreTransID;
    }

    public String getProdID() {
        return ProdID;
    }

    public void setProdID(String prodID) {
        ProdID = prodID;
    }

    public String getStoreID() {
        return StoreID;
    }

    public void setStoreID(String storeID) {
        StoreID = storeID;
    }

    public String getBinID() {
        return BinID;
    }

    public void setBinID(String binID) {
        BinID = binID;
    }

    public String getStoreQty() {
        return StoreQty;
    }

    public void setStoreQty(String storeQty) {
        StoreQty = storeQty;
    }

    public String getBinnedQty() {
        return BinnedQty;
    }

    public void setBinnedQty(String binnedQty) {
        BinnedQty = binnedQty;
    }

    public String getStackedQty() {
        return StackedQty;
    }

    public void setStackedQty(String stackedQty) {
        StackedQty = stackedQty;
    }

    public String getProdStoreTransDate() {
        return ProdStoreTransDate;
    }

    public void setProdStoreTransDate(String prodStoreTransDate) {
        ProdStoreTransDate = prodStoreTransDate;
    }

    public String getDocID() {
        return DocID;
    }

    public void setDocID(String docID) {
        DocID = docID;
    }

    public String getDocNum() {
        return DocNum;
    }

    public void setDocNum(String docNum) {
        DocNum = docNum;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getDispatchBinID() {
        return DispatchBinID;
    }

    public void setDispatchBinID(String dispatchBinID) {
        DispatchBinID = dispatchBinID;
    }

    public String getJobCardProcessID() {
        return JobCardProcessID;
    }

    public void setJobCardProcessID(String jobCardProcessID) {
        JobCardProcessID = jobCardProcessID;
    }

    public String getJobCardProcessNum() {
        return JobCardProcessNum;
    }

    public void setJobCardProcessNum(String jobCardProcessNum) {
        JobCardProcessNum = jobCardProcessNum;
    }

    public String getIsCancelledOrder() {
        return IsCancelledOrder;
    }

    public void setIsCancelledOrder(String isCancelledOrder) {
        IsCancelledOrder = isCancelledOrder;
    }
}
