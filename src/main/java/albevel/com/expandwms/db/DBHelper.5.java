package albevel.com.expandwms.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import albevel.com.expandwms.model.BinTransferSummery;
import albevel.com.expandwms.model.PickBin;
import albevel.com.expandwms.model.ProdStorePickingSummary;
import albevel.com.expandwms.model.ProdStoreTransSummery;
import albevel.com.expandwms.model.Stacklist;
import albevel.com.expandwms.model.doclastupdateddate.DocumentUpdatedDate;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite queries for the store transaction and bin transfer tables. Most methods scope rows
 * by the channelId and userName fields rather than by parameters.
 */
public class DBHelper extends SQLiteOpenHelper {

    public String ProdNum;

    private String channelId;
    private String userName;

    public ArrayList<PickBin> getFromBinSummery(String Username, String ChannelID){
        ArrayList<PickBin> fillPickBin = new ArrayList<PickBin>();
        try {
            PickBin pickBin = new PickBin();
            // The first element is always this header row. The caller gets it even when the query
            // fails or returns nothing.
            pickBin = new PickBin("BIN #", "AVL QTY");
            fillPickBin.add(pickBin);
            // PendingQty is summed StoreQty minus BinnedQty per bin, e.g. 10 stored and 4 binned
            // gives 6. Only rows with something left to bin are counted.
            String DateWisePickBinQry = "SELECT B.BinNum AS 'BinNum', A.BinID, SUM(A.StoreQty) AS StoreQty, SUM(ifnull(A.BinnedQty,0)) AS BinnedQty, SUM(StoreQty-ifnull(A.BinnedQty,0)) AS PendingQty FROM ProductStoreTransactionBinTransfer A INNER JOIN tbl_BinMaster B on A.BinID=B.BinID " +
                    "WHERE A.ChannelID=? AND A.TranTypeID=1 AND A.UserName=? AND StoreQty>ifnull(A.BinnedQty,0) GROUP BY B.BinNum,B.BinID";


            SQLiteDatabase dB = this.getReadableDatabase();
            // Bound in placeholder order: channel first, then user.
            Cursor cursor = dB.rawQuery(DateWisePickBinQry, new String[]{ChannelID, Username}, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Integer i = 0;
                Integer StoreQty = 0;
                Integer BinnedQty = 0;
                Integer RemainingQty = 0;

                Integer PrevBinnedQty = 0;

                while (!cursor.isAfterLast()) {
                    // Column 4 is PendingQty. A null or non-integer value throws here, and the
                    // method returns the rows gathered so far.
                    RemainingQty = Integer.parseInt(cursor.getString(4));
                    pickBin = new PickBin(cursor.getString(0), RemainingQty.toString());
                    fillPickBin.add(pickBin);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("Tag", e.getMessage());
        }
        return fillPickBin;
    }

    public ArrayList<PickBin> getToBinSummery(String Username, String ChannelID) {
        ArrayList<PickBin> fillPickBin = new ArrayList<PickBin>();
        try {
            PickBin pickBin = new PickBin();
            pickBin = new PickBin("BIN #", "AVL QTY");
            fillPickBin.add(pickBin);
            // Lists TranTypeID=0 bins with stock not yet binned, but only for job card processes
            // whose TranTypeID=1 rows are fully binned (summed StoreQty equals summed BinnedQty).
            String DateWisePickBinQry = "SELECT A.BinID, B.BinNum, SUM(A.StoreQty) AS StoreQty, SUM(ifnull(A.BinnedQty,0)) AS BinnedQty, A.TranTypeID, A.JobCardProcessID, " +
                    "A.JobCardProcessNum, A.TranTypeID " +
                    "FROM ProductStoreTransactionBinTransfer A INNER JOIN tbl_BinMaster B on A.BinID=B.BinID " +
                    "WHERE A.TranTypeID=0 AND StoreQty>BinnedQty AND A.JobCardProcessID IN (SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer WHERE TranTypeID=1 AND ChannelID=? AND " +
                    "UserName=? GROUP BY JobCardProcessID HAVING sum(StoreQty)=sum(ifnull(BinnedQty,0))) " +
                    "AND A.ChannelID=? AND A.UserName=? " +
                    "GROUP BY A.BinID, B.BinNum;";

            SQLiteDatabase dB = this.getReadableDatabase();
            // The channel and user pair is passed twice because the subquery and the outer WHERE
            // each hold their own two placeholders, in that order.
            Cursor cursor = dB.rawQuery(DateWisePickBinQry, new String[]{ChannelID, Username, ChannelID, Username}, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Integer i = 0;
                Integer StoreQty = 0;
                Integer BinnedQty = 0;
                Integer RemainingQty = 0;

                Integer PrevBinnedQty = 0;

                while (!cursor.isAfterLast()) {
                    // Remaining quantity is StoreQty minus BinnedQty, e.g. 12 stored and 5 binned
                    // gives 7. A null or non-integer value throws, and the list keeps only the
                    // rows added so far.
                    RemainingQty= Integer.parseInt(cursor.getString(2)) - Integer.parseInt(cursor.getString(3));
                    pickBin = new PickBin(cursor.getString(1), RemainingQty.toString());
                    fillPickBin.add(pickBin);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper",e.toString());
        }
        return fillPickBin;
    }

    public ArrayList<Stacklist> getPicksortSummery(String Username, String ChannelId) {
        // Grouped per product and document so that each output row carries its own stacked total.
        String PicksortSummery = "select A.IsHighPriority , C.ProdNum, A.DocNum, sum(ifnull(A.StackedQty,0)) as StackedQty, A.IsHighPriority from tbl_ProdStoreTransactions A" +
                " INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID where A.ChannelID=? AND " +
                "A.UserName=? AND A.TranTypeID=0 AND ifnull(A.StackedQty,0)>0 GROUP BY A.IsHighPriority ," +
                " C.ProdNum, A.DocNum, A.IsHighPriority " +
                "ORDER BY A.IsHighPriority DESC, C.ProdNum;";
        ArrayList<Stacklist> fillPickBin = new ArrayList<Stacklist>();
        // The header's priority field is "0", unlike data rows, which carry IsHighPriority.
        Stacklist stacklist = new Stacklist("PRODUCT #", "ORDER #", "PENDING","0");
        fillPickBin.add(stacklist);
        // The database handle is closed when this block exits, including on error.
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(PicksortSummery, new String[]{String.valueOf(ChannelId), String.valueOf(Username)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Column 0 is IsHighPriority and goes last in the Stacklist constructor.
                    // Columns 1 to 3 are ProdNum, DocNum and the summed StackedQty.
                    Stacklist productInfo = new Stacklist(cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(0));
                    fillPickBin.add(productInfo);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("DBHelper",ex.getMessage());
        }
        return fillPickBin;

    }

    public List<ProdStoreTransSummery> getProdForPutaway(int TranTypeID, String ProdID, String BinID){
        List<ProdStoreTransSummery> storeTransSummeryList = new ArrayList<>();
        String query ="";
        String[] args;
        if(TranTypeID == 1){
            // Rows still waiting to be stacked: StoreQty exceeds stacked plus binned, e.g. 10
            // stored, 3 stacked and 2 binned leaves 5.
            query =
                    "SELECT ProdStoreTransID, ProdID, BinID, StoreQty, StackedQty, BinnedQty FROM tbl_ProdStoreTransactions " +
                    "WHERE ChannelID=? AND TranTypeID = 1 AND UserName=? AND ProdID=? " +
                    "AND StoreQty>(IFNULL(StackedQty,0)+IFNULL(BinnedQty,0)) " +
                    "ORDER BY ProdStoreTransDate;";
            args = new String[]{channelId, userName, ProdID};
        }else {
            // Any TranTypeID other than 1 still reads TranTypeID=1 rows, limited to stacked rows
            // in the given bin that are not fully binned. Rows with a null StackedQty or BinnedQty
            // drop out because comparisons with NULL are never true.
            query =
                    "SELECT ProdStoreTransID, ProdID, BinID, StoreQty, StackedQty, BinnedQty FROM tbl_ProdStoreTransactions " +
                    " WHERE ChannelID=? AND TranTypeID = 1 AND UserName=? AND BinID=? AND ProdID=? AND StackedQty>0 AND BinnedQty<StoreQty " +
                    "ORDER BY ProdStoreTransDate";
            args = new String[]{channelId, userName, String.valueOf(BinID), ProdID};

        }



        try (SQLiteDatabase db = this.getWritableDatabase()) {

            final Cursor cursor = db.rawQuery(query, args);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    ProdStoreTransSummery transSummary = new ProdStoreTransSummery();
                    transSummary.setProdStoreTransID(cursor.getString(0));
                    transSummary.setProdID(cursor.getString(1));
                    transSummary.setBinID(cursor.getString(2));
                    transSummary.setStoreQty(cursor.getString(3));
                    transSummary.setStackedQty(cursor.getString(4));
                    transSummary.setBinnedQty(cursor.getString(5));

                    storeTransSummeryList.add(transSummary);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
           Log.e("DBHelper",e.toString());
        }
        return storeTransSummeryList;
    }

    public List<DocumentUpdatedDate> getProdDocData(int TranTypeID, String ProdID, String BinID){
        List<DocumentUpdatedDate> storeTransSummeryList = new ArrayList<>();
        String query ="";
        String[] args;
        if(TranTypeID == 1){
            // Uses the same filters and ordering as getProdForPutaway, so for equal arguments the
            // rows come back in the same sequence.
            query =
                    "SELECT DocID, ProdStoreTransID, Datecreated FROM tbl_ProdStoreTransactions " +
                            "WHERE ChannelID=? AND TranTypeID = 1 AND UserName=?" +
                            " AND ProdID=? " +
                            "AND StoreQty>(IFNULL(StackedQty,0)+IFNULL(BinnedQty,0)) " +
                            "ORDER BY ProdStoreTransDate;";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), String.valueOf(ProdID)};
        }else {
            query =
                    "SELECT DocID, ProdStoreTransID, Datecreated FROM tbl_ProdStoreTransactions " +
                            " WHERE ChannelID=? AND TranTypeID = 1 " +
                            "AND UserName=? AND BinID=? AND ProdID=? " +
                            "AND StackedQty>0 AND BinnedQty<StoreQty " +
                            "ORDER BY ProdStoreTransDate;";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), String.valueOf(BinID), String.valueOf(ProdID)};

        }



        try (SQLiteDatabase db = this.getWritableDatabase()) {

            final Cursor cursor = db.rawQuery(query,args);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    DocumentUpdatedDate documentUpdatedDate = new DocumentUpdatedDate();
                    documentUpdatedDate.setDocId(cursor.getString(0));
                    documentUpdatedDate.setProdStoreTransId(cursor.getString(1));
                    documentUpdatedDate.setAppSyncDate(cursor.getString(2));


                    storeTransSummeryList.add(documentUpdatedDate);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DBHelper",e.toString());
        }
        return storeTransSummeryList;
    }

    public List<ProdStorePickingSummary> getProdForPicking(String binnum,String prodnum) {
        List<ProdStorePickingSummary> prodStorePickingSummaryList = new ArrayList<>();

        // Rows with a null StackedQty or BinnedQty are excluded here because the comparisons use
        // no IFNULL.
        String query =
                "SELECT StoreQty,StackedQty,BinnedQty,ProdStoreTransID,ProdID FROM tbl_ProdStoreTransactions " +
                "WHERE ChannelID=? AND UserName=? AND TranTypeID=0 AND BinID=? AND " +
                        "StoreQty>BinnedQty AND StoreQty>=(StackedQty+BinnedQty) AND ProdID=? " +
                "ORDER BY IsHighPriority DESC, ProdStoreTransDate";


        try (SQLiteDatabase db = this.getWritableDatabase()) {

            final Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(this.channelId),
                    String.valueOf(this.userName), String.valueOf(binnum), String.valueOf(prodnum)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ProdStorePickingSummary prodStorePickingSummary = new ProdStorePickingSummary(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4)
                    );
                    prodStorePickingSummaryList.add(prodStorePickingSummary);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper",ex.toString());

        }
        return prodStorePickingSummaryList;
    }

