package albevel.com.expandwms.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import albevel.com.expandwms.model.BinTransferProdStore;
import albevel.com.expandwms.model.BinTransferSummery;
import albevel.com.expandwms.model.BinTransferWMS;
import albevel.com.expandwms.model.PickWMSCodes;
import albevel.com.expandwms.model.ProdStoreSortingSummary;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.PutawayWMSCodes;
import albevel.com.expandwms.model.doclastupdateddate.DocumentUpdatedDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Most queries are scoped to the current channel and user held in these fields; the WMS putaway
 * and pick reads are not.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Bound through String.valueOf in most queries, so a null field becomes the text "null" and
     * matches only rows stored with that text.
     */
    private String channelId;
    private String userName;

    /************** Get product stock total pending for To Bin Transfer.********/
    public int getProdQtyForToBinTransfer(String BinID, String ProdID) {
        int prodStoreSortings = 0;
        // Pending is StoreQty minus BinnedQty with NULL counted as 0, so StoreQty 10 with
        // BinnedQty NULL adds 10 and with BinnedQty 4 adds 6. Only processes whose TranTypeID 1
        // rows sum to fully binned are counted, and that sub-select is not limited by channel or
        // user.
        String selectQuery =
            "SELECT SUM(StoreQty-IFNULL(BinnedQty,0)) AS PendingQty FROM ProductStoreTransactionBinTransfer" +
            " WHERE ChannelID=? AND UserName=?"+
            " AND TranTypeID= "+ 0 +
            " AND StoreQty>IFNULL(BinnedQty,0)"+
            " AND JobCardProcessID in ( SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer where TranTypeID="+ 1 +" group by JobCardProcessID HAVING sum(StoreQty) = sum(IFNULL(BinnedQty,0)))";
        List<String> args = new ArrayList<>();
        // Channel and user always take the first two placeholders, ahead of the optional bin and
        // product filters appended below.
        args.add(String.valueOf(channelId));
        args.add(String.valueOf(userName));

        // For TO BIN Transfer filter.
        if(!TextUtils.isEmpty(BinID) && !TextUtils.isEmpty(ProdID)){
            selectQuery += " AND BinID=? AND ProdID=?";
            args.add(BinID);
            args.add(ProdID);
        }else if(!TextUtils.isEmpty(BinID)){
            selectQuery += " AND BinID=?";
            args.add(BinID);
        }

        Cursor c;
        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            c = db.rawQuery(selectQuery, args.toArray(new String[0]));
            c.moveToFirst();
            // An aggregate without GROUP BY always yields exactly one row, so this loop runs once;
            // when nothing matches, SUM is NULL rather than 0.
            while (!c.isAfterLast()) {
                prodStoreSortings = c.getInt(0);
                c.moveToNext();
            }

        } catch (Exception ex) {
            // Any failure is logged and 0 is returned, which callers cannot tell apart from
            // nothing pending.
            Log.e("DBHelper", ex.toString());
        }

        return prodStoreSortings;
    }

    /************** Get highest priority sales material document with stacked quantity for sorting.**********/
    public List<ProdStoreSortingSummary> getProdForSorting(String ProdID) {
        List<ProdStoreSortingSummary> ProdStoreSortings = new ArrayList<>();
        // Non-aggregated columns in a GROUP BY take their values from one row of each group, so
        // the quantities come from a single transaction, not from totals. LIMIT 1 means the list
        // holds at most one entry: high priority first, then the largest StackedQty. ProdID in
        // ORDER BY is fixed by the WHERE clause.
        String selectQuery = "SELECT IsHighPriority, StoreQty, StackedQty, BinnedQty, TotBinnedQty" +
                ", ProdStoreTransID, ProdID, DocNum,"+
                " IFNULL(InvoiceNum,'') AS InvoiceNum," +
                " IFNULL(InvoiceCustomerName,'') AS InvoiceCustomerName" +
                " from tbl_ProdStoreTransactions" +
                " where ChannelID=?"+
                " AND UserName=?"+
                " AND TranTypeID="+ 0 +""+
                " AND ProdID=?"+
                " AND ifnull(StackedQty,0)>0" +
                " GROUP BY IsHighPriority, DocNum" +
                " ORDER BY IsHighPriority DESC, ProdID, StackedQty DESC LIMIT 1";
        Cursor c;

        try (final SQLiteDatabase db = this.getWritableDatabase()) {
            c = db.rawQuery(selectQuery, new String[] {String.valueOf(channelId), String.valueOf(userName), String.valueOf(ProdID)});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // Column 0 is only used for ordering; the constructor takes columns 1 to 9 in
                    // select order, so reordering the select list shifts every argument.
                    final ProdStoreSortingSummary ProdStore = new ProdStoreSortingSummary(
                            c.getString(1), c.getString(2), c.getString(3),
                            c.getString(4), c.getString(5), c.getString(6),
                            c.getString(7), c.getString(8), c.getString(9)
                    );
                    ProdStoreSortings.add(ProdStore);
                    c.moveToNext();
                }
                c.close();
            }
        } catch (Exception ex) {
            // Errors are logged and whatever was collected so far is returned.
            Log.e("DBHelper", ex.toString());
        }
        return ProdStoreSortings;
    }

    /************** Get sales material doc ids for sorting.**********/
    public List<DocumentUpdatedDate> getDocDataForSorting(String ProdID) {
        List<DocumentUpdatedDate> documentUpdatedDates = new ArrayList<>();
        // One row per priority and document pair. Unlike getProdForSorting, StackedQty sorts
        // ascending here and there is no limit.
        String selectQuery = "SELECT DocID, ProdStoreTransID, Datecreated FROM tbl_ProdStoreTransactions" +
                " WHERE ChannelID=?"+
                " AND UserName=?"+
                " AND TranTypeID="+ 0 +""+
                " AND ProdID=?"+
                " AND IFNULL(StackedQty,0)>0"+
                " GROUP BY IsHighPriority, DocNum" +
                " ORDER BY IsHighPriority DESC, ProdID, StackedQty;";
        Cursor c;

        try (final SQLiteDatabase db = this.getWritableDatabase()) {
            c = db.rawQuery(selectQuery, new String[] {String.valueOf(channelId), String.valueOf(userName), String.valueOf(ProdID)});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    final DocumentUpdatedDate documentUpdatedDate = new DocumentUpdatedDate();
                    documentUpdatedDate.setDocId(c.getString(0));
                    documentUpdatedDate.setProdStoreTransId(c.getString(1));
                    // Datecreated is stored as the app sync date.
                    documentUpdatedDate.setAppSyncDate(c.getString(2));
                    documentUpdatedDates.add(documentUpdatedDate);
                    c.moveToNext();
                }
                c.close();
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return documentUpdatedDates;
    }

    /************** Get product quantity with pending Bin transfer from bin. *********/
    public List<BinTransferSummery> getProdForFromBin(String BinID, String ProdID) {
        List<BinTransferSummery> BinTransferSummeries = new ArrayList<>();
        // Only from-bin rows with something left to move, oldest first. StoreQty 12 with BinnedQty
        // 5 gives PendingQty 7.
        String selectQuery = "SELECT *, (StoreQty-IFNULL(BinnedQty,0)) AS PendingQty" +
                " FROM ProductStoreTransactionBinTransfer" +
                " WHERE ChannelID=?" +
                " AND UserName=?" +
                " AND TranTypeID="+ 1 +
                " AND BinID=?" +
                " AND StoreQty>IFNULL(BinnedQty,0)" +
                " AND ProdID=?"+
                " ORDER BY ProdStoreTransDate;";
        Cursor c;

        try (final SQLiteDatabase db = this.getWritableDatabase()) {
            c = db.rawQuery(selectQuery, new String[] {String.valueOf(channelId), String.valueOf(userName),
                    String.valueOf(BinID), String.valueOf(ProdID)});
            // On an empty cursor moveToFirst leaves it after the last row, so the loop is skipped
            // and an empty list is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final BinTransferSummery BinTransfer = new BinTransferSummery();
                BinTransfer.setProdStoreTransId(c.getString(c.getColumnIndex("ProdStoreTransID")));
                BinTransfer.setStoreQty(c.getInt(c.getColumnIndex("StoreQty")));
                // BinnedQty is read raw, while PendingQty already counts a NULL BinnedQty as 0.
                BinTransfer.setBinnedQty(c.getInt(c.getColumnIndex("BinnedQty")));
                BinTransfer.setPendingQty(c.getInt(c.getColumnIndex("PendingQty")));
                BinTransferSummeries.add(BinTransfer);
                c.moveToNext();
            }

        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return BinTransferSummeries;
    }

    /*********** Get product quantity with pending Bin transfer to bin. *********/
    public List<BinTransferSummery> getProdForToBin(String BinID, String ProdID) {
        List<BinTransferSummery> BinTransferSummeries = new ArrayList<>();

        // A job card process qualifies here as soon as any single TranTypeID 1 row in it has
        // StoreQty equal to BinnedQty. getProdQtyForToBinTransfer instead needs the summed
        // quantities of the whole process to match, so the two can disagree when only some
        // from-bin rows are finished.
        String selectQuery = "SELECT *, (StoreQty-IFNULL(BinnedQty,0)) AS PendingQty" +
                " FROM ProductStoreTransactionBinTransfer WHERE ChannelID=?" +
                " AND UserName=?"+
                " AND TranTypeID="+ 0 +
                " AND BinID=?"+
                " AND StoreQty>IFNULL(BinnedQty,0)"+
                " AND ProdID=?"+
                " AND JobCardProcessID IN (SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer" +
                " WHERE TranTypeID="+ 1 +" AND StoreQty=ifnull(BinnedQty,0)" +
                " AND ChannelID=? AND UserName=?)"+
                " ORDER BY ProdStoreTransDate;";
        Cursor c;

        try (final SQLiteDatabase db = this.getWritableDatabase()) {
            // The six bind values follow placeholder order in the text; the last channel and user
            // pair fills the sub-select, so any new placeholder must be inserted at the matching
            // position.
            c = db.rawQuery(selectQuery, new String[] {String.valueOf(channelId), String.valueOf(userName),
                    String.valueOf(BinID), String.valueOf(ProdID),
                    String.valueOf(channelId), String.valueOf(userName)});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    final BinTransferSummery BinTransfer = new BinTransferSummery();
                    BinTransfer.setProdStoreTransId(c.getString(c.getColumnIndex("ProdStoreTransID")));
                    BinTransfer.setStoreQty(c.getInt(c.getColumnIndex("StoreQty")));
                    BinTransfer.setBinnedQty(c.getInt(c.getColumnIndex("BinnedQty")));
                    BinTransfer.setPendingQty(c.getInt(c.getColumnIndex("PendingQty")));
                    BinTransferSummeries.add(BinTransfer);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return BinTransferSummeries;
    }


    /** Get all unsynced sales material of a transaction type. **/
    public List<ProdStoreTransaction> getAllProdStoreTransRecord(int TranTypeID){
        List<ProdStoreTransaction> StoreTrans = new ArrayList<>();

        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            // channelId and userName are bound directly here rather than through String.valueOf; a
            // null bind value makes Android throw, which the catch turns into an empty list.
            Cursor c = db.rawQuery("SELECT * FROM tbl_ProdStoreTransactions WHERE " +
                    "ChannelID=? AND "+
                    "UserName=? AND "+
                    "TranTypeID=? AND "+
                    "IsSynced=?",
                    new String[] {channelId, userName, String.valueOf(TranTypeID), "0"});

            if (c != null && c.getCount() > 0){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    final ProdStoreTransaction storeTrans = new ProdStoreTransaction();

                    // Columns are read by position from SELECT *, so these indexes follow the
                    // table's column order. Columns 25 and 26 are skipped and IsSynced is column
                    // 27; any schema change moves them.
                    storeTrans.setProdStoreTransID(c.getString(2));
                    storeTrans.setProdID(c.getString(3));
                    storeTrans.setStoreID(c.getString(4));
                    storeTrans.setBinID(c.getString(5));

                    storeTrans.setStoreQty(c.getString(6));
                    storeTrans.setStackedQty(c.getString(7));
                    storeTrans.setBinnedQty(c.getString(8));
                    storeTrans.setTotOrderQty(c.getString(9));
                    storeTrans.setTotBinnedQty(c.getString(10));

                    storeTrans.setDocID(c.getString(11));
                    storeTrans.setDocNum(c.getString(12));

                    storeTrans.setProdStoreTransDate(c.getString(13));
                    storeTrans.setDispatchBinID(c.getString(14));

                    storeTrans.setChannelID(c.getString(15));
                    storeTrans.setUserID(c.getString(16));
                    storeTrans.setUserName(c.getString(17));
                    storeTrans.setTranTypeID(c.getString(18));

                    storeTrans.setInvoiceDocID(c.getString(19));
                    storeTrans.setInvoiceNum(c.getString(20));
                    storeTrans.setInvoiceDate(c.getString(21));
                    storeTrans.setInvoiceCustomerName(c.getString(22));

                    storeTrans.setJobCardProcessID(c.getString(23));
                    storeTrans.setJobCardProcessNum(c.getString(24));
                    storeTrans.setIsSynced(c.getString(27));

                    StoreTrans.add(storeTrans);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return StoreTrans;
    }

    /** Get all unsynced sales material of a document. **/
    public List<ProdStoreTransaction> getAllProdStoreTransRecord(String DocID){
        List<ProdStoreTransaction> StoreTrans = new ArrayList<>();
        // NULL IsSynced counts as synced, and any value other than 1 counts as unsynced. The
        // TranTypeID overload instead matches IsSynced 0 exactly.
        String query = "SELECT * FROM tbl_ProdStoreTransactions" +
                " WHERE IFNULL(IsSynced,1)<>1"+
                " AND ChannelID=?"+
                " AND UserName=?"+
                " AND DocID=?;";
        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor c = db.rawQuery(query, new String[] {String.valueOf(channelId), String.valueOf(userName), String.valueOf(DocID)});
            if (c != null && c.getCount() > 0){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    final ProdStoreTransaction storeTrans = new ProdStoreTransaction();

                    storeTrans.setProdStoreTransID(c.getString(2));
                    storeTrans.setProdID(c.getString(3));
                    storeTrans.setStoreID(c.getString(4));
                    storeTrans.setBinID(c.getString(5));

                    storeTrans.setStoreQty(c.getString(6));
                    storeTrans.setStackedQty(c.getString(7));
                    storeTrans.setBinnedQty(c.getString(8));
                    storeTrans.setTotOrderQty(c.getString(9));
                    storeTrans.setTotBinnedQty(c.getString(10));

                    storeTrans.setDocID(c.getString(11));
                    storeTrans.setDocNum(c.getString(12));

                    storeTrans.setProdStoreTransDate(c.getString(13));
                    storeTrans.setDispatchBinID(c.getString(14));

                    storeTrans.setChannelID(c.getString(15));
                    storeTrans.setUserID(c.getString(16));
                    storeTrans.setUserName(c.getString(17));
                    storeTrans.setTranTypeID(c.getString(18));

                    storeTrans.setInvoiceDocID(c.getString(19));
                    storeTrans.setInvoiceNum(c.getString(20));
                    storeTrans.setInvoiceDate(c.getString(21));
                    storeTrans.setInvoiceCustomerName(c.getString(22));

                    storeTrans.setJobCardProcessID(c.getString(23));
                    storeTrans.setJobCardProcessNum(c.getString(24));
                    storeTrans.setIsSynced(c.getString(27));

                    StoreTrans.add(storeTrans);
                    c.moveToNext();
                }
                c.close();
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return StoreTrans;
    }

    //======================= WMS =================-//

    /** Get all unsynced sales material with Bin and WMS details for putaway. **/
    public List<PutawayWMSCodes> getAllPutawayWMS(){
        List<PutawayWMSCodes> wmsCodes = new ArrayList<>();

        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            // Not limited by channel or user; every unsynced putaway row is returned.
            Cursor c = db.rawQuery("SELECT * FROM tbl_WMSCodes WHERE " +
                    "IsSynced=?", new String[] {"0"});

            if (c != null){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    final PutawayWMSCodes putawayWMSCodes = new PutawayWMSCodes();

                    putawayWMSCodes.setProdID(c.getString(c.getColumnIndex("ProdID")));
                    putawayWMSCodes.setBinID(c.getString(c.getColumnIndex("BinID")));
                    putawayWMSCodes.setWMSID(c.getString(c.getColumnIndex("WMSID")));
                    putawayWMSCodes.setWMSCode(c.getString(c.getColumnIndex("WMSCode")));
                    putawayWMSCodes.setWMSInDocID(c.getString(c.getColumnIndex("WMSInDocID")));
                    putawayWMSCodes.setWMSOutDocID(c.getString(c.getColumnIndex("WMSOutDocID")));
                    putawayWMSCodes.setWMSInJobCardProcessID(c.getString(c.getColumnIndex("WMSInJobCardProcessID")));
                    putawayWMSCodes.setWMSOutJobCardProcessID(c.getString(c.getColumnIndex("WMSOutJobCardProcessID")));
                    putawayWMSCodes.setDateCreated(c.getString(c.getColumnIndex("Datecreated")));
                    putawayWMSCodes.setChannelID(c.getString(c.getColumnIndex("ChannelID")));
                    putawayWMSCodes.setWMSOutQty(c.getString(c.getColumnIndex("WMSOutQty")));
                    putawayWMSCodes.setWMSInQty(c.getString(c.getColumnIndex("WMSInQty")));

                    wmsCodes.add(putawayWMSCodes);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return wmsCodes;
    }

    /** Get all unsynced sales material with Bin and WMS details for pick. **/
    public List<PickWMSCodes> getAllPickWMS(){
        List<PickWMSCodes> pickWMSCodes = new ArrayList<>();

        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            // Like putaway, this is not limited by channel or user.
            Cursor c = db.rawQuery("SELECT * FROM WMSCodesPick WHERE " +
                    "IsSynced=?", new String[] {"0"});
            if (c != null){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    final PickWMSCodes pic = new PickWMSCodes();

                    pic.setProdID(c.getString(c.getColumnIndex("ProdID")));
                    pic.setWMSID(c.getString(c.getColumnIndex("WMSID")));
                    pic.setBinID(c.getString(c.getColumnIndex("BinID")));
                    pic.setWMSCode(c.getString(c.getColumnIndex("WMSCode")));
                    pic.setWMSInDocID(c.getString(c.getColumnIndex("WMSInDocID")));
                    pic.setWMSOutDocID(c.getString(c.getColumnIndex("WMSOutDocID")));
                    pic.setWMSInJobCardProcessID(c.getString(c.getColumnIndex("WMSInJobCardProcessID")));
                    pic.setWMSOutJobCardProcessID(c.getString(c.getColumnIndex("WMSOutJobCardProcessID")));
                    pic.setDateCreated(c.getString(c.getColumnIndex("Datecreated")));
                    pic.setChannelID(c.getString(c.getColumnIndex("ChannelID")));
                    pic.setWMSOutQty(c.getString(c.getColumnIndex("WMSOutQty")));
                    pic.setWMSInQty(c.getString(c.getColumnIndex("WMSInQty")));

                    pickWMSCodes.add(pic);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return pickWMSCodes;
    }

    /** Get all unsynced Bin Transfer material of a fully binned job card process. **/
    public List<BinTransferProdStore> getAllBinTransferRecord(String JobCardProcessID){
        List<BinTransferProdStore> binTransfers = new ArrayList<>();
        // The sub-select returns the given JobCardProcessID only when all its rows together are
        // fully binned. For example, StoreQty 10 and 10 with BinnedQty 10 and NULL gives 20
        // against 10, so the whole result is empty until the last row is binned.
        String query = "SELECT * FROM ProductStoreTransactionBinTransfer "+
                "WHERE IsSynced = 0" +
                " AND JobCardProcessID IN (SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer" +
                " where JobCardProcessID=?"+
                " group by JobCardProcessID HAVING sum(StoreQty)=sum(IFNULL(BinnedQty,0)))" +
                " AND ChannelID = ?"+
                " AND UserName= ?";
        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            // Bind order is JobCardProcessID, then channel, then user, matching where the
            // placeholders appear in the query text.
            Cursor c = db.rawQuery(query, new String[] {String.valueOf(JobCardProcessID), String.valueOf(channelId), String.valueOf(userName)});
            if (c != null && c.getCount() > 0){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    BinTransferProdStore binTransfer = new BinTransferProdStore();
                    binTransfer.setProdStoreTransID(c.getString(c.getColumnIndex("ProdStoreTransID")));
                    binTransfer.setProdID(c.getString(c.getColumnIndex("ProdID")));
                    binTransfer.setStoreID(c.getString(c.getColumnIndex("StoreID")));
                    binTransfer.setBinID(c.getString(c.getColumnIndex("BinID")));
                    binTransfer.setStoreQty(c.getString(c.getColumnIndex("StoreQty")));
                    binTransfer.setStackedQty(c.getString(c.getColumnIndex("StackedQty")));
                    binTransfer.setBinnedQty(c.getString(c.getColumnIndex("BinnedQty")));
                    binTransfer.setDocID(c.getString(c.getColumnIndex("DocID")));
                    binTransfer.setDispatchBinID(c.getString(c.getColumnIndex("DispatchBinID")));
                    binTransfer.setUserID(c.getString(c.getColumnIndex("UserID")));
                    binTransfer.setUserName(c.getString(c.getColumnIndex("UserName")));
                    binTransfer.setJobCardProcessID(c.getString(c.getColumnIndex("JobCardProcessID")));
                    binTransfer.setJobCardProcessNum(c.getString(c.getColumnIndex("JobCardProcessNum")));
                    binTransfers.add(binTransfer);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return binTransfers;
    }

    /** Get all unsynced Bin Transfer WMS entries that have both a from and a to bin. **/
    public List<BinTransferWMS> getAllBinTransferWMS(){
        List<BinTransferWMS> binTransferWMSList = new ArrayList<>();

        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            // A bin ID that is NULL, empty or the literal text 'null' counts as missing, so
            // half-finished transfers are left out. Rows are filtered by channel only, not by
            // user.
            Cursor c = db.rawQuery("SELECT * FROM WMSCodesBinTransfer" +
                    " WHERE IsSynced=0 AND (FromBinID IS NOT NULL AND FromBinID!='null' AND FromBinID!='')" +
                    " AND (ToBinID IS NOT NULL AND ToBinID!='null' AND ToBinID!='')" +
                    " AND ChannelID=?", new String[] {String.valueOf(channelId)});

            if (c != null){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    BinTransferWMS binTransferWMS = new BinTransferWMS();

                    binTransferWMS.setWMSID(c.getString(c.getColumnIndex("WMSID")));
                    binTransferWMS.setWMSCode(c.getString(c.getColumnIndex("WMSCode")));
                    binTransferWMS.setWMSInDocID(c.getString(c.getColumnIndex("WMSInDocID")));
                    binTransferWMS.setWMSOutDocID(c.getString(c.getColumnIndex("WMSOutDocID")));
                    binTransferWMS.setBinID(c.getString(c.getColumnIndex("BinID")));
                    binTransferWMS.setProdID(c.getString(c.getColumnIndex("ProdID")));
                    binTransferWMS.setWMSInQty(c.getString(c.getColumnIndex("WMSInQty")));
                    binTransferWMS.setWMSOutQty(c.getString(c.getColumnIndex("WMSOutQty")));
                    binTransferWMS.setFromBinID(c.getString(c.getColumnIndex("FromBinID")));
                    binTransferWMS.setToBinID(c.getString(c.getColumnIndex("ToBinID")));

                    binTransferWMSList.add(binTransferWMS);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return binTransferWMSList;
    }

    /** Function to check whether a pending sync is available for To Bin Transfer. **/
    public boolean isSyncAvailableForBinTransfer(){
        // True when any unsynced TranTypeID 0 row has BinnedQty between 1 and StoreQty. With
        // StoreQty 5, a BinnedQty of NULL or 0 does not count, 3 or 5 does, and 6 does not.
        String query = "SELECT * FROM ProductStoreTransactionBinTransfer WHERE IsSynced = 0"+
                " AND TranTypeID = 0 AND StoreQty>=ifnull(BinnedQty,0)"+
                " AND ifnull(BinnedQty,0)>0"+
                " AND ChannelID =?"+
                " AND UserName= ?";
        // There is no catch here, so database errors reach the caller, unlike the other methods,
        // which log and return empty results.
        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor c = db.rawQuery(query, new String[] {String.valueOf(channelId), String.valueOf(userName)});
            if (c != null && c.getCount() > 0){
                return true;
            }else {
                return false;
            }
        }
    }
}
