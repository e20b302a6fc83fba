package albevel.com.expandwms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import albevel.com.expandwms.model.BinTransferSummery;
import albevel.com.expandwms.model.DocumentFiles;
import albevel.com.expandwms.model.ItemPickProcess;
import albevel.com.expandwms.model.ItemProcess;
import albevel.com.expandwms.model.ItemsPutawayProcess;
import albevel.com.expandwms.model.PickBin;
import albevel.com.expandwms.model.SyncLog;
import albevel.com.expandwms.utility.Library;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Most queries bind this and userName. String.valueOf turns a null field into the text "null",
     * never SQL NULL.
     */
    private String channelId;
    private String userName;

    /**
     * Index 0 of the result is always the header row, so data starts at index 1. binSearch matches
     * anywhere in the bin number. Type 1 totals stacked quantity of outgoing records
     * (TranTypeID=1). Type 2 totals what is still pending on incoming ones (TranTypeID=0).
     */
    public ArrayList<PickBin> SearchBinItems(String binSearch, int type){
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "";
        String[] selectionArgs = null;
        PickBin binPickSum;
        ArrayList<PickBin> binPickSumList = new ArrayList<>();
        binPickSumList.add(new PickBin("BIN #", "AVL QTY"));

        if(type==1){
            selectQuery="select B.BinNum as BinNum,sum(ifnull(A.StackedQty,0)) as StackedQty from tbl_ProdStoreTransactions A inner join tbl_BinMaster B on A.BinID=B.BinID where (A.ChannelID=? AND A.TranTypeID=1 " +
                    "AND A.UserName=? AND B.BinNum Like '%' || ? || '%') GROUP BY A.BINID";
            selectionArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(binSearch)};
        }else if(type==2){
            // Pending quantity is StoreQty minus stacked plus binned. With StoreQty 10, StackedQty
            // 3 and BinnedQty 4 the bin shows 3. Bins with nothing pending are left out.
            selectQuery="select B.BinNum as BinNum, sum(A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))) AS TotPendingQty from tbl_ProdStoreTransactions A inner join tbl_BinMaster B on A.BinID=B.BinID where A.ChannelID=? AND A.UserName=? AND A.TranTypeID=0 AND BinNum LIKE '%' || ? || '%' and (A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)))>0 group by A.BinID";
            selectionArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(binSearch)};
        }
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            // Rows whose bin number fails Library.isValidStr are skipped rather than shown.
            if(Library.isValidStr(cursor.getString(0))) {
                // The quantity column must hold an integer string, or parseInt throws.
                Integer finQty = Integer.parseInt(cursor.getString(1));
                binPickSum = new PickBin(cursor.getString(0), finQty.toString());
                binPickSumList.add(binPickSum);
            }
            cursor.moveToNext();
        }
        return binPickSumList;
    }

    /**
     * Returns an empty summary, never null, when nothing matches or the query fails. It picks the
     * oldest record by ProdStoreTransDate in the given bin whose WMS code has a from bin but no to
     * bin yet. Its JobCardProcessID must also have an outgoing record (TranTypeID=1) that is fully
     * binned. Any type other than 1 leaves the query empty.
     */
    public BinTransferSummery getToBinRecords(String wmsCode, String ToBinID, int type){
        BinTransferSummery binTransferSummery = new BinTransferSummery();
        try(SQLiteDatabase db = getReadableDatabase()){

            String selectQuery="";
            String[] selectionArgs = null;
            if(type==1) {
                selectQuery = "SELECT A.ProdID, A.BinID, C.ProdNum, * FROM ProductStoreTransactionBinTransfer A " +
                        "INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID LEFT JOIN WMSCodesBinTransfer D ON (A.ProdID=D.ProdID) " +
                        "WHERE A.ChannelID=? AND A.TranTypeID=0 AND A.UserName=? AND A.BinID=? " +
                        "AND D.WMSCode=? AND (FromBinID IS NOT NULL AND FromBinID!='null' AND FromBinID!='') " +
                        "AND (ToBinID IS NULL OR ToBinID == 'null' OR ToBinID == '') " +
                        "AND A.JobCardProcessID IN (SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer WHERE TranTypeID=1 AND StoreQty=ifnull(BinnedQty,0) AND ChannelID=? AND UserName=?) " +
                        "ORDER BY ProdStoreTransDate LIMIT 1";
                // The argument order must match the placeholders: channel, user, bin, WMS code,
                // then channel and user again for the subquery.
                selectionArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(ToBinID),
                        String.valueOf(wmsCode), String.valueOf(channelId), String.valueOf(userName)};
            }
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor != null && cursor.getCount()>0) {
                cursor.moveToFirst();
                binTransferSummery.setProdStoreTransId(cursor.getString(cursor.getColumnIndex("ProdStoreTransID")));
                binTransferSummery.setProdId(cursor.getString(cursor.getColumnIndex("ProdID")));
                binTransferSummery.setBinId(cursor.getString(cursor.getColumnIndex("BinID")));
                binTransferSummery.setProdNum(cursor.getString(cursor.getColumnIndex("ProdNum")));
                binTransferSummery.setStoreQty(cursor.getInt(cursor.getColumnIndex("StoreQty")));
                binTransferSummery.setBinnedQty(cursor.getInt(cursor.getColumnIndex("BinnedQty")));
                binTransferSummery.setJobCardProcessID(cursor.getString(cursor.getColumnIndex("JobCardProcessID")));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return binTransferSummery;
    }

    /**
     * Both updates run in one transaction, and it is committed only when each one changes at least
     * one row. If the WMS code is unknown or the transaction row is missing, neither table is
     * changed.
     */
    public int updateToBinWMSData(String product_store_trans_id, int received_qty, String wms_code, String tobinid){
        SQLiteDatabase db = this.getWritableDatabase();
        int status =0;


        //Values for the WMS code record
        ContentValues args = new ContentValues();
        args.put("ToBinID", tobinid);
        args.put("IsSynced", "0");

        //Values for the incoming record
        ContentValues inComingRcrd = new ContentValues();
        inComingRcrd.put("BinnedQty", received_qty);
        inComingRcrd.put("IsSynced", "0");

        try {
            db.beginTransaction();
            // The WMS code row gets its destination bin and IsSynced "0". Zero rows here skips the
            // second update and leaves status at 0.
            status = db.update("WMSCodesBinTransfer", args, "WMSCode = ?", new String[]{wms_code});
            if (status > 0) {
                status = db.update("ProductStoreTransactionBinTransfer", inComingRcrd, "ProdStoreTransID = ?", new String[]{product_store_trans_id});
                if(status > 0){
                    db.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        } finally {
            db.endTransaction();
            db.close();
        }
        return status;
    }

    /**
     * For type 1 this is true when the WMS code has a from bin but no to bin yet. That is, it is
     * waiting for its destination.
     */
    public boolean searchBinTransferTobinWMS(int type, String wmscode){
        boolean success = false;
        String selectQuery = "SELECT * FROM WMSCodesBinTransfer";
        if(type==1){
            selectQuery = new StringBuilder().append(selectQuery)
                    .append(" WHERE WMSCode = ?")
                    .append(" AND FromBinID IS NOT NULL AND FromBinID <> '' AND FromBinID <> 'NULL'")
                    .append(" AND (ToBinID IS NULL OR ToBinID = ''")
                    .append(" OR ToBinID = 'NULL')").toString();
        }
        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{wmscode});
            if (cursor != null) {
                if(cursor.getCount()>0){
                    success = true;
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return success;
    }

    /**
     * Returns true only after rows were actually deleted. It returns false while binning is in
     * progress, and also when ProductStoreTransactionBinTransfer is already empty.
     */
    public boolean clearBinTransferData() {
        boolean success = false;
        SQLiteDatabase wdb = this.getWritableDatabase();
        int status = 0;
        String query = "SELECT * FROM ProductStoreTransactionBinTransfer WHERE ChannelID = ? AND UserName= ? AND " +
                "TranTypeID=0 AND ifnull(BinnedQty,0)>0";
        SQLiteDatabase rdb = this.getReadableDatabase();

        try {
            Cursor cursor = rdb.rawQuery(query, new String[]{String.valueOf(channelId), String.valueOf(userName)});
            // Any incoming record (TranTypeID=0) of this channel and user that already has
            // BinnedQty above 0 blocks the clear, so partly binned work is kept.
            if (cursor!=null && cursor.getCount() > 0) {
                success = false;

            } else {
                //Delete all bin transfer data
                status = wdb.delete("ProductStoreTransactionBinTransfer", "1", null);
                if (status > 0) {
                    wdb.delete("WMSCodesBinTransfer", "1", null);
                    success = true;
                }
            }
        }catch(Exception e){
            Log.e("DBHelper", e.toString());
        }finally {
            wdb.close();
            rdb.close();
        }
        return success;
    }

    /**
     * Returns true while at least one record of this channel and user still has StoreQty different
     * from its BinnedQty, with a missing BinnedQty counted as 0.
     */
    public boolean isBinTransferTaskOver(){
        getWritableDatabase();
        String query = "SELECT * FROM ProductStoreTransactionBinTransfer WHERE ChannelID = ? AND UserName= ? " +
                "AND StoreQty<>ifnull(BinnedQty,0);";
        boolean success = false;
        try (SQLiteDatabase rdb = getReadableDatabase()) {

            Cursor cursor = rdb.rawQuery(query, new String[]{String.valueOf(channelId), String.valueOf(userName)});
            if (cursor!=null && cursor.getCount() > 0){
                // StoreQty and BinnedQty are not equal on some record
                success = true;
            }
        }
        return success;
    }

    /**
     * Removes records of one transaction type for every channel and user.
     */
    public int deleteAllBinTransferRecord(int tran_type_id){

        int success = 0;

        try (SQLiteDatabase wdb = getWritableDatabase()) {
            success = wdb.delete("ProductStoreTransactionBinTransfer", "TranTypeID=?", new String[]{String.valueOf(tran_type_id)});
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return success;
    }

    /**
     * Empties the whole WMS code table and returns the removed row count.
     */
    public int deleteBinTransferWMS(){

        int success = 0;

        try (SQLiteDatabase wdb = getWritableDatabase()) {
            success = wdb.delete("WMSCodesBinTransfer", "1", null);
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return success;
    }

    /**
     * The where clause "1" deletes every row and makes delete return how many were removed. It
     * returns 0 on failure.
     */
    public int truncateProuctMaster() {
        int assetCount=0;
        try (SQLiteDatabase wdb = getWritableDatabase()) {
            assetCount = wdb.delete("tbl_product_master", "1", null);
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return assetCount;
    }

    public int truncateStoreMaster() {
        int assetCount=0;
        try (SQLiteDatabase wdb = getWritableDatabase()) {
            assetCount = wdb.delete("tbl_StoreMaster", "1", null);
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return assetCount;
    }

    public int truncateBinMaster() {
        int assetCount=0;
        try (SQLiteDatabase wdb = getWritableDatabase()) {
            assetCount = wdb.delete("tbl_BinMaster", "1", null);
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return assetCount;
    }

    /**
     * Inserts when no row exists for the table name and updates otherwise, keyed on TableName. The
     * return is the new row id after an insert but the changed row count after an update. It is 0
     * when the insert throws.
     */
    public long insertSyncLogData(SyncLog syncLog){
        long syncLogCount = 0L;
        SyncLog currenSyncLog = getSyncLogData(syncLog.getTableName());

        if(currenSyncLog == null){
            SQLiteDatabase db = getWritableDatabase();

            try {

                //Create sync log param
                ContentValues args = new ContentValues();
                args.put("TableName", syncLog.getTableName());
                args.put("SyncDate", syncLog.getLastSync());

                //Execute query
                syncLogCount = db.insertOrThrow("SyncLog", null, args);
            } catch (Exception e) {
                Log.i("DBHelper", e.toString());
            }
            db.close();
        }else{
            syncLogCount = updateSyncLogData(syncLog);
        }

        return syncLogCount;
    }

    public long updateSyncLogData(SyncLog SyncLog){

        SQLiteDatabase db = getWritableDatabase();
        long count = 0;

        try {

            ContentValues args = new ContentValues();
            args.put("TableName", SyncLog.getTableName());
            args.put("SyncDate", SyncLog.getLastSync());

            //Update query
            count = db.update("SyncLog", args, "TableName=?", new String[]{SyncLog.getTableName()});
        } catch (Exception e) {
            Log.i("DBHelper", e.toString());
        }
        db.close();

        return count;
    }
    /**
     * Returns null when the table name has no row or the query fails. Only the first matching row
     * is read.
     */
    public SyncLog getSyncLogData(String tableName){

        SyncLog syncLog =null;
        String query = "SELECT id, TableName, SyncDate FROM SyncLog WHERE TableName = ?;";
        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(query, new String[]{tableName});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                syncLog = new SyncLog(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return syncLog;
    }

    /**
     * Counts unsynced transaction rows of the given type whose product needs a WMS code, across
     * all channels and users. The type is written into the SQL as a quoted literal rather than
     * bound.
     */
    public int getPutawayPickWMSProductCount(int tranType){

        int WMSProductCount = 0;
        String query = "SELECT count(pst.prodid) as record FROM tbl_ProdStoreTransactions pst " +
                "inner join tbl_product_master pm" +
                " on pst.prodid=pm.prodid" +
                " where ifnull(pm.ProdIsWMSCodeApplicable,0)=1" +
                " and pst.trantypeid='"+String.valueOf(tranType)+"'" +
                " AND pst.ISSYNCED=0; ";

        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                WMSProductCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return WMSProductCount;
    }

    /**
     * Returns null when the bin number is unknown or the lookup fails.
     */
    public String getBinID (String binNum){
        String binID=null;
        String query = "SELECT BinID FROM tbl_BinMaster WHERE BinNum=?;";

        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(query, new String[]{binNum});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                binID = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return binID;
    }

    /**
     * The file is recorded under the current userName. Returns the new row id, or 0 if the insert
     * throws.
     */
    public long addLogFiles(DocumentFiles documentFiles){
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0L;
        try {
            //Create log file param
            ContentValues args = new ContentValues();
            args.put("FileName", documentFiles.getArchive());
            args.put("FileType", documentFiles.getFileType());
            args.put("UserName", userName);
            args.put("Datecreated", documentFiles.getDateCreated());

            //Execute query
            id = db.insertOrThrow("LogFiles", null, args);

        } catch (Exception e) {
            Log.i("DBHelper", e.toString());
        }
        db.close();
        return id;
    }

    /**
     * Returns null, not an empty list, when the user has no log files or the query fails.
     */
    public List<DocumentFiles> getLogFiles(){
        List<DocumentFiles> docFiles = new ArrayList<>();
        DocumentFiles documentFiles;
        String selectQuery = "SELECT FileName, FileType, Datecreated FROM LogFiles WHERE UserName=?";

        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{userName});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // The constructor takes name, date and type in that order, which differs from
                    // the column order in the query.
                    documentFiles = new DocumentFiles(cursor.getString(0), cursor.getString(2), cursor.getString(1));
                    docFiles.add(documentFiles);
                    cursor.moveToNext();
                }
                return docFiles;
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return null;
    }

    /**
     * The HAVING keeps the group only when its store total equals its stacked total or its binned
     * total. With StoreQty 5+5 and StackedQty 5+5 the row count 2 is returned. With StackedQty 5+2
     * and no BinnedQty the group is dropped and 0 is returned.
     */
    public int getProdQtyForSync(String tranTypeID){
        int counter = 0;
        String query = "SELECT COUNT(ProdStoreTransID) AS record FROM tbl_ProdStoreTransactions" +
                " WHERE CHANNELID=? AND USERNAME=?" +
                " AND TRANTYPEID=?" +
                " GROUP BY TRANTYPEID" +
                " HAVING SUM(IFNULL(STOREQTY,0))=SUM(IFNULL(STACKEDQTY,0)) OR SUM(IFNULL(STOREQTY,0))=SUM(IFNULL(BINNEDQTY,0));";
        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(tranTypeID)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                counter = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return counter;
    }

    /**
     * Index 0 is a header row. The quantity is the number of synced rows per item, not a sum of
     * quantities. The batch number shown comes from one row of each group.
     */
    public List<PickBin> getItemsPutawayRecord(){
        List<PickBin> itemList = new ArrayList<>();
        PickBin data ;
        itemList.add(new PickBin("BATCH#","AVL QTY"));

        try (SQLiteDatabase db = getReadableDatabase()) {
            String selectQuery = "SELECT ItemBatchNum, COUNT(ItemID) AS QTY FROM ItemsPutawayProcess " +
                    "WHERE IsSynced='1' AND ChannelID=? AND UserName=?  GROUP BY ItemID ORDER BY ItemID;";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName});
            cursor.moveToFirst();
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    data = new PickBin();
                    data.setBinnum(cursor.getString(0));
                    data.setQuantity(cursor.getString(1));

                    itemList.add(data);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return  itemList;
    }

    /**
     * Index 0 is a header row. The quantity is the number of synced pick rows per bin.
     */
    public List<PickBin> getItemsPickRecord(){
        List<PickBin> itemList = new ArrayList<>();
        PickBin data ;
        itemList.add(new PickBin("BIN #","AVL QTY"));

        try (SQLiteDatabase db = getReadableDatabase()) {
            String selectQuery = "SELECT BinNum, COUNT(BinID) AS QTY FROM ItemsPickProcess " +
                    "WHERE IsSynced='1' AND ChannelID=? AND UserName=?  GROUP BY BinID ORDER BY BinID;";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName});
            cursor.moveToFirst();
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    data = new PickBin();
                    data.setBinnum(cursor.getString(0));
                    data.setQuantity(cursor.getString(1));

                    itemList.add(data);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return  itemList;
    }

    /**
     * Index 0 is a header row. Each remaining entry is the summed ItemQty of one item's
     * unprocessed rows, with a missing IsProcessed counted as unprocessed.
     */
    public List<ItemProcess> getItemsProcessRecord(){

        List<ItemProcess> itemList = new ArrayList<>();
        ItemProcess data;
        String selectQuery = "SELECT ItemId, ItemBatchNum, SUM(ItemQty) AS ReqQty" +
                " FROM ItemsProcess WHERE ChannelID=? AND Username=?  AND IFNULL(IsProcessed,'0')==0 GROUP BY ItemId ORDER BY ItemBatchNum ASC;";

        itemList.add(new ItemProcess("BATCH#","REQ QTY"));
        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName});

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        data = new ItemProcess();
                        data.setItemBatchNum(cursor.getString(1));
                        data.setReqQty(cursor.getString(2));

                        itemList.add(data);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e("DBHelper", e.toString());
            }
        return itemList;
 }

    /**
     * Index 0 is a three-column header. There is one entry per document of the item. ItemQty comes
     * from one row of each group and is not summed.
     */
    public ArrayList<ItemProcess> getAllItemsProcessRecord(String itemID){
        ArrayList<ItemProcess> itemList = new ArrayList<>();
        ItemProcess data ;
        itemList.add(new ItemProcess("BATCH#", "ORD#", "REQ QTY"));

        try (SQLiteDatabase db = getReadableDatabase()) {
            // DocRefNum is returned as an empty string when missing, so the order number column is
            // never null.
            String selectQuery = "SELECT ItemId, ItemBatchNum, IFNULL(DocRefNum,'') AS DocRefNum, DocID, DocNum, ItemQty AS ReqQty FROM ItemsProcess " +
                    "WHERE ChannelID=? AND Username=? AND ItemId=? AND IFNULL(IsProcessed,'0')==0 GROUP BY ItemId, DocID, DocNum;";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName, itemID});

            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    data = new ItemProcess();
                    data.setItemID(cursor.getString(0));
                    data.setItemBatchNum(cursor.getString(1));
                    data.setOrderNum(cursor.getString(2));
                    data.setDocID(cursor.getString(3));
                    data.setDocNum(cursor.getString(4));
                    data.setReqQty(cursor.getString(5));

                    itemList.add(data);
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return  itemList;
    }

    /**
     * Only rows not yet synced (IsSynced '0') are returned, with no header row. The list is empty
     * when there are none.
     */
    public List<ItemsPutawayProcess> getAllItemsPutawayRecord(){
        List<ItemsPutawayProcess> allItemsPutawayRecords = new ArrayList<>();
        ItemsPutawayProcess itemsPutawayProcess;
        String selectQuery="SELECT ItemID, BinID FROM ItemsPutawayProcess WHERE IsSynced='0' AND ChannelID=? AND UserName=?;";
        try(SQLiteDatabase db = getReadableDatabase()){

            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName});
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    itemsPutawayProcess = new ItemsPutawayProcess();
                    itemsPutawayProcess.setItemID(cursor.getString(0));
                    itemsPutawayProcess.setBinID(cursor.getString(1));
                    allItemsPutawayRecords.add(itemsPutawayProcess);
                    cursor.moveToNext();
                }
            }

        }catch(Exception e){
            Log.e("DBHelper", e.toString());
        }
        return allItemsPutawayRecords;
    }

    /**
     * Only rows not yet synced are returned, with no header row. The list is empty when there are
     * none.
     */
    public List<ItemPickProcess> getAllItemsPickRecord(){
        List<ItemPickProcess> allItemsPickProcess = new ArrayList<>();
        ItemPickProcess itemPickProcess;
        String selectQuery="SELECT ItemID, DocID, ProdDocID, BinID FROM ItemsPickProcess WHERE IsSynced='0' AND ChannelID=? AND UserName=?;";
        try(SQLiteDatabase db = getReadableDatabase()){

            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName});
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    itemPickProcess = new ItemPickProcess();
                    itemPickProcess.setItemID(cursor.getString(0));
                    itemPickProcess.setDocID(cursor.getString(1));
                    itemPickProcess.setProdDocID(cursor.getString(2));
                    itemPickProcess.setBinID(cursor.getString(3));
                    allItemsPickProcess.add(itemPickProcess);
                    cursor.moveToNext();
                }
            }

        }catch(Exception e){
            Log.e("DBHelper", e.toString());
        }
        return allItemsPickProcess;
    }
}
