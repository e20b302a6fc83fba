package albevel.com.expandwms.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import albevel.com.expandwms.model.PickBin;
import albevel.com.expandwms.model.Stacklist;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
    public String BinID;

    public String ProdID;

    public String ProdNum;

    private String channelId;
    private String userName;
    private int totPendingQty = 0;

    /**
     * Totals StoreQty minus BinnedQty over this user's type-1 transactions in the bin for the
     * product with this EAN-13 barcode. Only rows with quantity still to bin are counted. Returns
     * null if the query throws.
     */
    public Cursor searchProductForFromBin(String gtxtProd, String txtBin) {
        Cursor cursor = null;
        String query = "SELECT " +
                "IFNULL(B.ProdNum,'') AS ProdNum, " +
                "IFNULL(A.ProdID,'') AS ProdID, " +
                "IFNULL(SUM(A.StoreQty-IFNULL(A.BinnedQty,0)),0) AS TotPendingQty, " +
                "B.ProdIsWMSCodeApplicable, " +
                "A.ProdID " +
                "FROM ProductStoreTransactionBinTransfer A " +
                "inner join tbl_product_master B on A.ProdID=B.ProdID " +
                "WHERE A.ChannelID=? AND A.UserName=? AND A.TranTypeID=1 " +
                "AND A.BinID=? " +
                "AND A.StoreQty>IFNULL(A.BinnedQty,0) " +
                "AND B.ProdBarCodeEAN13=? " +
                "ORDER BY A.ProdStoreTransDate;";
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            cursor = db.rawQuery(query, new String[]{channelId, userName, txtBin, gtxtProd});
            cursor.moveToFirst();
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return cursor;
    }

    /**
     * The ProdID and ProdNum fields are set only on a match. All three fields are cleared first so
     * a false result leaves no values from an earlier call. BinID is never set here.
     */
    public boolean isExistingPickWMS(String txtWMS, String txtBin, int TranTypeID) {
        ProdNum = null;
        ProdID = null;
        BinID = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String sSql;
            String[] args;
            // Type 1 looks for the oldest open type-0 transaction in the bin whose code has both
            // in and out references. The 'null' comparisons cover references stored as that text.
            if (TranTypeID == 1) {
                sSql = "SELECT A.ProdID, A.ProdStoreTransID, C.ProdNum FROM tbl_ProdStoreTransactions A " +
                        "inner join tbl_BinMaster B on A.BinID=B.BinID " +
                        "inner join tbl_product_master C on A.ProdID=C.ProdID " +
                        "left join WMSCodesPick D on (A.ProdID=D.ProdID AND A.BinID=D.BinID) " +
                        "where (A.ChannelID=? AND A.UserName=? AND A.TranTypeID = 0 " +
                        "AND A.StoreQty>ifnull(A.BinnedQty,0) AND A.StoreQty>=(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)) AND B.BinID=? " +
                        "AND D.WMSCode=?" +
                        " AND (((D.WMSInDocID is not null and D.WMSInDocID <>'null' and D.WMSInDocID<>'') OR (D.WMSInJobCardProcessID is not null and D.WMSInJobCardProcessID <>'null' and D.WMSInJobCardProcessID<>'')) " +
                        "AND ((D.WMSOutDocID is not null and D.WMSOutDocID <>'null' and D.WMSOutDocID<>'') OR (D.WMSOutJobCardProcessID is not null and D.WMSOutJobCardProcessID <>'null' and D.WMSOutJobCardProcessID<>'')))) " +
                        "ORDER BY ProdStoreTransDate LIMIT 1";
                args = new String[]{channelId, userName, txtBin, txtWMS};
            } else {
                // Any other type accepts a code received once (WMSInQty 1), not yet sent out
                // (WMSOutQty 0), and carrying an out reference.
                sSql = "SELECT A.ProdID,A.WMSCode,B.ProdNum FROM WMSCodesPick A " +
                        "INNER JOIN tbl_product_master B on A.ProdID=B.ProdID " +
                        "WHERE A.WMSCode=? AND ifnull(A.WMSOutQty,0)=0 AND ifnull(A.WMSInQty,0)=1 " +
                        "AND ((A.WMSOutDocID is not null AND A.WMSOutDocID <>'null' AND A.WMSOutDocID <>'') " +
                        "OR (A.WMSOutJobCardProcessID is not null AND A.WMSOutJobCardProcessID <>'null' AND A.WMSOutJobCardProcessID <>''))";
                args = new String[]{txtWMS};
            }
            Cursor cursor = db.rawQuery(sSql, args);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ProdID = cursor.getString(0);
                // ProdNum is column 2 in both queries.
                ProdNum = cursor.getString(2);
                cursor.close();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DBHelper", e.getMessage());
            return false;
        }
    }

    /**
     * Unlike isExistingPickWMS, the fields are not cleared first, so a false result leaves the
     * previous values in place.
     */
    public boolean isExistingBinTransferWMS(String txtWMS, String txtBin, int TranTypeID) {
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String sSql;
            // Type 1 matches a code whose transfer has a from-bin but no to-bin yet. The other
            // branch needs both bins set and joins on ProdID only.
            if (TranTypeID == 1) {
                sSql = "SELECT A.ProdID, IFNULL(C.ProdNum,'') AS ProdNum FROM ProductStoreTransactionBinTransfer A " +
                        "INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                        "LEFT JOIN WMSCodesBinTransfer D ON (A.ProdID=D.ProdID AND A.BinID=D.BinID) " +
                        "WHERE A.ChannelID=? AND A.UserName=? AND A.TranTypeID = 1 " +
                        "AND A.BinID=? AND D.WMSCode=? " +
                        "AND A.StoreQty>=ifnull(A.BinnedQty,0) " +
                        "AND ifnull(A.BinnedQty,0)>0 " +
                        "AND (D.FromBinID IS NOT NULL AND D.FromBinID!='NULL' AND D.FromBinID!='') " +
                        "AND (D.ToBinID IS NULL OR D.ToBinID=='NULL' OR D.ToBinID=='') " +
                        "ORDER BY A.ProdStoreTransDate LIMIT 1;";
            } else {
                sSql = "SELECT A.ProdID, IFNULL(C.ProdNum,'') AS ProdNum FROM ProductStoreTransactionBinTransfer A " +
                        "INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                        "LEFT JOIN WMSCodesBinTransfer D ON (A.ProdID=D.ProdID) " +
                        "WHERE A.ChannelID=? AND A.UserName=? AND A.BinID=? AND A.TranTypeID = 0 " +
                        "AND A.StoreQty>=ifnull(A.BinnedQty,0) " +
                        "AND ifnull(A.BinnedQty,0)>0 " +
                        "AND D.WMSCode=? " +
                        "AND (D.FromBinID IS NOT NULL AND D.FromBinID!='NULL' AND D.FromBinID!='') " +
                        "AND (D.ToBinID IS NOT NULL AND D.ToBinID!='NULL' AND D.ToBinID!='') " +
                        "ORDER BY A.ProdStoreTransDate LIMIT 1;";
            }
            // Both queries take the same four placeholders in the same order: channel, user, bin,
            // code.
            Cursor cursor = db.rawQuery(sSql, new String[]{channelId, userName, txtBin, txtWMS});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ProdID = cursor.getString(0);
                ProdNum = cursor.getString(1);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean searchPickingWMS(int option, String WMSBarCode) {
        String sQry = "";

        // Option 0 searches tbl_WMSCodes and any other value searches WMSCodesPick. Only ProdNum
        // is set on a match.
        if (option == 0) {
            sQry = "SELECT A.*,B.ProdNum FROM tbl_WMSCodes A " +
                    " INNER JOIN tbl_product_master B ON (A.ProdID=B.ProdID) " +
                    " WHERE A.WMSCode =?";
        } else {
            sQry = "SELECT A.*,B.ProdNum FROM WMSCodesPick A " +
                    " INNER JOIN tbl_product_master B ON (A.ProdID=B.ProdID) " +
                    " WHERE A.WMSCode =?";
        }
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(sQry, new String[]{WMSBarCode});
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                ProdNum = cursor.getString(cursor.getColumnIndex("ProdNum"));
                return true;
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return false;
    }

    public boolean searchBinTransferWMS(int TType, String WMSBarCode) {
        String sQry = "SELECT * FROM WMSCodesBinTransfer";

        // For type 1, only codes that already have a from-bin count.
        if (TType == 1) {
            sQry = "SELECT * FROM WMSCodesBinTransfer WHERE WMSCode = ?" +
                    " AND FromBinID IS NOT NULL AND FromBinID <> '' AND FromBinID <> 'NULL'";
        }
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(sQry, new String[]{WMSBarCode});
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return false;
    }

    public Cursor SearchWMSPicking(String WMSBarCode, String txtBin, int qryNumber, int pStackedQty,
                                   String prodStoreTransID, String prodID,
                                   String wmsOutDocID, String wmsOutJobCardProcessID, int pStackedQty2) {
        Cursor cursor = null;
        String sQry = "";

        switch (qryNumber) {
            case 1: // Search the pick transaction in the bin for the WMS code
                // This is the same match as in isExistingPickWMS: an open pick transaction in this
                // bin whose code has both an in and an out reference.
                sQry = " SELECT * FROM tbl_ProdStoreTransactions A " +
                        " inner join tbl_BinMaster B on A.BinID=B.BinID inner join tbl_product_master C on A.ProdID=C.ProdID" +
                        " left join WMSCodesPick D on (A.ProdID=D.ProdID AND A.BinID=D.BinID)" +
                        " where (A.ChannelID=? AND A.UserName=? AND A.TranTypeID = 0" +
                        " AND A.StoreQty>ifnull(A.BinnedQty,0) AND A.StoreQty>=(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))" +
                        " AND B.BinID=? " +
                        " AND D.WMSCode=?" +
                        " AND (((D.WMSInDocID is not null and D.WMSInDocID <>'null' and D.WMSInDocID<>'') OR (D.WMSInJobCardProcessID is not null and D.WMSInJobCardProcessID <>'null' and D.WMSInJobCardProcessID<>''))" +
                        " AND ((D.WMSOutDocID is not null and D.WMSOutDocID <>'null' and D.WMSOutDocID<>'') OR (D.WMSOutJobCardProcessID is not null and D.WMSOutJobCardProcessID <>'null' and D.WMSOutJobCardProcessID<>''))))" +
                        " ORDER BY ProdStoreTransDate LIMIT 1";

                try {
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{channelId, userName, txtBin, WMSBarCode});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
            case 2:  // Check If WMSCode is not used previously
                // Finds a code that has an in reference but no out reference yet, meaning it has
                // not been picked. StoreQty must be strictly greater than stacked plus binned, so
                // at least one unit is still left to pick.
                sQry = " SELECT A.ProdID, A.BinID,C.ProdNum, * FROM tbl_ProdStoreTransactions A" +
                        " inner join tbl_BinMaster B on A.BinID=B.BinID inner join tbl_product_master C on A.ProdID=C.ProdID" +
                        " left join WMSCodesPick D on (A.ProdID=D.ProdID AND A.BinID=D.BinID)" +
                        " where (A.ChannelID=? AND A.TranTypeID=0" +
                        " AND A.UserName=?" +
                        " AND A.StoreQty>ifnull(A.BinnedQty,0) AND A.StoreQty>(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))" +
                        " AND B.BinID=? " +
                        " AND D.WMSCode=?" +
                        " AND (((D.WMSInDocID is not null and D.WMSInDocID <>'null') OR (D.WMSInJobCardProcessID is not null and D.WMSInJobCardProcessID <>'null'))" +
                        " AND ((D.WMSOutDocID is null OR D.WMSOutDocID ='null') AND (D.WMSOutJobCardProcessID is null OR D.WMSOutJobCardProcessID ='null'))))" +
                        " ORDER BY ProdStoreTransDate LIMIT 1";
                try {
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{channelId, userName, txtBin, WMSBarCode});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
            case 3:   // Update Pick transactions shifted to stacked
                // The quantity is an int, so it is joined into the SQL text rather than bound; the
                // two bound values must stay in the order ProdStoreTransID, ProdID.
                sQry = "UPDATE tbl_ProdStoreTransactions SET StackedQty='" + pStackedQty + "', IsSynced=0" +
                        " WHERE ProdStoreTransID=? AND ProdID=?";
                try {
                    // rawQuery does not run the statement until the cursor is first moved, so the
                    // moveToFirst call below is what actually applies this UPDATE; cases 4 and 5
                    // depend on it the same way.
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{prodStoreTransID, prodID});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
            case 4:   // Update WMS transactions with OutDocRef
                sQry = "UPDATE WMSCodesPick" +
                        " SET WMSOutDocID=?" +
                        ", WMSOutJobCardProcessID=?" +
                        ", IsSynced=0" +
                        " WHERE WMSCode=?";
                // String.valueOf turns a null reference into the text 'null', the same value the
                // pick queries in case 1 and isExistingPickWMS treat as absent.
                try {
                    // Missing references are stored as the text 'null', which the pick queries check for
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{
                            String.valueOf(wmsOutDocID), String.valueOf(wmsOutJobCardProcessID), WMSBarCode});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
            case 5:   // Update Pick transactions shifted to stacked
                // Same statement as case 3, but it writes pStackedQty2 instead of pStackedQty.
                sQry = "UPDATE tbl_ProdStoreTransactions SET StackedQty='" + pStackedQty2 + "', IsSynced=0" +
                        " WHERE ProdStoreTransID=? AND ProdID=?";
                try {
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{prodStoreTransID, prodID});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
            case 6:
                sQry = "SELECT * FROM WMSCodesPick WHERE WMSCode =?";
                try {
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{WMSBarCode});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
        }
        // Returns null for an unlisted qryNumber or when the query throws. The caller owns the
        // returned cursor.
        return cursor;
    }

    public ArrayList<PickBin> getBinProducts(int intTType, String txtBin) {
        String userViewQry = "";
        // Sorted by IsHighPriority DESC
        userViewQry = "SELECT PST.IsHighPriority, PM.ProdNum, SUM(PST.StoreQty) AS StoreQty, " +
                "SUM(ifnull(PST.BinnedQty,0)) AS BinnedQty, SUM(ifnull(PST.StackedQty,0)) AS StackedQty" +
                " FROM tbl_ProdStoreTransactions PST" +
                " INNER JOIN tbl_product_master PM ON PST.ProdID= PM.ProdID" +
                " WHERE PST.BinID=? AND PST.UserName=?" +
                " AND PST.ChannelID=?  AND PST.TranTypeID=0" +
                " AND PST.StoreQty>(ifnull(PST.BinnedQty,0)+ifnull(PST.StackedQty,0))" +
                " AND PST.StoreQty>ifnull(PST.BinnedQty,0) GROUP BY PST.IsHighPriority, PM.ProdNum ORDER BY PST.IsHighPriority DESC, PM.ProdNum;";

        Integer totalStoreQty = 0; Integer totalBinnedQty = 0;
        Integer totalStackedQty = 0; Integer pendingQty = 0;
        ArrayList<PickBin> pickBinProductsList = new ArrayList<>();
        // This header row is always first, so the list is never empty, even when nothing is found
        // or the query fails.
        pickBinProductsList.add(new PickBin("PRODUCT #", "PENDING QTY", "0"));


        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(userViewQry, new String[]{txtBin, userName, channelId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // The columns are 2 StoreQty, 3 BinnedQty and 4 StackedQty. For example, 10 -
                    // (3 + 2) = 5 pending.
                    pendingQty = cursor.getInt(2) - (cursor.getInt(3) + cursor.getInt(4));
                    pickBinProductsList.add(new PickBin(cursor.getString(1), pendingQty.toString(), cursor.getString(0)));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
        }
        return pickBinProductsList;
    }
    public ArrayList<Stacklist> getPutBinProducts(int intTType, String txtBin) {
        Stacklist st;
        ArrayList<Stacklist> stackedLst = new ArrayList<>();
        stackedLst.add(new Stacklist("PRODUCT #", "WMS #", "PENDING QTY"));
        SQLiteDatabase db = this.getReadableDatabase();
        // The ten bind values must follow the placeholder order: four for the WMS-code part (bin,
        // channel, user, bin), then three for the stacked part and three for its exclusion
        // subquery (bin, channel, user each).
        Cursor cursor = db.rawQuery("select tbl_WMSCodes.ProdID as ProdID, " +
                "tbl_WMSCodes.BinID as BinID, " +
                "tbl_WMSCodes.WMSCode as WMSCode, " +
                "tbl_BinMaster.BinNum as BinNum, " +
                "tbl_product_master.ProdNum as ProdNum, " +
                "tbl_product_master.ProdName as ProdName, " +
                "1 as StoreQty, " +
                "0 as BinnedQty, " +
                "0 as StackedQty, " +
                "tbl_product_master.ProdIsWMSCodeApplicable as ProdIsWMSCodeApplicable  " +
                "from tbl_WMSCodes " +
                "LEFT JOIN tbl_BinMaster ON tbl_WMSCodes.BinID=tbl_BinMaster.BinID " +
                "INNER JOIN tbl_product_master ON tbl_WMSCodes.ProdID=tbl_product_master.ProdID " +
                "where tbl_WMSCodes.ProdID in (select ProdID from tbl_ProdStoreTransactions " +
                "where TranTypeID=1 " +
                "AND BinID=? AND tbl_ProdStoreTransactions.ChannelID=? AND UserName=?) " +
                "and (WMSInQty is null  or WMSInQty='0' or WMSInQty='null') " +
                "AND tbl_WMSCodes.BinID=? " +

                "union " +

                "select tbl_ProdStoreTransactions.ProdID as ProdID," +
                "tbl_ProdStoreTransactions.BinID as BinID," +
                "'' as WMSCode," +
                "tbl_BinMaster.BinNum as BinNum," +
                "tbl_product_master.ProdNum as ProdNum, " +
                "tbl_product_master.ProdName as ProdName," +
                "StoreQty," +
                "ifnull(BinnedQty,0) as BinnedQty, " +
                "ifnull(StackedQty,0) as StackedQty," +
                "tbl_product_master.ProdIsWMSCodeApplicable as ProdIsWMSCodeApplicable " +
                "from tbl_ProdStoreTransactions " +
                "INNER JOIN tbl_BinMaster ON tbl_ProdStoreTransactions.BinID=tbl_BinMaster.BinID " +
                " INNER JOIN tbl_product_master ON tbl_ProdStoreTransactions.ProdID=tbl_product_master.ProdID " +
                "where " +
                "TranTypeID=1 AND tbl_ProdStoreTransactions.BinID in (?,(Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions " +
                "inner JOIN tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID WHERE binnum like '%Temp00%')) AND tbl_ProdStoreTransactions.ChannelID=? AND UserName=? " +
                "AND ifnull(StackedQty,0)>0 " +
                "AND tbl_ProdStoreTransactions.prodid not in (select ProdID from tbl_WMSCodes where ProdID in " +
                "(select ProdID from tbl_ProdStoreTransactions where TranTypeID=1 AND BinID in (?,(Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions " +
                "inner JOIN tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID WHERE binnum like '%Temp00%')) AND tbl_ProdStoreTransactions.ChannelID=? AND UserName=?) and (WMSInQty is null or WMSInQty='0' or WMSInQty='null'))", new String[]{txtBin, channelId, userName, txtBin, txtBin, channelId, userName, txtBin, channelId, userName});
        cursor.moveToFirst();
        Log.e("Tag", DatabaseUtils.dumpCursorToString(cursor));
        Integer stackedQty = 0;
        Integer binnedQty = 0;
        Integer prodStoreQty = 0;
        Integer pendingQty = 0;

        while (!cursor.isAfterLast()) {
            String prodNum = cursor.getString(cursor.getColumnIndex("ProdNum"));
            String wmsCode = cursor.getString(cursor.getColumnIndex("WMSCode"));
            prodStoreQty = Integer.parseInt(cursor.getString(cursor.getColumnIndex("StoreQty")));
            Log.i("DBHelper", cursor.getString(9));
            // Products with WMS codes count one per code, others use the stacked quantity
            stackedQty = cursor.getString(9).equals("1") ? 1:cursor.getInt(8);
            binnedQty = Integer.parseInt(cursor.getString(cursor.getColumnIndex("BinnedQty")));
            st = new Stacklist(prodNum, wmsCode, stackedQty.toString());
            // The pending total adds one per WMS code plus each stacked quantity. For example, two
            // codes and a row with 4 stacked give 6.
            pendingQty += stackedQty;
            stackedLst.add(st);
            cursor.moveToNext();
        }
        // The total is kept in totPendingQty and the returned list starts with a header row.
        totPendingQty = pendingQty;
        return stackedLst;
    }


}
