/*
 * Models the notification-token reply as three parallel lists, each read from its own JSON key.
 * The token list carries the payload, while RESPONSE and RowCountTable carry the status and
 * row-count tables.
 */
package albevel.com.expandwms.model.notificationtokens;

import com.google.gson.annotations.SerializedName;

import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.model.response.RowCountTable;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationTokensResponse implements Serializable {

    /**
     * Stays null when NotificationTokens is absent from the JSON, so callers check for null before
     * reading it.
     */
    @SerializedName("NotificationTokens")
    private ArrayList<NotificationTokens> tokensArrayList = null;
    /**
     * Holds the RESPONSE table from the same reply. Callers usually inspect it together with the
     * token list rather than on its own.
     */
    @SerializedName("RESPONSE")
    private ArrayList<RESPONSE> responseArrayList = null;
    @SerializedName("RowCountTable")
    private ArrayList<RowCountTable> rowCountTables = null;


    public ArrayList<NotificationTokens> getTokensArrayList() {
        return tokensArrayList;
    }

    public void setTokensArrayList(ArrayList<NotificationTokens> tokensArrayList) {
        this.tokensArrayList = tokensArrayList;
    }

    public ArrayList<RESPONSE> getResponseArrayList() {
        return responseArrayList;
    }

    public void setResponseArrayList(ArrayList<RESPONSE> responseArrayList) {
        this.responseArrayList = responseArrayList;
    }

    public ArrayList<RowCountTable> getRowCountTables() {
        return rowCountTables;
    }

    public void setRowCountTables(ArrayList<RowCountTable> rowCountTables) {
        this.rowCountTables = rowCountTables;
    }
}
