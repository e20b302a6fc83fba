/*
 * A mutable holder for one order line, with two constructors and a getter and setter for each
 * field.
 */
package albevel.com.expandwms.model.print;

/**
 * An order with its sorted quantity, as listed and printed on a label.
 */
public class OrderRow {

    private String docId;
    private String docNum;
    private String invoiceNum;
    private String ordQty;

    /**
     * The no-argument constructor leaves every field null, to be filled through the setters.
     */
    public OrderRow() {
    }

    /**
     * Sets only the order number and quantity; docId and invoiceNum stay null until their setters
     * run.
     */
    public OrderRow(String docNum, String ordQty) {
        this.docNum = docNum;
        this.ordQty = ordQty;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getOrdQty() {
        return ordQty;
    }

    public void setOrdQty(String ordQty) {
        this.ordQty = ordQty;
    }
}