    public List<DocumentUpdatedDate> getDocDataForPicking(String binnum,String prodnum) {
        List<DocumentUpdatedDate> documentUpdatedDateList = new ArrayList<>();

        // Matches binnum against BinID and prodnum against ProdID. Null quantities count as 0 in
        // these comparisons.
        String query =
                "SELECT DocID, ProdStoreTransID, Datecreated FROM tbl_ProdStoreTransactions " +
                        "WHERE ChannelID=? AND UserName=? AND TranTypeID=0 AND BinID=? AND " +
                        "StoreQty>IFNULL(BinnedQty ,0) AND StoreQty>=(IFNULL(StackedQty, 0)+IFNULL(BinnedQty,0)) AND ProdID=? " +
                        "ORDER BY IsHighPriority DESC, ProdStoreTransDate";


        try (SQLiteDatabase db = this.getWritableDatabase()) {

            final Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(this.channelId),
                    String.valueOf(this.userName), String.valueOf(binnum), String.valueOf(prodnum)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DocumentUpdatedDate documentUpdatedDate = new DocumentUpdatedDate();
                    documentUpdatedDate.setDocId(cursor.getString(0));
                    documentUpdatedDate.setProdStoreTransId(cursor.getString(1));
                    documentUpdatedDate.setAppSyncDate(cursor.getString(2));

                    documentUpdatedDateList.add(documentUpdatedDate);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e("DBHelper",ex.toString());

        }
        return documentUpdatedDateList;
    }

