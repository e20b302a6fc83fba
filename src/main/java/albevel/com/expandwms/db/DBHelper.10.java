package albevel.com.expandwms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import albevel.com.expandwms.model.PickSummery;
import albevel.com.expandwms.model.ProdTrackerSumery;
import albevel.com.expandwms.model.adapterobj.DoubleTextObj;
import albevel.com.expandwms.model.docidlist.CancelledDocID;
import albevel.com.expandwms.model.print.OrderRow;
import albevel.com.expandwms.model.putawaycancelled.CancelledPutawayData;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite access for cancelled-order put-away, pick and put-away lookups, sync counts and the print
 * list. Most queries match only rows whose UserName and ChannelId equal the two fields below, so
 * rows written under other values are invisible to them.
 */
public class DBHelper extends SQLiteOpenHelper {

	private String userName;
	
	private String channelId;

    public boolean insertPutAwayCancelledOrder(CancelledPutawayData data) {
        // try-with-resources closes the database when each method returns, so results are fully
        // copied out of the cursor beforehand.
        try (SQLiteDatabase dbContext = this.getWritableDatabase()) {
            ContentValues insertValues = new ContentValues();
            insertValues.put("ProdStoreTransID", data.getProdStoreTransID());
            insertValues.put("ProdID", data.getProdID());
            insertValues.put("StoreID", data.getStoreID());
            insertValues.put("BinID", data.getBinID());
            insertValues.put("StoreQty", data.getStoreQty());
            insertValues.put("StackedQty", data.getStackedQty());
            insertValues.put("BinnedQty", data.getBinnedQty());
            insertValues.put("DocID", data.getDocID());
            insertValues.put("DocNum", data.getDocNum());
            insertValues.put("ProdStoreTransDate", data.getProdStoreTransDate());
            insertValues.put("DispatchBinID", data.getDispatchBinID());
            insertValues.put("UserID", data.getUserID());
            // ChannelID and UserName come from this helper's fields, not from data, so the
            // filtered queries can only find this row under the same values.
            insertValues.put("ChannelID", channelId);
            insertValues.put("UserName", userName);
            insertValues.put("JobCardProcessID", data.getJobCardProcessID());
            insertValues.put("JobCardProcessNum", data.getJobCardProcessNum());
            insertValues.put("IsCancelledOrder", data.getIsCancelledOrder());
            // Inserted rows start as synced. updatePutAwayCancelledOrder resets the flag to 0 once
            // a binned quantity is recorded.
            insertValues.put("IsSynced", "1");

            // insertOrThrow raises SQLException on a constraint failure instead of returning -1.
            // On success the result is the new rowid.
            long result = dbContext.insertOrThrow("PutAwayCancelOrder", null, insertValues);
            return result > 0;
        } catch (Exception e) {
            throw e;
        }
    }

    public boolean updatePutAwayCancelledOrder(String prodStoreTransID, String cancelledProdBinnedQty) {
        try (SQLiteDatabase dbContext = this.getWritableDatabase()) {
            ContentValues updateValues = new ContentValues();
            // The stored value is replaced, not added to, so the caller must pass the running
            // total for the transaction.
            updateValues.put("CancelledProdBinnedQty", cancelledProdBinnedQty);
            updateValues.put("IsSynced", "0");

            String whereClause = "ProdStoreTransID = ?";
            // Every row with this ProdStoreTransID is updated. The result is false when none
            // match.
            int rowsAffected = dbContext.update("PutAwayCancelOrder", updateValues, whereClause,
                    new String[] { prodStoreTransID });

            return rowsAffected > 0;
        } catch (Exception e) {
            throw e;
        }
    }

