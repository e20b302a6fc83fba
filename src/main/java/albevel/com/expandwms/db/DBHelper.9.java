package albevel.com.expandwms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import albevel.com.expandwms.model.Bin;
import albevel.com.expandwms.model.ItemPickProcess;
import albevel.com.expandwms.model.ItemProcess;
import albevel.com.expandwms.model.ItemsPutawayProcess;
import albevel.com.expandwms.model.ProdTrackerSumery;

import java.util.ArrayList;
import java.util.List;

/**
 * channelId and userName are bound into most queries, so every read of the process tables covers
 * only rows for this channel and user. Each method opens the database itself, and the
 * try-with-resources blocks close it before returning.
 */
public class DBHelper extends SQLiteOpenHelper {
    private String channelId;
    private String userName;

    /**
     * Reads only rows that updateItemsProcess has written: IsSynced '0' with IsProcessed '1', for
     * this channel and user. Returns an empty list when nothing matches or the query fails.
     */
    public List<ItemProcess> getAllItemsProcessedRecord(String itemID, String docID) {
        List<ItemProcess> docItemList = new ArrayList<>();

        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "ItemID, " +
                    "DocID, " +
                    "ProdDocID, " +
                    "BinID " +
                    "FROM ItemsProcess " +
                    "WHERE " +
                    "IsSynced ='0' AND ChannelID =? AND UserName =? AND " +
                    "ItemID =? AND " +
                    "DocID =? AND " +
                    "IsProcessed='1';";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, itemID, docID});

            if (cursor != null) {
                int rowCount = cursor.getCount();

                if (rowCount > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        ItemProcess docItem = new ItemProcess();
                        docItem.setItemID(cursor.getString(0));
                        docItem.setDocID(cursor.getString(1));
                        docItem.setProdDocID(cursor.getString(2));
                        docItem.setBinID(cursor.getString(3));
                        docItemList.add(docItem);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return docItemList;
    }

    public int getItemsForPutaway() {
        int itemCount = 0;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            // COUNT always returns exactly one row, so the result is 0 when nothing matches.
            // COUNT(ItemID) skips rows whose ItemID is NULL.
            String queryString = "SELECT " +
                    "COUNT(ItemID) AS QTY " +
                    "FROM ItemsPutawayProcess " +
                    "WHERE IsSynced='1' " +
                    "AND ChannelID=? " +
                    "AND UserName=? ;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName});
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    itemCount = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return itemCount;
    }

    public int getItemsForPick(String binID) {
        int itemCount = 0;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString;
            Cursor cursor;
            // TextUtils.isEmpty treats null and "" the same, and either one drops the bin filter.
            if (!TextUtils.isEmpty(binID)) {
                // With a bin, GROUP BY makes the result the number of distinct items in that bin.
                // The unfiltered branch below has no GROUP BY and counts rows instead.
                queryString = "SELECT " +
                        "ItemId " +
                        "FROM ItemsPickProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? " +
                        "AND BinID=? " +
                        "GROUP BY ItemID;";
                cursor = db.rawQuery(queryString, new String[]{channelId, userName, binID});
            } else {
                queryString = "SELECT " +
                        "ItemId " +
                        "FROM ItemsPickProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? ";
                cursor = db.rawQuery(queryString, new String[]{channelId, userName});
            }
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    itemCount = cursor.getCount();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return itemCount;
    }

    public int getItemsForPick(String binID, String itemID) {
        int itemCount = 0;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString;
            Cursor cursor;
            // Both IDs must be non-empty. If either is missing, the count covers every pending
            // pick row for this channel and user, not just this bin.
            if (!TextUtils.isEmpty(binID) && !TextUtils.isEmpty(itemID)) {
                queryString = "SELECT " +
                        "COUNT(ItemID) AS QTY " +
                        "FROM ItemsPickProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? " +
                        "AND BinID=? " +
                        "AND ItemID=?" + ";";
                cursor = db.rawQuery(queryString, new String[]{channelId, userName, binID, itemID});
            } else {
                queryString = "SELECT " +
                        "COUNT(ItemID) AS QTY " +
                        "FROM ItemsPickProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? ";
                cursor = db.rawQuery(queryString, new String[]{channelId, userName});
            }
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    itemCount = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return itemCount;
    }

    public int getItemsForProcess(String itemID) {
        String queryString;
        int itemCount = 0;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor;
            if (!TextUtils.isEmpty(itemID)) {
                // With an ItemID filter plus GROUP BY, at most one row comes back, so the count
                // here is 0 or 1. The column is aliased QTY but holds ItemID; only the row count
                // is read.
                queryString = "SELECT " +
                        "ItemID " +
                        "AS QTY FROM ItemsProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? " +
                        " AND IFNULL(IsProcessed,'0')==0 " + "AND ItemID=? " +
                        "GROUP BY ItemId;";

                cursor = db.rawQuery(queryString, new String[]{channelId, userName, itemID});
            } else {
                // Without an ItemID, every matching row is counted, so one item listed on several
                // documents counts once per row.
                queryString = "SELECT " +
                        "ItemID " +
                        "AS QTY FROM ItemsProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? " +
                        " AND IFNULL(IsProcessed,'0')==0 ";

                cursor = db.rawQuery(queryString, new String[]{channelId, userName});
            }
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    itemCount = cursor.getCount();
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return itemCount;
    }

    /**
     * Always returns an object, never null. When nothing matches or the query fails, its fields
     * stay unset, so callers check the fields rather than the reference.
     */
    public ItemsPutawayProcess getItemsPutawayRecord(String itemID) {
        ItemsPutawayProcess item = new ItemsPutawayProcess();
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "ItemID, " +
                    "ItemBatchNum " +
                    "FROM ItemsPutawayProcess " +
                    "WHERE IsSynced='1' " +
                    "AND ChannelID=? " +
                    "AND UserName=? " +
                    "AND ItemID=?;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, itemID});
            cursor.moveToFirst();
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    item.setItemID(cursor.getString(0));
                    item.setItemBatchNum(cursor.getString(1));
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return item;
    }

    /**
     * Like getItemsPutawayRecord, returns an empty object rather than null when the bin has no
     * pending pick. The inner join also drops pick rows whose BinID is missing from tbl_BinMaster.
     */
    public ItemPickProcess getPickRecord(String binID) {
        ItemPickProcess item = new ItemPickProcess();
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "PP.BinID, " +
                    "PP.ItemBatchNum, " +
                    "BM.BinNum " +
                    "FROM ItemsPickProcess PP " +
                    "INNER JOIN tbl_BinMaster BM " +
                    "ON PP.BinID = BM.BinID " +
                    "WHERE PP.IsSynced='1' " +
                    "AND PP.ChannelID=? " +
                    "AND PP.UserName=? " +
                    "AND PP.BinID=?;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, binID});
            cursor.moveToFirst();
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    item.setBinID(cursor.getString(0));
                    item.setItemBatchNum(cursor.getString(1));
                    item.setBinNum(cursor.getString(2));
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return item;
    }

    public ItemPickProcess getSingleDataForPick(String binID, String itemID) {
        // Returns null when no row matches or on any failure, so callers must null-check.
        ItemPickProcess docListForPick = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            // Index comments tie each column to a getString position below. Reordering this array
            // means reordering the setters too.
            String[] params = new String[]{
                    "ProdDocID", // 0
                    "ItemID", // 1
                    "BinID", // 2
                    "DocID", // 3
                    "ItemBatchNum", // 4
                    "BinNum", // 5
                    "DocNum", // 6
                    "ProdDocItemID" // 7

            };

            String queryString = "SELECT " +
                    params[0] + ", " +
                    params[1] + ", " +
                    params[2] + ", " +
                    params[3] + ", " +
                    params[4] + ", " +
                    params[5] + ", " +
                    params[6] + ", " +
                    params[7] +
                    " FROM ItemsPickProcess " +
                    "WHERE IsSynced='1' " +
                    "AND ChannelID=? " +
                    "AND UserName=? " +
                    "AND BinID=? " +
                    "AND ItemID=? " +
                    "ORDER BY DocNum " +
                    "LIMIT 1;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, binID, itemID});
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    docListForPick = new ItemPickProcess();
                    cursor.moveToFirst();
                    docListForPick.setProdDocID(cursor.getString(0));
                    docListForPick.setItemID(cursor.getString(1));
                    docListForPick.setBinID(cursor.getString(2));
                    docListForPick.setDocID(cursor.getString(3));
                    docListForPick.setItemBatchNum(cursor.getString(4));
                    docListForPick.setBinNum(cursor.getString(5));
                    docListForPick.setDocNum(cursor.getString(6));
                    docListForPick.setProdDocItemID(cursor.getString(7));
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            // any failure yields no record
            docListForPick = null;
        }
        return docListForPick;
    }

    public ItemProcess getSingleItemForProcess(String itemID) {
        ItemProcess item = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            // The column order here fixes the getString indexes read below.
            String[] params = new String[]{
                    "ProdDocID", // 0
                    "ItemID", // 1
                    "BinID", // 2
                    "DocID", // 3
                    "ItemBatchNum", // 4
                    "BinNum", // 5
                    "DocNum", // 6
                    "ProdDocItemID" // 7
            };

            String queryString = "SELECT " +
                    params[0] + ", " +
                    params[1] + ", " +
                    params[2] + ", " +
                    params[3] + ", " +
                    params[4] + ", " +
                    params[5] + ", " +
                    params[6] + ", " +
                    params[7] +
                    " FROM ItemsProcess " +
                    "WHERE IsSynced='1' " +
                    "AND ChannelID=? " +
                    "AND UserName=? " +
                    "AND ItemID=? " +
                    "AND IFNULL(IsProcessed,'0')==0 " +
                    "ORDER BY DocNum " +
                    "LIMIT 1;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, itemID});
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    item = new ItemProcess();
                    cursor.moveToFirst();
                    item.setProdDocID(cursor.getString(0));
                    item.setItemID(cursor.getString(1));
                    item.setBinID(cursor.getString(2));
                    item.setDocID(cursor.getString(3));
                    item.setItemBatchNum(cursor.getString(4));
                    item.setBinNum(cursor.getString(5));
                    item.setDocNum(cursor.getString(6));
                    item.setProdDocItemID(cursor.getString(7));
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            // any failure yields no record
            item = null;
        }
        return item;
    }

    public List<ItemPickProcess> getDocItemListForPick(String binID) {
        // Returns null, not an empty list, both when the bin has no rows and on any failure. A
        // non-null result always holds the header plus at least one row.
        List<ItemPickProcess> docListForPick = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            // ItemBatchNum is not aggregated, so SQLite takes it from one row of each ItemID
            // group. If an item has several batches, the batch shown is not fixed, while QTY is
            // the sum across all of them.
            String queryString = "SELECT " +
                    "ItemBatchNum, " +
                    "sum(ItemQty) AS QTY " +
                    "FROM ItemsPickProcess " +
                    "WHERE IsSynced='1' " +
                    "AND ChannelID=? " +
                    "AND UserName=? " +
                    "AND BinID=? " +
                    "GROUP BY ItemID " +
                    "ORDER BY ItemBatchNum ASC;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, binID});
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    docListForPick = new ArrayList<>();
                    // The first entry is always a header row ("BATCH#", "QTY"). Data rows start at
                    // index 1.
                    docListForPick.add(new ItemPickProcess("BATCH#", "QTY"));
                    while (!cursor.isAfterLast()) {
                        docListForPick.add(new ItemPickProcess(cursor.getString(0), cursor.getString(1)));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            // any failure yields no list
            docListForPick = null;
        }
        return docListForPick;
    }

    /**
     * Looks up a bin by BinID only, not by channel or user. Returns null when the bin is absent or
     * the query fails.
     */
    public Bin getBin(String binID) {
        Bin bin = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "BinID, " +
                    "BinNum, " +
                    "StoreID, " +
                    "BinCapacity, " +
                    "BinType, " +
                    "DocNum, " +
                    "UOMID " +
                    "FROM tbl_BinMaster " +
                    "WHERE BinID=?;";

            Cursor cursor = db.rawQuery(queryString, new String[]{binID});
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    bin = new Bin();
                    bin.setBinID(cursor.getString(0));
                    bin.setBinNum(cursor.getString(1));
                    bin.setStoreID(cursor.getString(2));
                    bin.setBinCapacity(cursor.getString(3));
                    bin.setBinType(cursor.getString(4));
                    bin.setDocNum(cursor.getString(5));
                    bin.setUOMID(cursor.getString(6));
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            // any failure yields no bin
            bin = null;
        }
        return bin;
    }

    @SuppressWarnings("UnusedAssignment")
    public long updateItemsPutawayProcess(String itemID, String binID) {
        long rowsUpdated = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("BinID", binID);
            values.put("IsSynced", "0");

            // Matches on ItemID alone, so every row with this ItemID is moved to binID, whatever
            // its channel or user. Setting IsSynced to "0" removes those rows from the
            // IsSynced='1' lookups in this class.
            rowsUpdated = db.update("ItemsPutawayProcess",
                    values,
                    "ItemID=?",
                    new String[]{itemID});
        } catch (Exception e) {
            Log.i("DBHelper", e.toString());
        }
        db.close();
        return rowsUpdated;
    }

    @SuppressWarnings("UnusedAssignment")
    public long updateItemsPickProcess(String itemID, String binID) {
        long rowsUpdated = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("BinID", binID);
            values.put("IsSynced", "0");

            // Same as the putaway update: every row with this ItemID gets the new bin, whatever
            // its channel or user, and IsSynced becomes "0".
            rowsUpdated = db.update("ItemsPickProcess",
                    values,
                    "ItemID=?",
                    new String[]{itemID});
        } catch (Exception e) {
            Log.i("DBHelper", e.toString());
        }
        db.close();
        return rowsUpdated;
    }

    /**
     * Marks the item as processed and sets IsSynced to "0". After this, the row no longer matches
     * the IsSynced='1' queries and does match getAllItemsProcessedRecord. Returns the number of
     * rows changed, or 0 on failure.
     */
    public long updateItemsProcess(String itemID, String docID) {
        long rowsUpdated = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("IsProcessed", "1");
            values.put("IsSynced", "0");

            rowsUpdated = db.update("ItemsProcess",
                    values,
                    "ItemID=? AND DocID=?",
                    new String[]{itemID,docID});
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        db.close();
        return rowsUpdated;
    }
    /**
     * The reverse of updateItemsProcess. It sets IsProcessed back to "0" and IsSynced back to "1",
     * so the row again matches the pending queries. It returns false when no row matches the
     * ItemID and DocID. Unlike the other methods, it logs a failure and then rethrows it.
     */
    public boolean rollbackItemsProcess(String itemID,String docID) throws Exception {
        boolean isRollbackOk = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("IsProcessed", "0");
            values.put("IsSynced", "1");

            int affectedRowCount = db.update("ItemsProcess",
                    values,
                    "ItemID=? AND DocID=?",
                    new String[]{itemID,docID});

            if (affectedRowCount > 0) {
                isRollbackOk = true;
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            throw e;
        }
        db.close();
        return isRollbackOk;
    }

    public long deleteAllItemsPutawayData() {
        long deleted = 0;
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // Passing "1" instead of null as the where clause still removes every row, but makes
            // delete report how many rows went. Every row goes, whatever its channel or user. Any
            // failure returns 0.
            deleted = db.delete("ItemsPutawayProcess", "1", null);
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            Log.i("DBHelper", "deleteAllProdStoreTransRecord");
            deleted = 0;
        }
        return deleted;
    }

    public List<ProdTrackerSumery> getWMS(String orCode) {
        List<ProdTrackerSumery> returnData = new ArrayList<>();
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            // The put half and the pick half must keep the same column count and order, because
            // UNION ALL stacks them by position. StoreInWard is the only column that differs: '1'
            // for put codes and '0' for pick codes. UNION ALL keeps duplicates, so a code found in
            // both tables gives one row from each half.
            String queryString = "SELECT " +
                    "WMSCodesPut.WMSCode, " +
                    "ProductStoreTransaction.ProdID, " +
                    "Products.ProdNum, " +
                    "ProductStoreTransaction.BinID, " +
                    "Bin.BinNum, " +
                    "'1' AS Qty, " +
                    "'1' AS StoreInWard, " +
                    "Products.ProdIsWMSCodeApplicable " +
                    "FROM tbl_ProdStoreTransactions ProductStoreTransaction " +
                    "INNER JOIN tbl_product_master Products " +
                    "ON ProductStoreTransaction.ProdID=Products.ProdID " +
                    "INNER JOIN tbl_BinMaster Bin " +
                    "ON ProductStoreTransaction.BinID=Bin.BinID " +
                    "LEFT JOIN tbl_WMSCodes WMSCodesPut " +
                    "ON (ProductStoreTransaction.BinID=WMSCodesPut.BinID " +
                    "AND ProductStoreTransaction.ProdID=WMSCodesPut.ProdID) " +
                    "WHERE WMSCodesPut.WMSCode=? " +
                    "AND ProductStoreTransaction.ChannelID=? " +
                    "AND ProductStoreTransaction.UserName=? " +

                    "UNION ALL " +
                    "SELECT " +
                    "WMSCodesPick.WMSCode, " +
                    "ProductStoreTransaction.ProdID, " +
                    "Products.ProdNum, " +
                    "ProductStoreTransaction.BinID, " +
                    "Bin.BinNum, " +
                    "'1' AS Qty, " +
                    "'0' AS StoreInWard, " +
                    "Products.ProdIsWMSCodeApplicable " +
                    "FROM tbl_ProdStoreTransactions ProductStoreTransaction " +
                    "INNER JOIN tbl_product_master Products " +
                    "ON ProductStoreTransaction.ProdID=Products.ProdID " +
                    "INNER JOIN tbl_BinMaster Bin " +
                    "ON ProductStoreTransaction.BinID=Bin.BinID " +
                    "LEFT JOIN WMSCodesPick WMSCodesPick " +
                    "ON (ProductStoreTransaction.BinID=WMSCodesPick.BinID " +
                    "AND ProductStoreTransaction.ProdID=WMSCodesPick.ProdID) " +
                    "WHERE WMSCodesPick.WMSCode=? " +
                    "AND ProductStoreTransaction.ChannelID=? " +
                    "AND ProductStoreTransaction.UserName=?;";
            // The six arguments fill the placeholders in order: code, channel, user for the put
            // half, then the same three for the pick half. Change a WHERE clause and this array
            // must change with it.
            Cursor cursor = db.rawQuery(queryString, new String[]{orCode, channelId, userName, orCode, channelId, userName});

            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    ProdTrackerSumery item;
                    while (!cursor.isAfterLast()) {
                        item = new ProdTrackerSumery();
                        item.setWMSCode(cursor.getString(0));
                        item.setProdID(cursor.getString(1));
                        item.setProdNum(cursor.getString(2));
                        item.setBinID(cursor.getString(3));
                        item.setBinNum(cursor.getString(4));
                        // Qty and StoreInWard are text literals in the query; getInt reads them as
                        // numbers 1 and 0.
                        item.setQty(cursor.getInt(5));
                        item.setStoreInWard(cursor.getInt(6));
                        item.setProdIsWMSCodeApplicable(cursor.getInt(7));
                        returnData.add(item);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return returnData;
    }

}