    public BinTransferSummery getFromBinRecords(String WMSCode,String BinID,int TranTypeID) {
        String query = "";
        String[] args = null;
        BinTransferSummery bintransfersummary = new BinTransferSummery();


        try (SQLiteDatabase db = this.getReadableDatabase()) {
            // A query is built only for TranTypeID 1.
            if (TranTypeID == 1) {
                // Takes only WMS code rows with no From or To bin yet. A null column, the literal
                // text 'NULL' and an empty string all count as unset.
                query = "SELECT A.ProdID, A.BinID, C.ProdNum, * FROM ProductStoreTransactionBinTransfer A INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                        "LEFT JOIN WMSCodesBinTransfer D ON (A.ProdID=D.ProdID AND A.BinID=D.BinID) WHERE A.ChannelID=? " +
                        "AND A.TranTypeID=1 AND A.UserName=? AND A.BinID=? AND D.WMSCode=? " +
                        "AND (D.FromBinID IS NULL OR D.FromBinID=='NULL' OR D.FromBinID=='') AND (D.ToBinID IS NULL OR D.ToBinID=='NULL'" +
                        " OR D.ToBinID=='') AND A.StoreQty>ifnull(A.BinnedQty,0);";
                args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName),
                        String.valueOf(BinID), String.valueOf(WMSCode)};

            }
            Cursor cursor = db.rawQuery(query, args);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    // Columns are read by name because SELECT * follows the explicit columns and
                    // shifts every position.
                    bintransfersummary.setProdStoreTransId(cursor.getString(cursor.getColumnIndex("ProdStoreTransID")));
                    bintransfersummary.setProdId(cursor.getString(cursor.getColumnIndex("ProdID")));
                    bintransfersummary.setBinId(cursor.getString(cursor.getColumnIndex("BinID")));
                    bintransfersummary.setProdNum(cursor.getString(cursor.getColumnIndex("ProdNum")));
                    bintransfersummary.setStoreQty(cursor.getInt(cursor.getColumnIndex("StoreQty")));
                    bintransfersummary.setBinnedQty(cursor.getInt(cursor.getColumnIndex("BinnedQty")));
                    // Only the first matching row is copied. If nothing matches, the summary comes
                    // back with no fields set.
                    break;
                }
            }

        } catch (Exception e) {
            Log.e("DBHelper",e.toString());

        }
        return bintransfersummary;
    }

    public boolean isWMSApplicable(String barCodeNum){
        boolean ret = false;
        String query=
                "SELECT ProdIsWMSCodeApplicable, ProdNum FROM tbl_product_master WHERE " +
                        "ProdBarCodeEAN13=? AND ChannelID=?";
        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,new String[]{barCodeNum,channelId},null);
            cursor.moveToFirst();

            while ( !cursor.isAfterLast()){
                String isWmsIsApplicable = cursor.getString(0);
                // Sets the public ProdNum field as a side effect before the flag is checked, so it
                // changes even when the result is false.
                ProdNum = cursor.getString(1);
                // Only the text "1" marks the product as WMS-code applicable. With no matching row
                // the loop never runs and false is returned with ProdNum unchanged.
                ret = (isWmsIsApplicable.equals("1") ? true : false);
                break;
            }
        }catch (Exception ex){
            Log.e("DBHelper",ex.toString());

        }
        return ret;
    }


    public int getProdQtyForStacking(String ProdID){
        int prodQty = 0;
        // Pending for stacking is StoreQty minus stacked plus binned, summed over TranTypeID=1
        // rows, e.g. 10 stored, 3 stacked and 2 binned adds 5.
        String query = "select sum(StoreQty-(ifnull(StackedQty,0)+ifnull(BinnedQty,0))) AS PendingForStacking, " +
                "SUM(IFNULL(StoreQty,0)) AS StoreQty, SUM(IFNULL(StackedQty,0)) AS StackedQty, " +
                "SUM(IFNULL(BinnedQty,0)) AS BinnedQty from tbl_ProdStoreTransactions where " +
                "ChannelID=? AND UserName=? AND TranTypeID=1 " +
                "AND (ifnull(StackedQty,0)+ifnull(BinnedQty,0))<StoreQty ";
        String[] args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName)};
        // A null ProdID totals every product for the channel and user.
        if(ProdID!=null){
            query+=" AND ProdID=?";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), ProdID};
        }

        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,args,null);

            if(cursor!=null && cursor.getCount()>0){
                cursor.moveToFirst();

                // An aggregate query without GROUP BY always yields exactly one row, so only the
                // first row is read.
                prodQty = cursor.getInt(0);//PendingForStacking
                cursor.close();
            }

        }catch (Exception ex){
            ex.printStackTrace();
            Log.e("DBHelper",ex.toString());

        }
        return prodQty;
    }

    public int getProdQtyForBinning(String binNum, String ProdID){
        int prodQty = 0;
        // Sums StackedQty for TranTypeID=1 rows that have something stacked. The outer ifnull
        // turns an empty match into 0.
        String query = "select ifnull(sum(ifnull(StackedQty,0)),0) as PendingForShorting, " +
                "ifnull(sum(StoreQty),0) as StoreQty from tbl_ProdStoreTransactions where " +
                "ChannelID=? AND UserName=? " +
                 "AND TranTypeID=1 AND ifnull(StackedQty,0)>0 ";
        String[] args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName)};
        // ProdID is applied only together with binNum. A product with a null bin falls through to
        // the channel and user totals.
        if(binNum != null && ProdID!=null){
            // The bin filter matches the given bin plus the BinID from the '%Temp00%' subquery. As
            // a plain expression in an IN list, that subquery yields only its first row.
            query += " AND BinID in (? ,(Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions " +
                    "inner JOIN tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID " +
                    "WHERE binnum like '%Temp00%')) AND ProdID=?";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), binNum, ProdID};
        }
        else if (binNum != null){
            query += " AND BinID in (? ,(Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions " +
                    "inner JOIN tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID " +
                    "WHERE binnum like '%Temp00%'))";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), binNum};
        }


        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,args,null);

            if(cursor!=null && cursor.getCount()>0){
                cursor.moveToFirst();

                prodQty = cursor.getInt(0);//PendingForShorting
                cursor.close();
            }

        }catch (Exception ex){
            ex.printStackTrace();
            Log.e("DBHelper",ex.toString());

        }
        return prodQty;
    }


    /**
     * This method is used to get the quantity which is pending for picking
     * */

    public int getProdQtyForPicking(String binNum){
        int prodQty=0;

        // Picking uses TranTypeID=0 rows. Only rows with a positive remainder after stacking and
        // binning are summed.
        String query = "select sum(StoreQty-(ifnull(StackedQty,0)+ifnull(BinnedQty,0))) AS " +
                "PendingForPicking from tbl_ProdStoreTransactions where ChannelID= " +
                "? AND UserName= ? AND TranTypeID=0 AND " +
                "(StoreQty-(ifnull(StackedQty,0)+ifnull(BinnedQty,0)))>0 AND StoreQty>ifnull(BinnedQty,0)";
        String[] args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName)};

        // A null or empty binNum totals across all bins.
        if(binNum!=null && !binNum.isEmpty()){
            query+=" AND BinID=?";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), binNum};
        }



        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,args,null);

            cursor.moveToFirst();

            // The aggregate yields one row, so the loop leaves that single sum in prodQty.
            while (!cursor.isAfterLast()){
                prodQty = cursor.getInt(0);
                cursor.moveToNext();
            }

        }catch (Exception ex){
            Log.e("DBHelper",ex.toString());

        }
        return prodQty;
    }

    public int getProdQtyForShorting(){
        int prodQty = 0;
        // Sums stacked quantity on TranTypeID=0 rows for the channel and user.
        String query = "select sum(ifnull(StackedQty,0)) as PendingForShorting, sum(StoreQty) as " +
                "StoreQty from tbl_ProdStoreTransactions where ChannelID=? " +
                "AND UserName=? AND TranTypeID=0 AND ifnull(StackedQty,0)>0";
        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(this.channelId), String.valueOf(this.userName)},null);

            if(cursor!=null && cursor.getCount()>0){
                cursor.moveToFirst();

                while (!cursor.isAfterLast()){
                    prodQty = cursor.getInt(0);//PendingForShorting
                    cursor.moveToNext();
                }
                cursor.close();
            }

        }catch (Exception ex){

            Log.e("DBHelper",ex.toString());

        }
        return prodQty;
    }

    public int getProdQtyForFromBinTransfer(String bin,String prod){
        int prodQty =0;
        // Pending quantity is StoreQty minus BinnedQty on TranTypeID=1 transfer rows, e.g. 8
        // stored and 3 binned gives 5.
        String query= "SELECT SUM(StoreQty-IFNULL(BinnedQty,0)) AS PendingQty FROM ProductStoreTransactionBinTransfer " +
                "WHERE ChannelID=? AND UserName=? AND TranTypeID= 1 " +
                "AND StoreQty>IFNULL(BinnedQty,0)";
        String[] args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName)};

        // An empty or null prod is ignored, and prod counts only when bin is also given.
        if(!TextUtils.isEmpty(bin) && !TextUtils.isEmpty(prod)){
            query += " AND BinID=? AND ProdID=?";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), bin, prod};
        }else if(!TextUtils.isEmpty(bin)){
            query += " AND BinID=?";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), bin};
        }

        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,args,null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()){
                prodQty = cursor.getInt(0);
                cursor.moveToNext();
            }

        }catch (Exception ex){
            Log.e("DBHelper",ex.toString());

        }
        return prodQty;
    }
}
