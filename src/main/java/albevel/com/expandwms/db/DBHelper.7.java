package albevel.com.expandwms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import albevel.com.expandwms.model.Stacklist;
import albevel.com.expandwms.utility.Library;

import java.util.ArrayList;

/**
 * Most queries are limited to the rows matching the channelId and userName fields.
 */
public class DBHelper extends SQLiteOpenHelper {

    private String channelId;
    private String userName;

    public boolean isReadyForshipping(String docId) {

        try (SQLiteDatabase db = this.getReadableDatabase()) {
            // Only order rows with TranTypeid 0 for this channel and user are summed. PendingQty
            // counts a null TotBinnedQty as 0.
            Cursor cursor = db.rawQuery("SELECT sum(TotOrderQty) as TotOrderQty, sum(TotBinnedQty) as TotBinnedQty, sum(TotOrderQty)- sum(ifnull(TotBinnedQty,0)) AS PendingQty FROM tbl_ProdStoreTransactions WHERE DocID=? and ChannelID=? and UserName=? and TranTypeid=?", new String[]{docId, channelId, userName, "0"});
            return cursor != null && cursor.getCount() > 0;
        }catch (Exception ex){
            Log.e("DBHelper", ex.toString());
        }
        return false;
    }

    /**
     * Mode 1 writes only StackedQty and leaves BinnedQty unchanged; any other mode writes both.
     * Every mode clears IsSynced.
     */
    public int updatePutawayRecords(String ProdStoreTransID, int mode, int sQty, int bQty)
    {
        ContentValues values = new ContentValues();
        if (mode == 1) {
            values.put("StackedQty", sQty);
            values.put("IsSynced", "0");
        } else {
            values.put("StackedQty", sQty);
            values.put("BinnedQty", bQty);
            values.put("IsSynced", "0");
        }
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // updating row
            return db.update("tbl_ProdStoreTransactions", values,
                    "ProdStoreTransID = ?",
                    new String[]{ProdStoreTransID});
        }
    }

    /**
     * Returns the number of transaction rows updated, or 0 when either update matched nothing; in
     * that case both changes are rolled back.
     */
    public int updatePutawayWMS(String WMSCode,int mode, String ProdID,String BinID, String ProdStoreTranID, int sQty, int bQty)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        int uStackedID = 0;
        ContentValues WMSValues = new ContentValues();
        ContentValues TranValues = new ContentValues();

        if (mode == 1) {
            WMSValues.put("ProdID",ProdID);
            WMSValues.put("BinID", BinID);
            WMSValues.put("IsSynced", "0");
            TranValues.put("StackedQty", sQty);
            TranValues.put("IsSynced", "0");
        } else {
            TranValues.put("BinnedQty", bQty);
            TranValues.put("IsSynced", "0");
        }
        try
        {
            db.beginTransaction();
            int updated = db.update("tbl_WMSCodes",WMSValues,
                    "WMSCode = ?", new String[] { WMSCode });
            // Returning before setTransactionSuccessful lets the finally block end the transaction
            // uncommitted, so the tbl_WMSCodes change is rolled back and 0 is returned.
            if(updated >0) {
                updated = db.update("tbl_ProdStoreTransactions", TranValues,
                        "ProdStoreTransID = ?", new String[]{ProdStoreTranID});
                if (updated <= 0){
                    return uStackedID;
                }
                db.setTransactionSuccessful();
            }
            uStackedID = updated;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
            db.close();
        }

        return uStackedID;

    }

    /**
     * Only mode 0 writes anything. It marks the code as put in with the document, the job card and
     * WMSInQty 1, and stores both quantities on the transaction. Other modes return 0.
     */
    public int updatePutawayWMS(int mode, String transId, int stackedQt,
                                int binnedQty, String wmsCode, String docId, String jobProcId) {
        int val = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues wmsCodesContentValues = new ContentValues();
        ContentValues tranContentValues = new ContentValues();
        if (mode == 0) {

            try {
                wmsCodesContentValues.put("WMSInDocID", docId);
                wmsCodesContentValues.put("WMSInJobCardProcessID", jobProcId);
                wmsCodesContentValues.put("WMSInQty", 1);
                wmsCodesContentValues.put("IsSynced", "0");
                tranContentValues.put("StackedQty", stackedQt);
                tranContentValues.put("BinnedQty", binnedQty);
                tranContentValues.put("IsSynced", "0");

                // Both updates share one transaction, so the code row is kept only when the
                // transaction row also matched.
                db.beginTransaction();
                val = db.update("tbl_WMSCodes", wmsCodesContentValues,
                        "WMSCode = ?", new String[]{wmsCode});
                if (val > 0) {
                    val = db.update("tbl_ProdStoreTransactions",
                            tranContentValues, "ProdStoreTransID = ?",
                            new String[]{transId});
                    if (val > 0) {
                        db.setTransactionSuccessful();
                    } else {
                        val = 0;
                    }
                } else {
                    val = 0;
                }
            } catch (Exception e) {
                Log.e("DBHelper", e.toString());
            } finally {
                db.endTransaction();
                db.close();
            }
        } else {
            // no transaction was started, so only the connection is released
            db.close();
        }
        return val;
    }

    /**
     * Mode 1 records the out document and job card on the pick code; other modes set WMSOutQty to
     * 1. Both modes write both quantities to the transaction.
     */
    public int updatePickWMSData(int mode,String transId,int stackedQty,int binnedQty, String docId,String jGId,String wmsCode, int totBinnedQty) {
        int val = 0;
        boolean isUpdatePickingRecords = false;
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues wmsCodesContentValues = new ContentValues();
        ContentValues tranContentValues= new ContentValues();

        try{
            if(mode ==1){
                wmsCodesContentValues.put("WMSOutDocID", docId);
                wmsCodesContentValues.put("WMSOutJobCardProcessID", jGId);

                wmsCodesContentValues.put("IsSynced", "0");
                tranContentValues.put("StackedQty",stackedQty);
                tranContentValues.put("BinnedQty", binnedQty);
                tranContentValues.put("IsSynced", "0");
            }else{
                wmsCodesContentValues.put("WMSOutQty", "1");
                wmsCodesContentValues.put("IsSynced", "0");
                tranContentValues.put("StackedQty",stackedQty);
                tranContentValues.put("BinnedQty", binnedQty);
                tranContentValues.put("IsSynced", "0");
            }

            val  = db.update("WMSCodesPick",wmsCodesContentValues,
                    "WMSCode = ?", new String[] { wmsCode });
            if(val > 0) {
                val = db.update("tbl_ProdStoreTransactions", tranContentValues, "ProdStoreTransID = ?", new String[]{transId});
                if(val > 0) {
                    isUpdatePickingRecords = true;
                }else {
                    val = 0;
                }
            }
            else {
                val = 0;
            }


        }
        catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        finally {
            db.close();
        }

        // This runs after db.close(), because updateTotBinnedQty opens its own connection. It runs
        // only in mode 0 and only when both updates matched a row; mode 1 and any other mode skip
        // it.
        if(isUpdatePickingRecords && mode == 0) {
            updateTotBinnedQty(transId, totBinnedQty);
        }
        return val;
    }

    /**
     * Only mode 1 sets StackedQty; BinnedQty is never touched here.
     */
    public int updatePickingRecords(String ProdStoreTransID, int mode, int sQty)
    {
        ContentValues values = new ContentValues();
        if (mode == 1) {
            values.put("StackedQty", sQty);
            values.put("IsSynced", "0");
        }
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // updating row
            return db.update("tbl_ProdStoreTransactions", values,
                    "ProdStoreTransID = ?",
                    new String[]{ProdStoreTransID});
        }
    }

    /**
     * Only mode 1 sets quantities; mode 1 writes StackedQty and BinnedQty together.
     */
    public int updateSortingRecords(String ProdStoreTransID, int mode, int sQty, int bQty)
    {
        ContentValues values = new ContentValues();
        if (mode == 1) {
            values.put("StackedQty", sQty);
            values.put("BinnedQty", bQty);
            values.put("IsSynced", "0");
        }
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // updating row
            return db.update("tbl_ProdStoreTransactions", values,
                    "ProdStoreTransID = ?",
                    new String[]{ProdStoreTransID});
        }
    }

    /**
     * Sets TotBinnedQty on every row that shares the DocID of the given transaction, not only on
     * that row. For example, if transaction T1 belongs to document D7, which has three rows, all
     * three get the new total.
     */
    public void updateTotBinnedQty(String ProdStoraTransId, int val) {
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            final String UPDATE_QUERY = "UPDATE tbl_ProdStoreTransactions SET TotBinnedQty=?"
                    + " WHERE DocID=" +
                    "(SELECT DocID FROM tbl_ProdStoreTransactions WHERE ProdStoreTransID=?)";
            db.execSQL(UPDATE_QUERY, new Object[]{String.valueOf(val), String.valueOf(ProdStoraTransId)});
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
    }

    /**
     * Moves a bin transfer code to FromBinId and sets BinnedQty on its transaction row as one
     * transaction. Returns the transaction rows updated, or 0 when the code row did not match.
     */
    public int updateFromBinWMSData(String ProdStoreTransactionBinTransfer,int Qty,String WMSCodesBinTransfer,String FromBinId) {

        SQLiteDatabase db = this.getWritableDatabase();
        int val = 0;
        ContentValues tmpUpdateValues = new ContentValues();
        ContentValues tmpUpdateValues1 = new ContentValues();
        try {
            tmpUpdateValues.put("FromBinID", FromBinId);
            tmpUpdateValues.put("IsSynced", "0");
            tmpUpdateValues1.put("BinnedQty", Qty);
            tmpUpdateValues1.put("IsSynced", "0");

            db.beginTransaction();
            val  = db.update("WMSCodesBinTransfer",tmpUpdateValues,
                    "WMSCode = ?", new String[] { WMSCodesBinTransfer });
            // This return still runs the finally block, and without setTransactionSuccessful the
            // transaction is rolled back, so nothing is written when no code row matched.
            if(val <= 0)
                return val;
            val = db.update("ProductStoreTransactionBinTransfer",
                    tmpUpdateValues1,
                    "ProdStoreTransID = ?",
                    new String[] { ProdStoreTransactionBinTransfer});
            // Returning 0 here undoes the WMSCodesBinTransfer update already made, because
            // endTransaction in the finally block rolls back an unmarked transaction.
            if(val <= 0)
                return 0;
            db.setTransactionSuccessful();

        }
        catch (Exception e){
            Log.e("DBHelper", e.toString());
        }
        finally {
            db.endTransaction();
            db.close();
        }
        return val;
    }

    /**
     * Commits only when a row matched; with a single statement, a 0 count leaves nothing to undo.
     */
    public int updateBinTransferRecords(String ProdStoreTransactionBinTransfer, int Qty){
        int val=0;
        ContentValues updateRecordValues = new ContentValues();
        updateRecordValues.put("BinnedQty", Qty);
        updateRecordValues.put("IsSynced", "0");
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try{
            val = db.update("ProductStoreTransactionBinTransfer", updateRecordValues, "ProdStoreTransID = ?",
                    new String[]{ProdStoreTransactionBinTransfer});
            if(val > 0) {
                db.setTransactionSuccessful();
            }
        }catch(Exception ex){
            Log.e("DBHelper", ex.toString());
        }
        finally{
            db.endTransaction();
            db.close();
        }
        return val;
    }

    public boolean searchSortingWMS(String wmsCode,int mode){
        String selectQuery;
        if(mode ==1){
            // A code matches only when it has been put in (WMSInQty 1), not yet picked out
            // (WMSOutQty 0), and has an out document or an out job card. The text 'null' and the
            // empty string both count as unset.
            selectQuery = "SELECT * FROM WMSCodesPick WHERE WMSCode=?"
                    +" AND ifnull(WMSOutQty,0)=0 AND ifnull(WMSInQty,0)=1 AND ((WMSOutDocID is not null AND WMSOutDocID <>'null' AND WMSOutDocID <>'') " +
                    "OR (WMSOutJobCardProcessID is not null AND WMSOutJobCardProcessID <>'null' AND WMSOutJobCardProcessID <>''))";
            try (SQLiteDatabase db = this.getReadableDatabase()) {
                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(wmsCode)});
                if (cursor != null) {
                    if (cursor.getCount() > 0)
                        return true;
                }

            } catch (Exception e) {
                Log.e("DBHelper", e.toString());
            }
        }
        // Modes other than 1 always return false without querying.
        return false;
    }

    /**
     * Returns at most one row: the oldest transaction by ProdStoreTransDate that has stacked
     * quantity and is not over-allocated. The cursor comes back positioned on that row, or null if
     * the query threw. The caller must close it.
     */
    public Cursor SortingWMSRecords(String wmsCode){
        Cursor curse = null;
        String queryStr ="SELECT A.ProdStoreTransID, ifnull(TotBinnedQty,0) AS TotBinnedQty, ifnull(A.BinnedQty,0) as BinnedQty,"
                +" A.DocNum, ifnull(JobCardProcessNum,'') AS JobCardProcessNum, A.DocID, ifnull(A.InvoiceNum,'') AS InvoiceNum,"
                +" ifnull(A.InvoiceCustomerName,'') AS InvoiceCustomerName, A.BinID, ifnull(A.StackedQty,0) as StackedQty,"
                +" ifnull(E.BinNum,'') AS DispatchBinNum FROM tbl_ProdStoreTransactions A"
                +" inner join WMSCodesPick D on (A.ProdID=D.ProdID AND A.BinID=D.BinID)"
                +" left join tbl_BinMaster E on A.DispatchBinID=E.BinID"
                +" WHERE A.ChannelID=? AND A.UserName=? AND D.WMSCode=?"
                +" AND ifnull(A.StackedQty,0)>0 AND A.StoreQty>=(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)) AND A.TranTypeID=0 ORDER BY A.ProdStoreTransDate LIMIT 1";

        try{
            SQLiteDatabase sqldb = this.getReadableDatabase();
            // String.valueOf turns a null channelId or userName into the text "null", which is
            // then bound as a literal value.
            curse = sqldb.rawQuery(queryStr, new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(wmsCode)});
            curse.moveToFirst();

        }
        catch (Exception e){
            Log.e("DBHelper", e.toString());
        }
        return curse;
    }

    /**
     * Deletes every transaction row of the given type for all channels and users. Returns 0 if the
     * delete threw.
     */
    public int deleteAllProdStoreTransRecord(int tranTypeID){
        int delJobCardRecordsCnt =0;
        try(SQLiteDatabase db = this.getWritableDatabase();){
            delJobCardRecordsCnt = db.delete("tbl_ProdStoreTransactions", "TranTypeID=?",
                    new String[]{String.valueOf(tranTypeID)});

        }catch (Exception e){
            Log.e("DBHelper", e.toString());
            Log.i("DBHelper", "deleteAllProdStoreTransRecord");
        }
        return delJobCardRecordsCnt;
    }

    public int deletePutawayWMS() {
        int delPutWMSInRecordsCnt = 0;
        try (SQLiteDatabase db = this.getWritableDatabase();) {
            // Passing "1" as the where clause deletes every row and still returns how many were
            // removed.
            delPutWMSInRecordsCnt = db.delete("tbl_WMSCodes", "1", null);

        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            Log.i("DBHelper", "deletePutawayWMS");
        }
        return delPutWMSInRecordsCnt;
    }

    public int deletePickWMS() {
        int delPickWMSInRecordsCnt = 0;
        try (SQLiteDatabase db = this.getWritableDatabase();) {
            delPickWMSInRecordsCnt = db.delete("WMSCodesPick", "1", null);
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return delPickWMSInRecordsCnt;
    }

    public int deleteWMSAferSync() {
        int delWMSRecordsCnt = 0;
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // unsynced bin transfer codes of this channel with both bins set
            delWMSRecordsCnt = db.delete("WMSCodesBinTransfer",
                    "IsSynced=0 AND (FromBinID IS NOT NULL AND FromBinID!='null' AND FromBinID!='') AND (ToBinID IS NOT NULL AND ToBinID!='null' AND ToBinID!='') AND ChannelID=?",
                    new String[]{channelId});
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return delWMSRecordsCnt;
    }

    // Removes the bin transfer rows of every job card whose store quantity is fully binned
    public boolean deleteBinTransferAfterSync(){
        int delJobCardRecordsCnt =0;
        boolean isDeleted = false;
        String queryUTranType = "SELECT " +
                "JobCardProcessID " +
                "FROM ProductStoreTransactionBinTransfer " +
                "WHERE ChannelID = ?" +
                " AND UserName= ?" +
                " AND TranTypeID=0" +
                " GROUP BY JobCardProcessID" +
                " HAVING SUM(StoreQty)=SUM(IFNULL(BinnedQty,0));";
        try(SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor curse = db.rawQuery(queryUTranType, new String[]{String.valueOf(channelId), String.valueOf(userName)});
            curse.moveToFirst();
            if (curse != null && curse.getCount() > 0) {
                while (!curse.isAfterLast()) {
                    // deleteBinTransfer opens and closes its own writable connection for each job
                    // card while this cursor is still being read.
                    delJobCardRecordsCnt = deleteBinTransfer(curse.getString(0));
                    curse.moveToNext();
                }
            }
        }catch (Exception e){
            Log.e("DBHelper", e.toString());
        }
        // The count holds only the value from the last deleteBinTransfer call in the loop.
        if(delJobCardRecordsCnt > 0){
            isDeleted = true;
        }
        return isDeleted;
    }


    public int deleteBinTransfer(String JobCardProcessID) {

        SQLiteDatabase db= this.getWritableDatabase();
        int delJobCardRecordsCnt =0;
        try{
            delJobCardRecordsCnt = db.delete("ProductStoreTransactionBinTransfer","JobCardProcessID=?",
                    new String[]{JobCardProcessID});
        }
        catch (Exception e){
            Log.e("DBHelper", e.toString());
        }
        finally {
            db.close();
        }
        return delJobCardRecordsCnt;
    }

    public int deleteItemPickRecords(){
        int delJobCardRecordsCnt =0;
        try(SQLiteDatabase db = this.getWritableDatabase()){
            delJobCardRecordsCnt = db.delete("ItemsPickProcess","1",null);
        }catch (Exception e){
            Log.e("DBHelper", e.toString());
            Log.i("DBHelper", "deletePickRecord");
        }
        return delJobCardRecordsCnt;
    }

    public int deleteItemProcessRecords(){
        int delJobCardRecordsCnt =0;
        try(SQLiteDatabase db = this.getWritableDatabase()){
            delJobCardRecordsCnt = db.delete("ItemsProcess","1",null);
        }catch (Exception e){
            Log.e("DBHelper", e.toString());
            Log.i("DBHelper", "deletePickRecord");
        }
        return delJobCardRecordsCnt;
    }

    /**
     * The cursor is returned already moved to its first row, or null if the query threw. The
     * caller must close it.
     */
    public Cursor SearchProducts(String text,int mode ){
        Cursor dbCursor = null;
        String queryStr = "";
        String[] queryArgs = null;
        switch (mode) {
            case 1:
                // TotalProdQty is the quantity still pending. For example, StoreQty 10 with
                // StackedQty 3 and BinnedQty null gives 7. Only rows with a positive pending
                // quantity are returned.
                queryStr = "SELECT C.ProdNum ," +
                        "(A.StoreQty-(IFNULL(A.StackedQty,0)+IFNULL(A.BinnedQty,0))) AS TotalProdQty," +
                        "A.StackedQty AS StackedQty " +
                        "FROM tbl_ProdStoreTransactions A " +
                        "INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                        "where A.ChannelID=? " +
                        "AND TranTypeID = 1 " +
                        "AND UserName= ? " +
                        "and C.ProdNum=? " +
                        "AND A.StoreQty>(IFNULL(A.StackedQty,0)+IFNULL(A.BinnedQty,0))";
                queryArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(text)};
                break;
            case 2:
                queryStr = "select C.ProdNum,  sum(ifnull(A.StackedQty,0)) as StackedQty, " +
                        " A.DocNum from tbl_ProdStoreTransactions A" +
                        " INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID" +
                        " where A.ChannelID=? AND A.UserName=?" +
                        " AND A.TranTypeID=0 AND Prodnum = ?" +
                        "  and ifnull(A.StackedQty,0)>0   ";
                queryArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(text)};
                break;
            case 3:
                queryStr = "select B.BinNum as BinNum,sum(ifnull(A.StackedQty,0)) as StackedQty" +
                        " from tbl_ProdStoreTransactions A" +
                        " inner join tbl_BinMaster B on A.BinID=B.BinID" +
                        " where (A.ChannelID=? AND A.TranTypeID=1" +
                        " AND A.UserName=?" +
                        " AND BinNum = ?" +
                        " and ifnull(A.StackedQty,0)>0)";
                queryArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(text)};
                break;
            case 4:
                // Only rows with a positive pending quantity are included in the sum, so the sum
                // never shrinks because of over-binned rows.
                queryStr = "select B.BinNum as BinNum," +
                        " sum(A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))) AS TotPendingQty" +
                        " from tbl_ProdStoreTransactions A inner join tbl_BinMaster B" +
                        " on A.BinID=B.BinID" +
                        " where A.ChannelID=? AND A.UserName=?" +
                        " AND A.TranTypeID=0 AND BinNum = ?" +
                        " and (A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)))>0  ";
                queryArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(text)};
                break;
        }
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            dbCursor = db.rawQuery(queryStr, queryArgs);
            dbCursor.moveToFirst();

        }
        catch (Exception e){
            Log.e("DBHelper", e.toString());
        }
        return dbCursor;
    }

    /**
     * The first element is always a header row. A mode other than 1 or 2 returns a list with only
     * no rows.
     */
    public ArrayList<Stacklist> SearchProductItems(String text,int mode ) {
        ArrayList<Stacklist> tmpList = new ArrayList<Stacklist>();
        String queryStr;
        switch (mode)
        {
            case 1:
                queryStr = "SELECT C.ProdNum ,SUM(A.StoreQty-(IFNULL(A.StackedQty,0)+IFNULL(A.BinnedQty,0))) AS TotalProdQty, " +
                        "SUM(A.StackedQty) AS StackedQty " +
                        "FROM tbl_ProdStoreTransactions A " +
                        "INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                        "where A.ChannelID=? " +
                        "AND TranTypeID = 1 " +
                        "AND UserName=? " +
                        "and C.ProdNum LIKE ? " +
                        "AND A.StoreQty>(IFNULL(A.StackedQty,0)+IFNULL(A.BinnedQty,0)) " +
                        "GROUP BY A.ProdID";
                tmpList.add(new Stacklist("PRODUCT#", "PENDING" , "STACKED"));
                break;
            case 2:
                queryStr = "select C.ProdNum,  sum(ifnull(A.StackedQty,0)) as StackedQty, " +
                        " A.DocNum from tbl_ProdStoreTransactions A" +
                        " INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID" +
                        " where A.ChannelID=? AND A.UserName=?" +
                        " AND A.TranTypeID=0 AND IFNULL(StackedQty,0)>0 AND C.ProdNum LIKE ?" +
                        " GROUP BY A.ProdID, A.DocNum";
                tmpList.add(new Stacklist("PRODUCT#", "ORDER #" , "PENDING"));
                break;
            default:
                return tmpList;
        }
        SQLiteDatabase sqldb = this.getReadableDatabase();
        Cursor curse = sqldb.rawQuery(queryStr,
                new String[]{String.valueOf(channelId), String.valueOf(userName), "%" + text + "%"});
        curse.moveToFirst();
        Integer pendingInt = 0;
        Integer stackedInt = 0;
        while (curse.isAfterLast() == false) {
            switch (mode) {
                case 1:
                    pendingInt = Integer.parseInt(curse.getString(1));
                    stackedInt = Integer.parseInt(curse.getString(2));
                    tmpList.add(new Stacklist(curse.getString(0), pendingInt.toString() , stackedInt.toString()));
                    break;
                case 2:
                    // Rows whose product number Library.isValidStr rejects are left out of the
                    // list.
                    if(Library.isValidStr(curse.getString(0))) {
                        pendingInt = Integer.parseInt(curse.getString(1));
                        tmpList.add(new Stacklist(curse.getString(0), curse.getString(2) , pendingInt.toString()));
                    }
                    break;
            }
            curse.moveToNext();
        }
        return tmpList;
    }

}