    public ArrayList<DoubleTextObj> getCancelledOrderBins() {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            ArrayList<DoubleTextObj> orders = new ArrayList<DoubleTextObj>();
            // PendingQty is the bin's total StoreQty minus its total binned quantity, with NULL
            // counted as 0. Two rows with StoreQty 10 and 5, binned 4 and NULL, give StoreQty 15
            // and PendingQty 11. Unlike the lookups below, this query is not filtered by user or
            // channel.
            String query = "SELECT PutAwayCancelOrder.BinID, Bin.BinNum, SUM(PutAwayCancelOrder.StoreQty) AS StoreQty, SUM(PutAwayCancelOrder.StoreQty) - SUM(IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0)) AS PendingQty FROM PutAwayCancelOrder INNER JOIN tbl_BinMaster Bin ON PutAwayCancelOrder.BinId=Bin.BinId GROUP BY PutAwayCancelOrder.BinID, BinNum HAVING PutAwayCancelOrder.StoreQty>IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0);";
            Cursor cursor = dbContext.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // The header row is added only when there is data, so an empty result gives an
                    // empty list with no header.
                    orders.add(new DoubleTextObj("", "BIN#", "QTY"));
                    while (!cursor.isAfterLast()) {
                        // Column 3 is PendingQty; the summed StoreQty in column 2 is not shown.
                        orders.add(new DoubleTextObj(cursor.getString(0), cursor.getString(1), cursor.getString(3)));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
            return orders;
        } catch (Exception e) {
            throw e;
        }
    }

