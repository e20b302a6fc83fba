package albevel.com.expandwms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.document.Document;
import albevel.com.expandwms.model.documenttypes.DocumentTypes;
import albevel.com.expandwms.model.ordersearch.OrderSearchData;
import albevel.com.expandwms.model.ordersearch.OrderSummery;
import albevel.com.expandwms.model.productstoretransaction.ProductStoreTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method opens its own database handle in try-with-resources and closes it on return, so no
 * Cursor may be handed out of a method. Transaction rows are stamped with and filtered by userName
 * and channelId.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * String.valueOf turns a null field into the text "null" when bound as a query argument.
     * ContentValues.put stores a real NULL.
     */
    private String channelId, userName;

    /**
     * Returns the row count of whichever ProdId group comes back first, not the number of groups.
     * For example, product A with 3 rows and product B with 1 row gives 3 or 1. Returns 0 when no
     * group qualifies.
     */
    public int getCancelledOrderProdCount(String BinID) {

        int count = 0;
        // A null CancelledProdBinnedQty counts as 0, so a group stays in the result while StoreQty
        // is above what has been binned.
        String query = "SELECT ProdId, COUNT(ProdId) AS ProdCount FROM PutAwayCancelOrder WHERE BinId=? AND UserName=? AND CHannelId=? "
                + "GROUP BY ProdId HAVING StoreQty>IFNULL(CancelledProdBinnedQty,0);";
        Cursor cursor;
        try (SQLiteDatabase db = getReadableDatabase()) {
            cursor = db.rawQuery(query, new String[]{String.valueOf(BinID), String.valueOf(userName), String.valueOf(channelId)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(1);

                cursor.close();
            }
        } catch (Exception e) {
            throw e;
        }
        return count;
    }

    public boolean truncateCancelledOrders() {

        try (SQLiteDatabase db = getWritableDatabase()) {
            // A where clause of "1" deletes every row and still returns the number removed. The
            // result is false when the table was already empty.
            return (db.delete("PutAwayCancelOrder", "1", null) > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    public boolean insertDocumentTypes(DocumentTypes documentTypes) {

        try (SQLiteDatabase db = getWritableDatabase()) {
            ContentValues recordValues = new ContentValues();
            recordValues.put("DocTypeName", documentTypes.getDocTypeName());
            recordValues.put("DocTypeIndex", documentTypes.getDocTypeIndex());
            recordValues.put("DocTypeID", documentTypes.getDocTypeID());

            // insertOrThrow raises on a constraint failure instead of returning -1.
            return (db.insertOrThrow("DocumentTypes", null, recordValues) > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * indexes is pasted into the IN list as it stands. It must be a ready-made list such as
     * "1,2,5", with any text values already quoted. Returns null rather than an empty list when
     * nothing matches.
     */
    public ArrayList<DocumentTypes> getDocumentTypes(String indexes) {

        ArrayList<DocumentTypes> recordsList = null;

        String query = "SELECT DocTypeName, DocTypeIndex, DocTypeID FROM DocumentTypes WHERE DocTypeIndex IN (" + indexes + ");";

        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, null);

                if (cursor != null && cursor.getCount() > 0) {
                    recordsList = new ArrayList<>();

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        DocumentTypes documentTypes = new DocumentTypes();

                        recordsList.add(documentTypes);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return recordsList;
    }

    public boolean truncateDocumentTypes() {

        try (SQLiteDatabase db = getWritableDatabase()) {
            return (db.delete("DocumentTypes", "1", null) > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Rows written here are marked IsSynced=1, while insertNewProdStoreTrans writes 0. UserName
     * and ChannelID come from this helper's fields, not from the model.
     */
    public boolean insertProdStoreTrans(ProductStoreTransaction prodStoreTransaction, String tranTypeId) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            ContentValues CV = new ContentValues();
            CV.put("ProdStoreTransID", prodStoreTransaction.getProdStoreTransID());
            CV.put("ProdID", prodStoreTransaction.getProdID());
            CV.put("StoreID", prodStoreTransaction.getStoreID());
            CV.put("BinID", prodStoreTransaction.getBinID());
            CV.put("StoreQty", prodStoreTransaction.getStoreQty());
            CV.put("StackedQty", prodStoreTransaction.getStackedQty());
            CV.put("BinnedQty", prodStoreTransaction.getBinnedQty());
            CV.put("ProdStoreTransDate", prodStoreTransaction.getProdStoreTransDate());
            CV.put("DocID", prodStoreTransaction.getDocID());
            CV.put("DocNum", prodStoreTransaction.getDocNum());
            CV.put("DocTypeIndex", prodStoreTransaction.getDocTypeIndex());
            CV.put("UserID", prodStoreTransaction.getUserID());
            CV.put("UserName", userName);
            CV.put("ChannelID", channelId);
            CV.put("DispatchBinID", prodStoreTransaction.getDispatchBinID());
            CV.put("JobCardProcessID", prodStoreTransaction.getJobCardProcessID());
            CV.put("JobCardProcessNum", prodStoreTransaction.getJobCardProcessNum());
            CV.put("InvoiceDocID", prodStoreTransaction.getInvoiceDocID());
            CV.put("InvoiceNum", prodStoreTransaction.getInvoiceNum());
            CV.put("InvoiceDate", prodStoreTransaction.getInvoiceDate());
            CV.put("InvoiceCustomerName", prodStoreTransaction.getInvoiceCustomerName());
            CV.put("TotOrderQty", prodStoreTransaction.getTotOrderQty());
            CV.put("TotBinnedQty", prodStoreTransaction.getTotBinnedQty());
            CV.put("IsHighPriority", prodStoreTransaction.getIsHighPriority());
            CV.put("IsSynced", "1");
            CV.put("TranTypeID", tranTypeId);

            return (db.insertOrThrow("tbl_ProdStoreTransactions", null, CV) > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * filter is bound to both the DocNum LIKE and the DocId test. A caller wanting partial matches
     * must add the % wildcards itself. AND binds tighter than OR, so TranTypeId=0 limits only the
     * DocNum branch, and a DocId match returns rows of any TranTypeId. Returns null when nothing
     * matches.
     */
    public ArrayList<OrderSearchData> getOrderSearchData(String filter) {

        ArrayList<OrderSearchData> recordsList = null;

        String query = "SELECT ProductStoreTransactions.id, ProductStoreTransactions.DocId, ProductStoreTransactions.DocNum, ProductStoreTransactions.ProdId, " +
                "Products.ProdNum, ProductStoreTransactions.StoreQty, IFNULL(ProductStoreTransactions.StackedQty,0) AS StackedQty, " +
                "IFNULL(ProductStoreTransactions.BinnedQty,0) AS BinnedQty, IFNULL(ProductStoreTransactions.InvoiceCustomerName,'') AS InvoiceCustomerName, " + " IFNULL(IsHighPriority,0) AS IsHighPriority FROM tbl_ProdStoreTransactions ProductStoreTransactions " +
                "INNER JOIN tbl_product_master Products ON ProductStoreTransactions.ProdId = Products.ProdId WHERE " +
                "TranTypeId=0 AND DocNum LIKE ? OR DocId=?;";

        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(filter), String.valueOf(filter)});

                if (cursor != null && cursor.getCount() > 0) {
                    recordsList = new ArrayList<>();

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        OrderSearchData orderSearchData = new OrderSearchData();
                        orderSearchData.setId(cursor.getString(0));
                        orderSearchData.setDocId(cursor.getString(1));
                        orderSearchData.setDocNum(cursor.getString(2));
                        orderSearchData.setProdId(cursor.getString(3));
                        orderSearchData.setProdNum(cursor.getString(4));
                        orderSearchData.setStoreQty(cursor.getString(5));
                        orderSearchData.setStackedQty(cursor.getString(6));
                        orderSearchData.setBinnedQty(cursor.getString(7));
                        orderSearchData.setInvoiceCustomerName(cursor.getString(8));
                        orderSearchData.setIsHighPriority(cursor.getString(9));

                        recordsList.add(orderSearchData);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return recordsList;
    }

    /**
     * An aggregate without GROUP BY always yields exactly one row, so an unknown docId still
     * produces a summary, with a null DocId. For example, rows with StoreQty 10 and 5, StackedQty
     * 3 and NULL, and BinnedQty NULL and 2 sum to 15, 3 and 2.
     */
    public OrderSummery getOrderQty(String docId) {

        OrderSummery orderSummery = null;

        String query = "SELECT DocId, SUM(StoreQty), SUM(IFNULL(StackedQty,0)) AS StackedQty, SUM(IFNULL(BinnedQty,0)) AS BinnedQty"
                + " FROM tbl_ProdStoreTransactions WHERE DocID=?";

        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(docId)});

                if (cursor != null && cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    orderSummery = new OrderSummery(cursor.getString(0), cursor.getInt(1), cursor.getInt(2),
                            cursor.getInt(3));

                    cursor.close();
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return orderSummery;
    }

    /**
     * tranTypeId must not be null. When it is non-empty it is pasted unquoted, so it must be
     * numeric, and it replaces the channel filter entirely. When it is empty, rows are limited to
     * this channelId. Only documents whose stacked plus binned total is still below the ordered
     * total are listed. For example, StoreQty 10 with stacked 4 and binned 6 is dropped, while
     * binned 5 is kept. Returns an empty list, never null.
     */
    public List<Document> getDocuments(String tranTypeId) {

        List<Document> documentList = new ArrayList<>();

        String query, where = " WHERE ChannelId='" + channelId + "' ";
        query = "SELECT DocId, DocNum, IFNULL(JobCardProcessID,'') AS JobCardProcessID, " +
                "IFNULL(JobCardProcessNum,'') AS JobCardProcessNum, IFNULL(InvoicedocId,'') AS InvoicedocId, " +
                "IFNULL(InvoiceNum,'') AS InvoiceNum, TranTypeId, SUM(StoreQty), SUM(IFNULL(" +
                "StackedQty,0)), SUM(IFNULL(BinnedQty,0)) FROM tbl_ProdStoreTransactions" + (tranTypeId.length() > 0 ? " WHERE TranTypeId = " + tranTypeId + " " : where) +
                " GROUP BY docid HAVING (SUM(IFNULL(StackedQty,0))+SUM(IFNULL(BinnedQty,0)))<SUM(StoreQty) " +
                " ORDER BY DocNum;";

        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, null);

                if (cursor != null && cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        // Prefer the job card process number over the document number when present
                        String documentNum = "";
                        // IFNULL in the query turns a missing JobCardProcessNum into '', so this
                        // read cannot be null.
                        if (cursor.getString(3).length() > 0) {
                            documentNum = cursor.getString(3);
                        } else {
                            documentNum = cursor.getString(1);
                        }

                        Document document = new Document();
                        document.setDocId(cursor.getString(0));
                        document.setDocNum(documentNum);
                        document.setInvoicedocId(cursor.getString(4));
                        document.setInvoiceNum(cursor.getString(5));
                        document.setTranTypeId(cursor.getString(6));
                        document.setStoreQty(cursor.getString(7));
                        document.setStackedQty(cursor.getString(8));
                        document.setBinnedQty(cursor.getString(9));
                        document.setChannelId(channelId);

                        documentList.add(document);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
            throw e;
        }
        return documentList;
    }

    /**
     * Removes every product row of the document and reports whether any existed.
     */
    public boolean deleteDocument(String docId) {

        try (SQLiteDatabase db = getWritableDatabase()) {
            int res = db.delete("tbl_ProdStoreTransactions", "DocID=?",
                    new String[]{docId});

            return (res > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Sets the flag on every row of the document. The result is false when the document has no
     * rows.
     */
    public boolean upadateOrderPriority(String isHighPriority, String docId) {

        try (SQLiteDatabase db = getWritableDatabase()) {
            ContentValues recordValues = new ContentValues();
            recordValues.put("IsHighPriority", isHighPriority);

            int res = db.update("tbl_ProdStoreTransactions", recordValues, "DocID=?",
                    new String[]{docId});

            return (res > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Runs the caller's SQL as given and returns the first column of the first row. Returns ""
     * when there are no rows, and null when that column holds NULL.
     */
    public String getSingleValue(String query) {

        String retVal = "";
        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    retVal = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
            throw e;
        }
        return retVal;
    }

    /**
     * The deletes run one by one, outside a transaction. An exception stops at the failing table,
     * and the tables before it stay emptied. Returns true whenever no exception occurs.
     */
    public boolean truncateAll() throws SQLiteException {
        try (SQLiteDatabase db = getWritableDatabase()) {
            try {
                db.delete("tbl_product_master", "1", null);
                db.delete("tbl_StoreMaster", "1", null);
                db.delete("tbl_BinMaster", "1", null);
                db.delete("tbl_WMSCodes", "1", null);
                db.delete("WMSCodesPick", "1", null);
                db.delete("WMSCodesBinTransfer", "1", null);
                db.delete("tbl_ProdStoreTransactions", "1", null);
                db.delete("ProductStoreTransactionBinTransfer", "1", null);
                db.delete("SyncLog", "1", null);
                db.delete("LogFiles", "1", null);
                db.delete("ItemsPutawayProcess", "1", null);
                db.delete("ItemsPickProcess", "1", null);
                db.delete("ItemsProcess", "1", null);
                db.delete("PutAwayCancelOrder", "1", null);
                db.delete("DocumentTypes", "1", null);
            } catch (SQLiteException sqe) {
                throw sqe;
            }
            return true;
        }
    }

    /**
     * Never returns null. When no row matches, the result is a fresh, empty ProdStoreTransaction,
     * so callers must check its fields. With a non-empty binID, any row for that bin and item
     * matches. Only the first row is read. The fallback requires StoreQty to cover stacked plus
     * binned, with nulls as 0. For example, StoreQty 10 with stacked 4 and binned 6 matches, but
     * binned 7 does not.
     */
    public ProdStoreTransaction getProdStoreTrans(boolean withBinID, String binID, String itemID) {

        ProdStoreTransaction prodStoreTransaction = new ProdStoreTransaction();

        // Without a bin, look for a stacked row of the item in a temporary bin
        String query = withBinID && !TextUtils.isEmpty(binID)
                ? "select prodstoretransid,prodid,tbl_ProdStoreTransactions.storeid,docid,tbl_ProdStoreTransactions.docnum, "
                + "storeqty,tbl_ProdStoreTransactions.binid,stackedqty,binnedqty,channelid,username,userid,trantypeid"
                + " from tbl_ProdStoreTransactions inner join tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID"
                + "  where tbl_ProdStoreTransactions.BinID = ? and prodid = ?;"
                : "select prodstoretransid,prodid,tbl_ProdStoreTransactions.storeid,docid,tbl_ProdStoreTransactions.docnum, "
                + "storeqty,tbl_ProdStoreTransactions.binid,stackedqty,binnedqty,channelid,username,userid,trantypeid"
                + " from tbl_ProdStoreTransactions inner join tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID"
                + "  where binnum like'%Temp00%' and "
                + "prodid = ? AND tbl_ProdStoreTransactions.StackedQty>0"
                + " AND tbl_ProdStoreTransactions.StoreQty>=(ifnull(tbl_ProdStoreTransactions."
                + "StackedQty,0)+ifnull(tbl_ProdStoreTransactions.BinnedQty,0));"
                ;
        // This uses the same condition as the query choice, so the bin query gets two arguments
        // and the Temp00 query one. Changing one without the other breaks the placeholder count.
        String[] args = withBinID && !TextUtils.isEmpty(binID)
                ? new String[]{binID, String.valueOf(itemID)}
                : new String[]{String.valueOf(itemID)};


        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, args);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    prodStoreTransaction = new ProdStoreTransaction();
                    prodStoreTransaction.setProdStoreTransID(cursor.getString(0));
                    prodStoreTransaction.setProdID(cursor.getString(1));
                    prodStoreTransaction.setStoreID(cursor.getString(2));
                    prodStoreTransaction.setDocID(cursor.getString(3));
                    prodStoreTransaction.setDocNum(cursor.getString(4));
                    prodStoreTransaction.setStoreQty(cursor.getString(5));
                    prodStoreTransaction.setBinID(cursor.getString(6));
                    prodStoreTransaction.setStackedQty(cursor.getString(7));
                    prodStoreTransaction.setBinnedQty(cursor.getString(8));
                    prodStoreTransaction.setChannelID(cursor.getString(9));
                    prodStoreTransaction.setUserName(cursor.getString(10));
                    prodStoreTransaction.setUserID(cursor.getString(11));
                    prodStoreTransaction.setTranTypeID(cursor.getString(12));
                    cursor.close();
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return prodStoreTransaction;
    }

    /**
     * A row created on the device starts with IsSynced=0 and IsHighPriority=0, and takes
     * TranTypeID from the model. Any failure comes back as a plain Exception whose message carries
     * the original error.
     */
    public boolean insertNewProdStoreTrans(ProdStoreTransaction prodStoreTransaction) throws Exception {

        try (SQLiteDatabase db = getWritableDatabase()) {

            ContentValues CV = new ContentValues();
            CV.put("ProdStoreTransID", prodStoreTransaction.getProdStoreTransID());
            CV.put("ProdID", prodStoreTransaction.getProdID());
            CV.put("StoreID", prodStoreTransaction.getStoreID());
            CV.put("BinID", prodStoreTransaction.getBinID());
            CV.put("StoreQty", prodStoreTransaction.getStoreQty());
            CV.put("StackedQty", prodStoreTransaction.getStackedQty());
            CV.put("BinnedQty", prodStoreTransaction.getBinnedQty());
            CV.put("ProdStoreTransDate", prodStoreTransaction.getProdStoreTransDate());
            CV.put("DocID", prodStoreTransaction.getDocID());
            CV.put("DocNum", prodStoreTransaction.getDocNum());
            CV.put("DocTypeIndex", prodStoreTransaction.getDocTypeIndex());
            CV.put("UserID", prodStoreTransaction.getUserID());
            CV.put("UserName", userName);
            CV.put("ChannelID", channelId);
            CV.put("DispatchBinID", prodStoreTransaction.getDispatchBinID());
            CV.put("JobCardProcessID", prodStoreTransaction.getJobCardProcessID());
            CV.put("JobCardProcessNum", prodStoreTransaction.getJobCardProcessNum());
            CV.put("InvoiceDocID", prodStoreTransaction.getInvoiceDocID());
            CV.put("InvoiceNum", prodStoreTransaction.getInvoiceNum());
            CV.put("InvoiceDate", prodStoreTransaction.getInvoiceDate());
            CV.put("InvoiceCustomerName", prodStoreTransaction.getInvoiceCustomerName());
            CV.put("TotOrderQty", prodStoreTransaction.getTotOrderQty());
            CV.put("TotBinnedQty", prodStoreTransaction.getTotBinnedQty());
            CV.put("IsHighPriority", "0");
            CV.put("IsSynced", "0");
            CV.put("TranTypeID", prodStoreTransaction.getTranTypeID());

            return (db.insertOrThrow("tbl_ProdStoreTransactions", null, CV) > 0);
        } catch (Exception exc) {
            throw new Exception("Inserting new Store Trans" + exc);
        }
    }

    /**
     * Matches on ProdStoreTransID only and marks the row unsynced again. Returns false when no row
     * has that ID.
     */
    public boolean updateTempProdStoreTrans(ProdStoreTransaction prodStoreTransaction) throws Exception {

        try (SQLiteDatabase db = getWritableDatabase()) {

            ContentValues CV = new ContentValues();
            CV.put("BinID", prodStoreTransaction.getBinID());
            CV.put("StoreQty", prodStoreTransaction.getStoreQty());
            CV.put("StackedQty", prodStoreTransaction.getStackedQty());
            CV.put("BinnedQty", prodStoreTransaction.getBinnedQty());
            CV.put("IsSynced", "0");

            int res = db.update("tbl_ProdStoreTransactions", CV, "ProdStoreTransID =?",
                    new String[]{prodStoreTransaction.getProdStoreTransID()});

            return (res > 0);
        } catch (Exception exc) {
            throw new Exception("Updating TempBinTrans" + exc.getMessage());
        }
    }
}
