package albevel.com.expandwms.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import albevel.com.expandwms.model.PickBin;
import albevel.com.expandwms.model.PickSummery;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.Stacklist;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Filled by isExistingPutawayWMS; values read here after a false result are null.
     */
    public String BinID;
    public String ProdID;
    public String ProdNum;
    public String WMSInJobCardProcessID;
    public String WMSInDocID;
    public boolean IS_ALLOCATED_WMS=false;

    /**
     * Bound as query values by the methods that take no user or channel argument.
     */
    private String userName, channelId;
    /**
     * Running total of pending quantity from the last getStackingSummery call that found rows.
     */
    private int totPendingQty = 0;

    /**
     * Pending stock per product for TranTypeID 1. Pending is StoreQty - (StackedQty + BinnedQty)
     * summed per product, with nulls counted as 0. For example, 10 stored, 3 stacked and 2 binned
     * give 5.
     */
    public ArrayList<Stacklist> getStackingSummery(String uName, String channelid) {
        String qry = "SELECT A.ProdID, C.ProdNum, SUM(A.StoreQty)-(SUM(IFNULL(A.StackedQty,0))+SUM(IFNULL(A.BinnedQty,0))) AS TotalProdQty, SUM(A.StoreQty) AS StoreQty, SUM(A.StackedQty) AS StackedQty, SUM(A.BinnedQty) AS BinnedQty, C.ProdIsWMSCodeApplicable" +
                " FROM tbl_ProdStoreTransactions A INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                "WHERE A.ChannelID = ? AND TranTypeID = 1 AND UserName = ? AND A.StoreQty>(IFNULL(A.StackedQty,0)+IFNULL(A.BinnedQty,0)) AND A.StoreQty>IFNULL(A.BinnedQty,0) " +
                "GROUP BY A.ProdID ORDER BY C.ProdNum";
        int i = 0;
        ArrayList<Stacklist> localArrayList = new ArrayList<>();
        // Index 0 is always a header row, so the list is never empty, even when no rows or an
        // error occur.
        localArrayList.add(new Stacklist("PRODUCT#", "PENDING", "STACKED"));
        try (SQLiteDatabase localSQLiteDatabase = getReadableDatabase()) {
            // String.valueOf turns a null argument into the text "null" and binds that instead of
            // failing.
            Cursor localCursor = localSQLiteDatabase.rawQuery( qry, new String[] { String.valueOf(channelid), String.valueOf(uName) });
            if ((localCursor != null) && (localCursor.getCount() > 0)) {
                localCursor.moveToFirst();
                while (!localCursor.isAfterLast()) {
                    int pendingQty = localCursor.getInt(2);
                    int stackedQty = localCursor.getInt(4);
                    i += pendingQty;
                    localArrayList.add(new Stacklist(localCursor.getString(1), String.valueOf(pendingQty), String.valueOf(stackedQty)));
                    localCursor.moveToNext();
                }
                // totPendingQty is only updated when rows were found. With no rows it keeps its
                // previous value.
                totPendingQty = i;
                localCursor.close();
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            Log.e("DBHelper", localException.toString());
        }
        return localArrayList;
    }

    /**
     * Counts rows in tablename. The TranTypeID filter applies only when the name is exactly
     * tbl_ProdStoreTransactions. Returns 0 for an empty table or any error.
     */
    public int getRowCount(String tablename, int trantypeid) {
        boolean isTransTable = tablename.equals("tbl_ProdStoreTransactions");
        int cnt = 0;

        try (SQLiteDatabase localSqLiteDatabase = this.getReadableDatabase()) {
            Cursor localCursor;

            if (isTransTable)
            {
                // tablename and trantypeid are concatenated into the SQL text, so tablename must
                // be a fixed table name.
                localCursor = localSqLiteDatabase.rawQuery("SELECT id FROM " + tablename + " WHERE TranTypeID =" + trantypeid, null);

                if (localCursor != null) {
                    if (localCursor.getCount() > 0) {
                        localCursor.moveToFirst();
                        cnt = localCursor.getCount();
                        localCursor.close();
                    }
                }
            }
            else
            {
                localCursor = localSqLiteDatabase.rawQuery("SELECT id FROM " + tablename, null);
                localCursor.moveToFirst();

                if (localCursor != null) {
                    if (localCursor.getCount() > 0) {
                        localCursor.moveToFirst();
                        cnt = localCursor.getCount();
                        localCursor.close();
                    }
                }
            }
        } catch (Exception localException) {
            Log.e("DBHelper", localException.toString());
        }
        return cnt;
    }

    /**
     * Pending quantity per bin for TranTypeID 0, grouped by priority and bin, with high priority
     * bins listed first. For example, StoreQty 12, StackedQty 4 and BinnedQty 5 leave 3.
     */
    public ArrayList<PickBin> getPickBinSummery(String uName, String channelid) {
        PickBin localObject = null;
        String qry = "select A.IsHighPriority, B.BinNum as 'RacNum', A.BinID, sum(A.StoreQty) as StoreQty, sum(ifnull(A.BinnedQty,0)) as BinnedQty, sum(ifnull(A.StackedQty,0)) as StackedQty, sum(A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))) AS TotPendingQty " +
                "from tbl_ProdStoreTransactions A " +
                "inner join tbl_BinMaster B on A.BinID=B.BinID " +
                "where A.ChannelID=? AND A.UserName=? AND A.TranTypeID=0 AND (A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)))>0 AND A.StoreQty>ifnull(A.BinnedQty,0) " +
                "group by A.IsHighPriority, B.BinNum, A.BinID " +
                "ORDER BY A.IsHighPriority DESC, B.BinNum;";
        Integer localInteger1;
        Integer localInteger2;
        Integer localInteger3;
        Integer localInteger4;
        ArrayList<PickBin> localArrayList = new ArrayList<>();
        // Header row; the third PickBin value carries IsHighPriority, here "0".
        localArrayList.add(new PickBin("BIN #", "QUANTITY", "0"));
        try (SQLiteDatabase localSQLiteDatabase = getReadableDatabase()) {
            Cursor localCursor = localSQLiteDatabase.rawQuery( qry, new String[] { String.valueOf(channelid), String.valueOf(uName) });
            if (localCursor != null) {
                if (localCursor.getCount() > 0) {
                    localObject = new PickBin();

                    localCursor.moveToFirst();

                    localInteger1 = 0;
                    localInteger2 = 0;
                    localInteger3 = 0;
                    localInteger4 = 0;
                    localInteger4 = 0;

                    while (!localCursor.isAfterLast()) {
                        localInteger4 = Integer.parseInt(localCursor.getString(6));
                        // Column 0, IsHighPriority, is passed through as the third PickBin value.
                        localObject = new PickBin(localCursor.getString(1), localInteger4.toString(), localCursor.getString(0));
                        localArrayList.add(localObject);
                        localCursor.moveToNext();
                    }

                    localCursor.close();
                }
            }
        } catch (Exception localException) {
            Log.e("DBHelper", localException.getMessage());
        }
        return localArrayList;
    }

    /**
     * Pending here is StoreQty minus BinnedQty only; StackedQty is ignored. For example, StoreQty
     * 8 and BinnedQty 3 give 5. User and channel come from the userName and channelId fields, not
     * from arguments.
     */
    public ArrayList<PickBin> getFromBinProducts(String binid) {
        PickBin localObject = null;
        String qry = "SELECT PM.ProdNum, SUM(PST.StoreQty-ifnull(PST.BinnedQty,0)) AS PendingQty FROM ProductStoreTransactionBinTransfer PST " +
                " INNER JOIN tbl_product_master PM ON PST.ProdID= PM.ProdID " +
                " WHERE PST.BinID=? AND PST.UserName=?" +
                " AND PST.ChannelID=? " +
                " AND PST.TranTypeID=1 AND PST.StoreQty>ifnull(PST.BinnedQty,0) GROUP BY PST.ProdID;";
        Integer localInteger1 = 0;
        Integer localInteger2 = 0;
        Integer localInteger3 = 0;
        Integer localInteger4 = 0;
        ArrayList<PickBin> localArrayList = new ArrayList<>();
        localObject = new PickBin();
        localArrayList.add(new PickBin("PRODUCT #", "PENDING QTY"));

        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        Cursor localCursor = localSQLiteDatabase.rawQuery( qry, new String[] { String.valueOf(binid), String.valueOf(userName), String.valueOf(channelId) });
        if (localCursor != null) {
            if (localCursor.getCount() > 0) {
                Log.i("DBHelper", localCursor.toString());
                localCursor.moveToFirst();

                while (!localCursor.isAfterLast()) {
                    localInteger4 = localCursor.getInt(1);
                    localObject = new PickBin(localCursor.getString(0), localInteger4.toString());
                    localArrayList.add(localObject);
                    localCursor.moveToNext();
                }
            }
        }
        return localArrayList;

    }

    /**
     * Lists TranTypeID 0 products in the bin. Each product's JobCardProcessID must have all its
     * TranTypeID 1 rows fully binned. For example, a job card with StoreQty 10 and BinnedQty 10
     * qualifies; with BinnedQty 9 it does not.
     */
    public ArrayList<PickBin> getToBinProducts(String binid) {
        Object localObject = null;
        String qry = "SELECT PM.ProdNum, SUM(PST.StoreQty-ifnull(PST.BinnedQty,0)) AS PendingQty FROM ProductStoreTransactionBinTransfer PST" +
                " INNER JOIN tbl_product_master PM ON PST.ProdID= PM.ProdID " +
                " WHERE PST.BinID=? AND PST.UserName=? " +
                "AND PST.ChannelID=? AND PST.TranTypeID=0 AND PST.StoreQty>ifnull(PST.BinnedQty,0)" +
                " and PST.JobCardProcessID in ( SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer" +
                " where TranTypeID=1 group by JobCardProcessID HAVING sum(StoreQty)=sum(IFNULL(BinnedQty,0))) GROUP BY PST.ProdID";

        Integer localInteger1 = 0;
        ArrayList<PickBin> localArrayList = new ArrayList<>();
        localArrayList.add(new PickBin("PRODUCT #", "PENDING QTY"));
        SQLiteDatabase localSQLiteDatabase = getReadableDatabase();
        Cursor localCursor = localSQLiteDatabase.rawQuery( qry, new String[] { String.valueOf(binid), String.valueOf(userName), String.valueOf(channelId) });
        if (localCursor != null) {
            if (localCursor.getCount() > 0) {
                Log.i("DBHelper", localCursor.toString());
                localCursor.moveToFirst();

                while (!localCursor.isAfterLast()) {
                    localObject = localCursor.getInt(1);
                    PickBin localPickBin = new PickBin(localCursor.getString(0), localObject.toString());
                    localArrayList.add(localPickBin);
                    localCursor.moveToNext();
                }
            }
        }
        return localArrayList;
    }

    /**
     * Looks up a scanned WMS code and copies the first matching row into the public fields.
     * Returns true only when a row was actually read. With no match, getString on the empty cursor
     * throws, the catch swallows it, and false is returned.
     */
    public boolean isExistingPutawayWMS(String wmsCode, int applynonpasswms)
    {
        // Clear every output field first, so a failed lookup never leaves values from the previous
        // code behind for the caller to read.
        WMSInJobCardProcessID=null;
        WMSInDocID=null;
        IS_ALLOCATED_WMS=false;
        ProdNum=null;
        ProdID=null;
        BinID=null;
        try
        {
            try (SQLiteDatabase localSQLiteDatabase = this.getReadableDatabase())
            {
                Cursor localCursor = null;
                String strQuery = "";

                if (applynonpasswms == 1)
                    strQuery = "SELECT ifnull(A.ProdID,'') AS ProdID, ifnull(A.BinID,'') AS BinID, ifnull(A.WMSInDocID,'') AS WMSInDocID, ifnull(A.WMSInJobCardProcessID,'') AS WMSInJobCardProcessID, ifnull(B.ProdNum,'') AS ProdNum,  IFNULL(A.WMSCode,'') AS WMSCode FROM tbl_WMSCodes A LEFT JOIN tbl_product_master B ON A.ProdID=B.ProdID WHERE A.ChannelID=? AND A.WMSCode=?;";

                localCursor = localSQLiteDatabase.rawQuery(strQuery, new String[]{String.valueOf(channelId), wmsCode});

                if (localCursor != null) {
                    localCursor.moveToFirst();

                    ProdID = localCursor.getString(0);
                    BinID = localCursor.getString(1);
                    WMSInDocID = localCursor.getString(2);
                    WMSInJobCardProcessID = localCursor.getString(3);
                    ProdNum = localCursor.getString(4);

                    // IS_ALLOCATED_WMS needs ProdID, BinID and ProdNum all non-empty. The LEFT
                    // JOIN gives an empty ProdNum when the product is missing from
                    // tbl_product_master, so such a code is found but not allocated.
                    if ((!TextUtils.isEmpty(ProdID)) && (!TextUtils.isEmpty(BinID))) {
                        if (!TextUtils.isEmpty(ProdNum))
                            IS_ALLOCATED_WMS = true;
                    }
                    return true;
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the oldest TranTypeID 1 row for the product that still has quantity left to stack or
     * bin. With no match, getString throws and the catch returns the object unfilled.
     */
    public ProdStoreTransaction getPutawayRecords(String prodID, int isapplywms)
    {
        ProdStoreTransaction localProdStoreTransaction = new ProdStoreTransaction();

        try (SQLiteDatabase localSQLiteDatabase = this.getReadableDatabase())
        {
            String strQuery = "";
            if (isapplywms == 1)
                strQuery = "SELECT * FROM tbl_ProdStoreTransactions WHERE (ChannelID=? AND TranTypeID=1 AND UserName=? AND ProdID=? AND StoreQty>(IFNULL(StackedQty,0)+IFNULL(BinnedQty,0))) ORDER BY ProdStoreTransDate LIMIT 1;";

            Cursor localCursor = localSQLiteDatabase.rawQuery(strQuery, new String[] { String.valueOf(channelId), String.valueOf(userName), prodID });

            if (localCursor != null)
            {
                localCursor.moveToFirst();

                // These indexes follow the table's column order because the query uses SELECT *.
                // Adding or reordering table columns shifts every index here. Columns 0 and 1 are
                // not read.
                localProdStoreTransaction.setProdStoreTransID(localCursor.getString(2)); //2
                localProdStoreTransaction.setProdID(localCursor.getString(3)); //3
                localProdStoreTransaction.setStoreID(localCursor.getString(4)); //4 storeid
                localProdStoreTransaction.setBinID(localCursor.getString(5)); //5
                localProdStoreTransaction.setStoreQty(localCursor.getString(6)); //6
                localProdStoreTransaction.setStackedQty(localCursor.getString(7)); //7
                localProdStoreTransaction.setBinnedQty(localCursor.getString(8)); //8
                localProdStoreTransaction.setTotOrderQty(localCursor.getString(9)); //9
                localProdStoreTransaction.setTotBinnedQty(localCursor.getString(10)); //10
                localProdStoreTransaction.setDocID(localCursor.getString(11)); //11
                localProdStoreTransaction.setDocNum(localCursor.getString(12)); //12
                localProdStoreTransaction.setProdStoreTransDate(localCursor.getString(13)); //13
                localProdStoreTransaction.setDispatchBinID(localCursor.getString(14)); //14
                localProdStoreTransaction.setChannelID(localCursor.getString(15)); //15
                localProdStoreTransaction.setUserID(localCursor.getString(16)); //16
                localProdStoreTransaction.setUserName(localCursor.getString(17)); //17
                localProdStoreTransaction.setTranTypeID(localCursor.getString(18)); //18
                localProdStoreTransaction.setInvoiceDocID(localCursor.getString(19)); //19
                localProdStoreTransaction.setInvoiceNum(localCursor.getString(20)); //20
                localProdStoreTransaction.setInvoiceDate(localCursor.getString(21)); //21
                localProdStoreTransaction.setInvoiceCustomerName(localCursor.getString(22)); //22
                localProdStoreTransaction.setJobCardProcessID(localCursor.getString(23)); //23
                localProdStoreTransaction.setJobCardProcessNum(localCursor.getString(24)); //24
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }

        return localProdStoreTransaction;
    }

    /**
     * Returns the oldest TranTypeID 0 row in the given bin whose WMS code has been received but
     * not yet picked out. Received means the In document or In job card is set; not picked out
     * means both Out fields are empty. SQL NULL, '' and the literal text 'null' all count as
     * empty.
     */
    public PickSummery getPickingRecords(String prodID, String binid)
    {
        PickSummery localPickSummery = new PickSummery();
        String strQuery = "SELECT  IFNULL(C.ProdNum,'') AS ProdNum, A.ProdID, A.BinID, " +
                "IFNULL(A.ProdStoreTransID,'') AS ProdStoreTransID, A.StoreQty, A.StackedQty, A.BinnedQty, " +
                "A.JobCardProcessID,  A.DocID, D.WMSCode, D.WMSOutJobCardProcessID, D.WMSInDocID " +
                "FROM tbl_ProdStoreTransactions A inner join tbl_BinMaster B on A.BinID=B.BinID " +
                "inner join tbl_product_master C on A.ProdID=C.ProdID left join WMSCodesPick D on " +
                "(A.ProdID=D.ProdID AND A.BinID=D.BinID) where (A.ChannelID=? AND A.TranTypeID=0 " +
                "AND A.UserName=? AND A.StoreQty>ifnull(A.BinnedQty,0) AND A.StoreQty>(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)) " +
                "AND B.BinID=? AND D.WMSCode=? " +
                "AND (((D.WMSInDocID is not null and D.WMSInDocID <>'null' AND D.WMSInDocID<>'') " +
                "OR (D.WMSInJobCardProcessID is not null and D.WMSInJobCardProcessID <>'null' AND D.WMSInJobCardProcessID<>'')) " +
                "AND ((D.WMSOutDocID is null OR D.WMSOutDocID ='null' OR D.WMSOutDocID='') " +
                "AND (D.WMSOutJobCardProcessID is null OR D.WMSOutJobCardProcessID ='null' OR D.WMSOutJobCardProcessID=''))" +
                ")) " +
                " ORDER BY ProdStoreTransDate LIMIT 1";

        try (SQLiteDatabase localSQLiteDatabase = this.getReadableDatabase()) {
            // The prodID argument fills the fourth placeholder, D.WMSCode=?, not a product column.
            // The D.WMSCode filter in WHERE also drops rows the LEFT JOIN left without a match.
            Cursor cursor = localSQLiteDatabase.rawQuery( strQuery, new String[] { String.valueOf(channelId), String.valueOf(userName), String.valueOf(binid), String.valueOf(prodID) });
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    localPickSummery.setProdNum(cursor.getString(0)); //ProdNum
                    localPickSummery.setProdId(cursor.getString(1)); //ProdID
                    localPickSummery.setBinId(cursor.getString(2)); //BinID
                    localPickSummery.setProdStoreTransID(cursor.getString(3)); //ProdStoreTransID
                    localPickSummery.setStoreQty(cursor.getInt(4)); //StoreQty
                    localPickSummery.setStackQty(cursor.getInt(5)); //StackedQty
                    localPickSummery.setBinnedQty(cursor.getInt(6)); //BinnedQty
                    localPickSummery.setJobCardProcessId(cursor.getString(7)); //JobCardProcessID
                    localPickSummery.setDocId(cursor.getString(8)); //DocID
                    localPickSummery.setWmsCode(cursor.getString(9)); //WMSCode
                    localPickSummery.setWmsOutJobCardProcessID(cursor.getString(10)); //WMSOutJobCardProcessID
                    localPickSummery.setWmsOutDocID(cursor.getString(11)); //WMSInDocID
                    cursor.close();
                }
            }
        } catch (Exception localException) {
            Log.e("DBHelper", localException.getMessage());
        }
        return localPickSummery;
    }

    /**
     * Returns one already stacked TranTypeID 0 row for the scanned code, high priority first, then
     * oldest. When nothing matches, the fields of the returned object stay unset.
     */
    public PickSummery getPickingRecords(String prodID)
    {
        PickSummery localPickSummery = new PickSummery();
        Cursor localCursor;
        // The >= lets a row whose StoreQty is fully stacked or binned still match, unlike the
        // strict > used by the summaries.
        String strQuery = "SELECT A.ProdStoreTransID, ifnull(TotBinnedQty,0) AS TotBinnedQty, ifnull(A.BinnedQty,0) as BinnedQty, A.DocNum, ifnull(JobCardProcessNum,'') AS JobCardProcessNum, A.DocID, ifnull(A.InvoiceNum,'') AS InvoiceNum, ifnull(A.InvoiceCustomerName,'') AS InvoiceCustomerName, A.BinID, ifnull(A.StackedQty,0) as StackedQty, ifnull(E.BinNum,'') AS DispatchBinNum, ifnull(A.StoreQty,0) AS StoreQty FROM tbl_ProdStoreTransactions A inner join WMSCodesPick D on (A.ProdID=D.ProdID AND A.BinID=D.BinID) left join tbl_BinMaster E on A.DispatchBinID=E.BinID WHERE A.ChannelID=? AND A.UserName=?  AND D.WMSCode=? AND ifnull(A.StackedQty,0)>0 AND A.StoreQty>=(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)) AND A.TranTypeID=0 ORDER BY A.IsHighPriority DESC, A.ProdStoreTransDate LIMIT 1;";

        try (SQLiteDatabase localSQLiteDatabase = this.getReadableDatabase()) {
            // prodID is bound to D.WMSCode=?, the third placeholder.
            localCursor = localSQLiteDatabase.rawQuery(strQuery, new String[] { String.valueOf(channelId), String.valueOf(userName), String.valueOf(prodID) });

            if (localCursor != null)
            {
                if (localCursor.getCount() > 0)
                {
                    localCursor.moveToFirst();

                    localPickSummery.setProdStoreTransID(localCursor.getString(0));
                    localPickSummery.setTotBinnedQty(localCursor.getInt(1));
                    localPickSummery.setBinnedQty(localCursor.getInt(2));
                    localPickSummery.setDocNum(localCursor.getString(3));
                    localPickSummery.setJobCardProcessNum(localCursor.getString(4));
                    localPickSummery.setDocId(localCursor.getString(5));
                    localPickSummery.setInvoiceNum(localCursor.getString(6));
                    localPickSummery.setInvoiceCustomerName(localCursor.getString(7));
                    localPickSummery.setBinId(localCursor.getString(8));
                    localPickSummery.setStackQty(localCursor.getInt(9));
                    localPickSummery.setDispatchBinNum(localCursor.getString(10));
                    localPickSummery.setStoreQty(localCursor.getInt(11));
                    localCursor.close();
                }
            }
        }
        catch (Exception localException) {
            localException.printStackTrace();
        }
        return localPickSummery;
    }

    /**
     * Returns null if the query throws. Otherwise returns the cursor, moved to its first row when
     * it has one.
     */
    public Cursor getTransRecords(String wmscode, String productID, String binID)
    {
        Cursor localCursor = null;

        try
        {
            try (SQLiteDatabase localSQLiteDatabase = this.getReadableDatabase()) {

                // The leading columns come before *, so JobCardProcessID (0 when null) is at index
                // 0 and WMSInJobCardProcessID at 1. This query has no IFNULL around StackedQty or
                // BinnedQty, so a row with either one null does not match.
                String strquery = "select ifnull(A.JobCardProcessID,0) as JobCardProcessID, ifnull(D.WMSInJobCardProcessID,'') as WMSInJobCardProcessID," +
                    " *, ifnull(A.BinID,\'\') as BinID, A.DocID, ifnull(C.ProdID,'') as ProdID, ifnull(C.ProdNum,'') as ProdNum," +
                    " ifnull(B.BinNum,'') as BinNum FROM tbl_ProdStoreTransactions A" +
                    " inner join tbl_BinMaster B on A.BinID=B.BinID " +
                    " inner join tbl_product_master C on A.ProdID=C.ProdID" +
                    " left join tbl_WMSCodes D on (A.ProdID=D.ProdID AND A.BinID=D.BinID)" +
                    " where A.ChannelID=?" +
                    " AND A.TranTypeID=1 AND A.UserName=?" +
                    " AND D.WMSCode=? AND A.StackedQty>0" +
                    " AND A.StoreQty>=(A.StackedQty+A.BinnedQty)" +
                    " AND D.BinID=? AND D.ProdID is not null" +
                    " ORDER BY A.ProdStoreTransDate LIMIT 1;";
                localCursor = localSQLiteDatabase.rawQuery( strquery, new String[] { channelId, userName, wmscode, binID});

                if (localCursor != null)
                {
                    if (localCursor.getCount() > 0)
                    {
                        localCursor.moveToFirst();
                    }
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            Log.e("DBHelper", localException.toString());
            return null;
        }

        return localCursor;
    }

    /**
     * Per bin, sums StackedQty for TranTypeID 1 rows that have something stacked. The figure shown
     * under the PENDING header is that stacked total.
     */
    public ArrayList<PickBin> getPutBinSummery(String uName, String channelid)
    {
        ArrayList<PickBin> localArrayList = new ArrayList<PickBin>();
        localArrayList.add(new PickBin("BIN #", "PENDING"));

        try (SQLiteDatabase localSQLiteDatabase = this.getReadableDatabase()) {
            // The trailing null is the CancellationSignal of the three-argument rawQuery.
            Cursor localCursor = localSQLiteDatabase.rawQuery( "select B.BinNum as 'RacNum', A.BinID, sum(A.StoreQty) as StoreQty, sum(ifnull(A.StackedQty,0)) as StackedQty, sum(ifnull(A.BinnedQty,0)) as BinnedQty from tbl_ProdStoreTransactions A inner join tbl_BinMaster B on A.BinID=B.BinID where (A.ChannelID=? AND A.TranTypeID=1 AND A.UserName=? AND ifnull(A.StackedQty,0)>0) group by B.BinNum,B.BinID", new String[] { channelid, uName }, null);

            if (localCursor != null) {
                if (localCursor.getCount() > 0) {
                    localCursor.moveToFirst();

                    while (!localCursor.isAfterLast()) {

                        int stackedQty = localCursor.getInt(3); //stackedqty in query result position
                        localArrayList.add(new PickBin(localCursor.getString(0), Integer.toString(stackedQty)));
                        localCursor.moveToNext();
                    }

                    localCursor.close();
                }
            }
        }
        catch (Exception localException) {
            localException.printStackTrace();
            Log.e("DBHelper", localException.toString());
        }

        return localArrayList;
    }

}
