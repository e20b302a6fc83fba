/*
 * Holds one row of product-tracking totals: product, bin and document codes as text, plus three
 * integer counters. Each field has a getter and a setter and there is no other logic. Setters
 * store values as given without checks, so a blank code or a negative quantity passes through
 * unchanged.
 */
package albevel.com.expandwms.model;

public class ProdTrackerSumery {
    private String WMSCode;
    private String ProdNum;
    private String ProdID;
    private String BinNum;
    private String BinID;
    private String DocNum;
    private int StoreInWard;
    private int Qty;
    /**
     * Kept as an int here, while Product holds the same-named value as a String, so moving it
     * between the two needs an explicit parse or format.
     */
    private int ProdIsWMSCodeApplicable;

    /**
     * Leaves every String field null and every int field 0, so callers fill fields through setters
     * before reading them. An unset Qty reads as 0 and cannot be told apart from a real zero.
     */
    public ProdTrackerSumery(){

    }

    /**
     * Arguments are positional and six Strings come in a row, so swapping, for example, binNum and
     * binID compiles without error and silently stores the wrong value.
     */
    public ProdTrackerSumery(String WMSCode, String prodNum, String prodID, String binNum, String binID, String docNum, int storeInWard, int qty,int prodIsWMSCodeApplicable) {
        this.WMSCode = WMSCode;
        this.ProdNum = prodNum;
        this.ProdID = prodID;
        this.BinNum = binNum;
        this.BinID = binID;
        this.DocNum = docNum;
        this.StoreInWard = storeInWard;
        this.Qty = qty;
        this.ProdIsWMSCodeApplicable = prodIsWMSCodeApplicable;
    }

    public String getWMSCode() {
        return WMSCode;
    }

    public void setWMSCode(String WMSCode) {
        this.WMSCode = WMSCode;
    }

    public String getProdNum() {
        return ProdNum;
    }

    public void setProdNum(String prodNum) {
        ProdNum = prodNum;
    }

    public String getProdID() {
        return ProdID;
    }

    public void setProdID(String prodID) {
        ProdID = prodID;
    }

    public String getBinNum() {
        return BinNum;
    }

    public void setBinNum(String binNum) {
        BinNum = binNum;
    }

    public String getBinID() {
        return BinID;
    }

    public void setBinID(String binID) {
        BinID = binID;
    }

    public String getDocNum() {
        return DocNum;
    }

    public void setDocNum(String docNum) {
        DocNum = docNum;
    }

    public int getStoreInWard() {
        return StoreInWard;
    }

    public void setStoreInWard(int storeInWard) {
        StoreInWard = storeInWard;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public int getProdIsWMSCodeApplicable() {
        return ProdIsWMSCodeApplicable;
    }

    public void setProdIsWMSCodeApplicable(int prodIsWMSCodeApplicable) {
        ProdIsWMSCodeApplicable = prodIsWMSCodeApplicable;
    }
}