    public ArrayList<DoubleTextObj> getCancelledOrderProds(String binId) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            ArrayList<DoubleTextObj> orders = new ArrayList<DoubleTextObj>();
            String query = "SELECT PutAwayCancelOrder.BinID, PutAwayCancelOrder.ProdId, Product.ProdNum, SUM(PutAwayCancelOrder.StoreQty) AS StoreQty, SUM(PutAwayCancelOrder.StoreQty) - SUM(IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0)) AS PendingQty FROM PutAwayCancelOrder INNER JOIN tbl_product_master Product ON PutAwayCancelOrder.ProdId= Product.ProdId WHERE PutAwayCancelOrder.BinId=? GROUP BY PutAwayCancelOrder.BinID, PutAwayCancelOrder.ProdId HAVING PutAwayCancelOrder.StoreQty>IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0);";
            // String.valueOf turns a null bin ID into the text "null", which binds as a string and
            // matches no bin.
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(binId)});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orders.add(new DoubleTextObj("", "PRODUCT#", "QTY"));
                    while (!cursor.isAfterLast()) {
                        // The id is ProdId, the text is ProdNum and the quantity is PendingQty
                        // from column 4.
                        orders.add(new DoubleTextObj(cursor.getString(1), cursor.getString(2), cursor.getString(4)));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
            return orders;
        } catch (Exception e) {
            throw e;
        }
    }

    public int getCancelledOrdersProdQty(String binId) {
        // Sums the unbinned remainder per row for this bin, user and channel. Rows already fully
        // binned are excluded first. A row with StoreQty 10 and 12 binned would otherwise add -2.
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            // StoreQty if cancelledProdbinnedQty is not available
            String query = "SELECT IFNULL(SUM(PutAwayCancelOrder.StoreQty-IFNULL(CancelledProdBinnedQty,0)),0) AS AvlQty FROM PutAwayCancelOrder INNER JOIN tbl_product_master Product ON PutAwayCancelOrder.ProdId = Product.ProdId WHERE PutAwayCancelOrder.BinId=? AND PutAwayCancelOrder.UserName=? AND PutAwayCancelOrder.ChannelId=?"
                    + " AND PutAwayCancelOrder.StoreQty>IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0);";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(binId),
                    String.valueOf(this.userName), String.valueOf(this.channelId)});
            int prodQty = 0;

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // An aggregate without GROUP BY always yields one row. The outer IFNULL makes
                    // it 0 when nothing matches.
                    prodQty = cursor.getInt(0);
                    cursor.close();
                }
            }
            return prodQty;
        } catch (Exception e) {
            throw e;
        }
    }

    public DoubleTextObj getCancelledOrdersQty(String binId, String barcode) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            // The product is matched on its EAN-13 barcode. Being an aggregate, the query always
            // returns one row. When nothing matches, the result is quantity 0 and ProdNum ''.
            String query = "SELECT IFNULL(SUM(PutAwayCancelOrder.StoreQty-IFNULL(CancelledProdBinnedQty,0)),0) AS AvlQty, IFNULL(Product.ProdNum,'') AS ProdNum FROM PutAwayCancelOrder INNER JOIN tbl_product_master Product ON PutAwayCancelOrder.ProdId = Product.ProdId WHERE Product.ProdBarCodeEAN13 =?"
                    + " and PutAwayCancelOrder.BinId=? AND PutAwayCancelOrder.UserName=?"
                    + " AND PutAwayCancelOrder.ChannelId=?"
                    + " AND PutAwayCancelOrder.StoreQty>IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0);";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(barcode), String.valueOf(binId),
                    String.valueOf(this.userName), String.valueOf(this.channelId)});
            DoubleTextObj prodQty = null;

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // The quantity goes in the second slot as text and ProdNum in the third.
                    prodQty = new DoubleTextObj("", cursor.getString(0), cursor.getString(1));
                    cursor.close();
                }
            }
            return prodQty;
        } catch (Exception e) {
            throw e;
        }
    }

    public ArrayList<DoubleTextObj> getCancelledOrders(String binId, String barcode) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            // Stays null when nothing matches, not an empty list.
            ArrayList<DoubleTextObj> orderList = null;
            // Open rows are ordered by transaction date, earliest first. Each entry holds
            // ProdStoreTransID, StoreQty and the binned quantity.
            String query = "SELECT PutAwayCancelOrder.ProdStoreTransID, IFNULL(PutAwayCancelOrder.StoreQty,0) AS StoreQty, IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0) AS CancelledProdBinnedQty FROM PutAwayCancelOrder INNER JOIN tbl_product_master Product ON PutAwayCancelOrder.ProdId = Product.ProdId WHERE Product.ProdBarCodeEAN13 =?"
                    + " and PutAwayCancelOrder.BinId=? AND PutAwayCancelOrder.UserName=?"
                    + " AND PutAwayCancelOrder.ChannelId=?"
                    + " AND PutAwayCancelOrder.StoreQty>IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0) ORDER BY PutAwayCancelOrder.ProdStoreTransDate;";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(barcode), String.valueOf(binId),
                    String.valueOf(this.userName), String.valueOf(this.channelId)});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orderList = new ArrayList<DoubleTextObj>();
                    while (!cursor.isAfterLast()) {
                        orderList.add(new DoubleTextObj("", cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
            return orderList;
        } catch (Exception e) {
            throw e;
        }
    }

    public DoubleTextObj getSingleCancelledOrder(String binId, String barcode) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            // Null when no open row matches.
            DoubleTextObj order = null;
            // Only the earliest open transaction for this barcode, bin, user and channel is
            // returned.
            String query = "SELECT ProdStoreTransID, IFNULL(CancelledProdBinnedQty,0) AS CancelledProdBinnedQty, Product.ProdNum FROM PutAwayCancelOrder INNER JOIN tbl_product_master Product ON PutAwayCancelOrder.ProdId = Product.ProdId WHERE Product.ProdBarCodeEAN13 =?"
                    + " and PutAwayCancelOrder.BinId=? AND PutAwayCancelOrder.UserName=?"
                    + " AND PutAwayCancelOrder.ChannelId=?"
                    + " AND PutAwayCancelOrder.StoreQty>IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0) ORDER BY ProdStoreTransDate LIMIT 1;";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(barcode), String.valueOf(binId),
                    String.valueOf(this.userName), String.valueOf(this.channelId)});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    order = new DoubleTextObj("", cursor.getString(0), cursor.getString(1), cursor.getString(2));
                    cursor.close();
                }
            }
            return order;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the bin number, not a quantity. The result is "" when the bin has no open rows for
     * this user and channel.
     */
    public String getCancelledOrderProdQty(String binId) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            String query = "SELECT PutAwayCancelOrder.BinId, IFNULL(Bin.BinNum,'') AS BinNum  FROM PutAwayCancelOrder INNER JOIN tbl_BinMaster Bin ON PutAwayCancelOrder.BinId=Bin.BinId WHERE StoreQty>IFNULL(CancelledProdBinnedQty,0) AND PutAwayCancelOrder.BinID=?"
                    + " AND PutAwayCancelOrder.UserName=? AND PutAwayCancelOrder.ChannelId=?;";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(binId),
                    String.valueOf(this.userName), String.valueOf(this.channelId)});
            String binNum = "";

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    binNum = cursor.getString(1);
                    cursor.close();
                }
            }
            return binNum;
        } catch (Exception e) {
            throw e;
        }
    }

    public int getCancelledOrderProdQty() {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            // Adds the full StoreQty of every open row, not the remainder. A row with StoreQty 10
            // and 4 binned counts as 10.
            String query = "SELECT IFNULL(SUM(StoreQty),0) AS StoreQty  FROM PutAwayCancelOrder  WHERE StoreQty>IFNULL(CancelledProdBinnedQty,0) AND UserName=?"
                    + " AND ChannelId=?;";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(this.userName),
                    String.valueOf(this.channelId)});
            int prodQty = 0;

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    prodQty = cursor.getInt(0);
                }
            }
            return prodQty;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Lists every store transaction for the barcode in the current channel and user, with
     * TranTypeID passed to setStoreInWard.
     */
    public List<ProdTrackerSumery> getProduct(String barcode) {
        List<ProdTrackerSumery> listProductSummery = new ArrayList<>();
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            String QUERY = "SELECT ProductStoreTransaction.ProdID, Products.ProdNum, ProductStoreTransaction.BinID, Bin.BinNum, ProductStoreTransaction.DocNum, ProductStoreTransaction.StoreQty AS Qty, ProductStoreTransaction.TranTypeID, Products.ProdIsWMSCodeApplicable FROM tbl_ProdStoreTransactions ProductStoreTransaction INNER JOIN tbl_product_master Products ON ProductStoreTransaction.ProdID=Products.ProdID INNER JOIN "
                    + "tbl_BinMaster Bin ON ProductStoreTransaction.BinID=Bin.BinID WHERE Products.ProdBarCodeEAN13=? AND ProductStoreTransaction.CHANNELID=? AND ProductStoreTransaction.USERNAME=?;";

            // These arguments are bound as they are. A null value makes binding throw, which the
            // catch below logs, and an empty list is returned.
            Cursor cursor = dbContext.rawQuery(QUERY, new String[]{barcode, channelId, userName});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {

                        ProdTrackerSumery productSummery = new ProdTrackerSumery();
                        productSummery.setProdID(cursor.getString(0));
                        productSummery.setProdNum(cursor.getString(1));
                        productSummery.setBinID(cursor.getString(2));
                        productSummery.setBinNum(cursor.getString(3));
                        productSummery.setDocNum(cursor.getString(4));
                        productSummery.setQty(cursor.getInt(5));
                        productSummery.setStoreInWard(cursor.getInt(6));
                        productSummery.setProdIsWMSCodeApplicable(cursor.getInt(7));

                        listProductSummery.add(productSummery);
                        cursor.moveToNext();
                    }
                }
            }

        } catch (Exception ex) {
            // Errors are only logged, so callers get whatever rows were read before the failure.
            Log.e(DBHelper.class.getSimpleName(), ex.toString());
        }

        return listProductSummery;
    }

    /**
     * Considers only transactions with TRANTYPEID 0. When several match, only the first row
     * returned is used.
     */
    public PickSummery getPickProduct(String barcode) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            // The IFNULL defaults are the text '0', which getInt reads as 0.
            String QUERY = "SELECT PRODUCT.PRODNUM, BIN.BINNUM, ProdStoreTransactions.STOREQTY, IFNULL(ProdStoreTransactions.STACKEDQTY,'0') AS STACKEDQTY, IFNULL(ProdStoreTransactions.BINNEDQTY,'0') AS BINNEDQTY, PRODUCT.ProdBarCodeEAN13, IFNULL(PRODUCT.ProdIsWMSCodeApplicable,'0') AS ProdIsWMSCodeApplicable FROM "
                    + "tbl_ProdStoreTransactions ProdStoreTransactions INNER JOIN tbl_product_master PRODUCT ON ProdStoreTransactions.PRODID=PRODUCT.PRODID "
                    + "INNER JOIN tbl_BinMaster BIN ON ProdStoreTransactions.BINID=BIN.BINID "
                    + "WHERE ProdStoreTransactions.TRANTYPEID=0 AND PRODUCT.ProdBarCodeEAN13=? AND ProdStoreTransactions.CHANNELID=? AND ProdStoreTransactions.USERNAME=?;";

            Cursor cursor = dbContext.rawQuery(QUERY, new String[]{barcode, channelId, userName});
            PickSummery productSummery = null;
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    productSummery = new PickSummery();
                    productSummery.setProdNum(cursor.getString(0));
                    productSummery.setBinNum(cursor.getString(1));
                    productSummery.setStoreQty(cursor.getInt(2));
                    productSummery.setStackQty(cursor.getInt(3));
                    productSummery.setBinnedQty(cursor.getInt(4));
                    productSummery.setProdIsWMSCodeApplicable(cursor.getInt(6));
                }
            }
            return productSummery;

        } catch (Exception ex) {
            Log.e(DBHelper.class.getSimpleName(), ex.toString());
        }
        // Reached only after an exception has been logged, so callers cannot tell an error from no
        // match.
        return null;
    }

    /**
     * Counts pick rows not yet uploaded (IsSynced=0).
     */
    public int getPendingItemsForPickSync() throws Exception {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            int count = 0;
            String query = "SELECT COUNT(*) FROM ItemsPickProcess WHERE IsSynced=0;";
            Cursor cursor = dbContext.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
            }
            return count;
        } catch (Exception e) {
            // Wraps any failure in a checked Exception.
            throw new Exception(e);
        }
    }

    /**
     * Counts put-away rows not yet uploaded (IsSynced=0).
     */
    public int getPendingItemsForPutawaySync() throws Exception {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            int count = 0;
            String query = "SELECT COUNT(*) FROM ItemsPutawayProcess WHERE IsSynced=0;";
            Cursor cursor = dbContext.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
            }
            return count;
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    public List<OrderRow> getOrdersForPrint() {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            List<OrderRow> orderList = new ArrayList<>();

            // Only type-0 rows whose StoreQty equals the binned quantity are counted. OrderQty is
            // therefore the number of fully binned product rows per document, not a unit total. A
            // document with one such row and one partly binned row still appears, with OrderQty 1.
            String QUERY = "SELECT DocId, IFNULL(DocNum,'') AS DocNum, IFNULL(InvoiceNum,'') AS InvoiceNum, count(Prodid) AS  OrderQty FROM tbl_ProdStoreTransactions WHERE trantypeid=0 AND storeqty=ifnull(binnedqty,0) GROUP BY DocId ORDER BY DocNum;";

            Cursor cursor = dbContext.rawQuery(QUERY, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // The header row is added only when at least one document qualifies.
                    orderList.add(new OrderRow("ORD#", "ORD QTY"));
                    while (!cursor.isAfterLast()) {
                        OrderRow or = new OrderRow();

                        or.setDocId(cursor.getString(0));
                        or.setDocNum(cursor.getString(1));
                        or.setInvoiceNum(cursor.getString(2));
                        or.setOrdQty(cursor.getString(3));

                        orderList.add(or);
                        cursor.moveToNext();
                    }
                }
            }
            return orderList;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public List<OrderRow> getCancelledOrderId() {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            List<OrderRow> orderList = new ArrayList<>();

            String QUERY = "SELECT DocID FROM PutAwayCancelOrder";

            Cursor cursor = dbContext.rawQuery(QUERY, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orderList.add(new OrderRow("ORD#", "ORD QTY"));
                    while (!cursor.isAfterLast()) {
                        OrderRow or = new OrderRow();

                        or.setDocId(cursor.getString(0));
                        or.setDocNum(cursor.getString(1));
                        or.setInvoiceNum(cursor.getString(2));
                        or.setOrdQty(cursor.getString(3));

                        orderList.add(or);
                        cursor.moveToNext();
                    }
                }
            }
            return orderList;
        } catch (Exception ex) {
            throw ex;
        }
    }

    public ArrayList<CancelledDocID> getPutAwayCancelledOrder() {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            // Stays null when no document qualifies.
            ArrayList<CancelledDocID> orderList = null;
            // Selects documents whose summed binned quantity equals their summed StoreQty. Rows of
            // 10/10 and 5/5 qualify, and so do 10/12 and 5/3, since both sum to 15.
            String query = "SELECT DocId FROM PutAwayCancelOrder GROUP BY DocId HAVING SUM(StoreQty)=SUM(IFNULL(CancelledProdBinnedQty,0)) ";
            Cursor cursor = dbContext.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orderList = new ArrayList<>();
                    while (!cursor.isAfterLast()) {
                        CancelledDocID cDocID = new CancelledDocID();
                        cDocID.setDocID(cursor.getString(0));
                        orderList.add(cDocID);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
            return orderList;
        } catch (Exception ex) {
            // The error is logged and still propagated to the caller.
            Log.e(DBHelper.class.getSimpleName(), ex.toString());
            throw ex;
        }
    }
}
