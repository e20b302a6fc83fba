package albevel.com.expandwms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import albevel.com.expandwms.model.Bin;
import albevel.com.expandwms.model.BinTransferProdStore;
import albevel.com.expandwms.model.BinTransferWMS;
import albevel.com.expandwms.model.ItemPickProcess;
import albevel.com.expandwms.model.ItemProcess;
import albevel.com.expandwms.model.ItemsPutawayProcess;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.Product;
import albevel.com.expandwms.model.Store;

import java.util.ArrayList;

/**
 * Each public method opens its own database handle. The insert methods close it before returning,
 * and the query methods return a cursor already moved to its first row.
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * channelId and userName are bound into every filtered query. String.valueOf turns a null
	 * field into the text "null", and that text is what gets compared.
	 */
	private String channelId;
	private String userName;

	/**
	 * @return returns the Inserted row id
	 */
	public long insertBintransferwms(BinTransferWMS barcode) {
		// Returns 0 when the insert fails, because insertOrThrow throws and the exception is only
		// logged. Callers should treat 0 as no row written.
		long insertedRowId = 0;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ProdID", barcode.getProdID());
			values.put("BinID", barcode.getBinID());

			values.put("WMSID", barcode.getWMSID());
			values.put("WMSCode", barcode.getWMSCode());
			values.put("WMSInDocID", barcode.getWMSInDocID());
			values.put("WMSOutDocID", barcode.getWMSOutDocID());
			values.put("FromBinID", barcode.getFromBinID());
			values.put("ToBinID", barcode.getToBinID());
			values.put("WMSOutQty", barcode.getWMSOutQty());
			values.put("WMSInQty", barcode.getWMSInQty());
			values.put("ChannelID", barcode.getChannelID());
			// insertOrThrow sends a constraint error to the catch, where it is logged, instead of
			// returning -1.
			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"WMSCodesBinTransfer", null, values);
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		mSQLiteDatabase.close();
		return insertedRowId;
	}

	public long insertBinTransferSummary(BinTransferProdStore barcode) {
		// Same contract as insertBintransferwms: 0 means the row was not written. Failures here
		// are logged at info level.
		long insertedRowId = 0;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();
			values.put("ProdStoreTransID", barcode.getProdStoreTransID());
			values.put("ProdID", barcode.getProdID());
			values.put("StoreID", barcode.getStoreID());
			values.put("BinID", barcode.getBinID());
			values.put("StoreQty", barcode.getStoreQty());
			values.put("StackedQty", barcode.getStackedQty());
			values.put("BinnedQty", barcode.getBinnedQty());
			values.put("DocID", barcode.getDocID());
			values.put("ProdStoreTransDate", barcode.getProdStoreTransDate());
			values.put("DispatchBinID", barcode.getDispatchBinID());
			values.put("ChannelID", barcode.getChannelID());
			values.put("UserID", barcode.getUserID());
			values.put("UserName", barcode.getUserName());
			values.put("TranTypeID", barcode.getTranTypeID());
			values.put("JobCardProcessID", barcode.getJobCardProcessID());
			values.put("JobCardProcessNum", barcode.getJobCardProcessNum());
			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"ProductStoreTransactionBinTransfer", null, values);
		} catch (Exception e) {
			Log.i("DBHelper", e.toString());
		}
		mSQLiteDatabase.close();
		return insertedRowId;
	}

	public long insertPutAwaySummary(ProdStoreTransaction barcode) {
		// Same contract: 0 on failure. Every row is stored with IsSynced "1".
		long insertedRowId = 0;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();
			values.put("ProdStoreTransID", barcode.getProdStoreTransID());
			values.put("ProdID", barcode.getProdID());
			values.put("StoreID", barcode.getStoreID());
			values.put("BinID", barcode.getBinID());
			values.put("StoreQty", barcode.getStoreQty());
			values.put("StackedQty", barcode.getStackedQty());
			values.put("BinnedQty", barcode.getBinnedQty());
			values.put("TotOrderQty", barcode.getTotOrderQty());
			values.put("TotBinnedQty", barcode.getTotBinnedQty());
			values.put("DocID", barcode.getDocID());
			values.put("DocNum", barcode.getDocNum());
			values.put("ProdStoreTransDate", barcode.getProdStoreTransDate());
			values.put("DispatchBinID", barcode.getDispatchBinID());
			values.put("ChannelID", barcode.getChannelID());
			values.put("UserID", barcode.getUserID());
			values.put("UserName", barcode.getUserName());
			values.put("TranTypeID", barcode.getTranTypeID());
			values.put("InvoiceDocID", barcode.getInvoiceDocID());
			values.put("InvoiceNum", barcode.getInvoiceNum());
			values.put("InvoiceDate", barcode.getInvoiceDate());
			values.put("InvoiceCustomerName", barcode.getInvoiceCustomerName());
			values.put("JobCardProcessID", barcode.getJobCardProcessID());
			values.put("JobCardProcessNum", barcode.getJobCardProcessNum());
			values.put("DocTypeIndex", barcode.getDocTypeIndex());
			values.put("Datecreated", barcode.getDateCreated());
			values.put("IsSynced", "1");

			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"tbl_ProdStoreTransactions", null, values);
		} catch (Exception e) {
			Log.i("DBHelper", e.toString());
		}
		mSQLiteDatabase.close();
		return insertedRowId;
	}

	/**
	 * @return returns the Inserted row id
	 */
	public long insertItemPutAway(ItemsPutawayProcess barcode) {

		long insertedRowId = 0;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ItemBatchNum", barcode.getItemBatchNum());
			values.put("BinID", barcode.getBinID());
			values.put("BinNum", barcode.getBinNum());
			values.put("DocNum", barcode.getDocNum());
			values.put("ItemID", barcode.getItemID());
			values.put("DocID", barcode.getDocID());
			values.put("UserName", barcode.getUserName());
			values.put("ChannelID", barcode.getChannelID());
			values.put("IsSynced", "1");

			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"ItemsPutawayProcess", null, values);
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		mSQLiteDatabase.close();
		return insertedRowId;
	}

	/**
	 * @return returns the Inserted row id
	 */
	public long insertItemPick(ItemPickProcess barcode) {

		long insertedRowId = 0;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ItemBatchNum", barcode.getItemBatchNum());
			values.put("BinID", barcode.getBinID());
			values.put("BinNum", barcode.getBinNum());
			values.put("DocNum", barcode.getDocNum());
			values.put("ItemID", barcode.getItemID());
			values.put("DocID", barcode.getDocID());
			values.put("DocRefNum", barcode.getOrderNum());
			values.put("UserName", barcode.getUserName());
			values.put("ChannelID", barcode.getChannelID());
			values.put("ProdDocID", barcode.getProdDocID());
			values.put("ProdDocItemID", barcode.getProdDocItemID());
			values.put("ItemQty", barcode.getReqQty());
			values.put("IsSynced", "1");

			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"ItemsPickProcess", null, values);
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		mSQLiteDatabase.close();
		return insertedRowId;
	}

	/**
	 * @return true if a row was inserted
	 */
	public boolean insertItemProcess(ItemProcess barcode) throws Exception {

		// Unlike the other inserts, a failure is rethrown wrapped in a new Exception. True is
		// returned only for a positive row id.
		long insertedRowId = 0;
		boolean response = false;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ItemBatchNum", barcode.getItemBatchNum());
			values.put("BinID", barcode.getBinID());
			values.put("BinNum", barcode.getBinNum());
			values.put("DocNum", barcode.getDocNum());
			values.put("ItemID", barcode.getItemID());
			values.put("DocID", barcode.getDocID());
			values.put("DocRefNum", barcode.getOrderNum());
			values.put("UserName", barcode.getUserName());
			values.put("ChannelID", barcode.getChannelID());
			values.put("ProdDocID", barcode.getProdDocID());
			values.put("ProdDocItemID", barcode.getProdDocItemID());
			values.put("ItemQty", barcode.getReqQty());
			values.put("IsSynced", "1");

			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"ItemsProcess", null, values);

			if(insertedRowId > 0){
				response = true ;
			}
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
			throw new Exception(e) ;
		}
		mSQLiteDatabase.close();
		return response;
	}

	/**
	 *
	 * returns all the Products
	 */
	public ArrayList<Product> getAllProducts() {
		// On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
		// returned. Every column is read as a string.
		ArrayList<Product> productProductList = new ArrayList<Product>();
		SQLiteDatabase mSQLiteDatabase = this.getReadableDatabase();
		Cursor mCursor = mSQLiteDatabase.rawQuery("SELECT * FROM tbl_product_master", null);
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			Product product = new Product();
			product.setDateCreated(mCursor.getString(mCursor.getColumnIndex("Datecreated")));
			product.setStatus(mCursor.getString(mCursor.getColumnIndex("Status")));
			product.setProdID(mCursor.getString(mCursor.getColumnIndex("ProdID")));
			product.setProdName(mCursor.getString(mCursor.getColumnIndex("ProdName")));
			product.setProdNum(mCursor.getString(mCursor.getColumnIndex("ProdNum")));
			product.setProdBarCodeNum(mCursor.getString(mCursor.getColumnIndex("ProdBarCodeNum")));
			product.setProdBarCodeEAN13(mCursor.getString(mCursor.getColumnIndex("ProdBarCodeEAN13")));
			product.setProdIsWMSCodeApplicable(mCursor.getString(mCursor.getColumnIndex("ProdIsWMSCodeApplicable")));
			product.setProdTypeIndex(mCursor.getString(mCursor.getColumnIndex("ProdTypeIndex")));
			product.setProdTypeName(mCursor.getString(mCursor.getColumnIndex("ProdTypeName")));
			product.setChannelID(mCursor.getString(mCursor.getColumnIndex("ChannelID")));
			product.setChannelName(mCursor.getString(mCursor.getColumnIndex("ChannelName")));
			productProductList.add(product);
			mCursor.moveToNext();
		}
		return productProductList;
	}

	/**
	 * returns all the Store
	 */
	public ArrayList<Store> getAllStore() {
		ArrayList<Store> storeProductList = new ArrayList<Store>();
		SQLiteDatabase mSQLiteDatabase = this.getReadableDatabase();
		Cursor mCursor = mSQLiteDatabase.rawQuery("SELECT * FROM tbl_StoreMaster", null);
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			Store store = new Store();
			store.setDateCreated(mCursor.getString(mCursor.getColumnIndex("Datecreated")));
			store.setStoreID(mCursor.getString(mCursor.getColumnIndex("StoreID")));
			store.setStoreName(mCursor.getString(mCursor.getColumnIndex("StoreName")));
			store.setChannelID(mCursor.getString(mCursor.getColumnIndex("ChannelID")));
			store.setChannelName(mCursor.getString(mCursor.getColumnIndex("ChannelName")));
			storeProductList.add(store);
			mCursor.moveToNext();
		}
		return storeProductList;
	}

	/**
	 * returns all the Bin
	 */
	public ArrayList<Bin> getAllBin() {
		ArrayList<Bin> binProductList = new ArrayList<Bin>();
		SQLiteDatabase mSQLiteDatabase = this.getReadableDatabase();
		Cursor mCursor = mSQLiteDatabase.rawQuery("SELECT * FROM tbl_BinMaster", null);
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			Bin bin = new Bin();
			bin.setDateCreated(mCursor.getString(mCursor.getColumnIndex("Datecreated")));
			bin.setBinID(mCursor.getString(mCursor.getColumnIndex("BinID")));
			bin.setBinNum(mCursor.getString(mCursor.getColumnIndex("BinNum")));
			bin.setStoreID(mCursor.getString(mCursor.getColumnIndex("StoreID")));
			bin.setBinCapacity(mCursor.getString(mCursor.getColumnIndex("BinCapacity")));
			bin.setBinType(mCursor.getString(mCursor.getColumnIndex("BinType")));
			bin.setDocNum(mCursor.getString(mCursor.getColumnIndex("DocNum")));
			bin.setUOMID(mCursor.getString(mCursor.getColumnIndex("UOMID")));
			bin.setChannelID(mCursor.getString(mCursor.getColumnIndex("ChannelID")));
			bin.setChannelName(mCursor.getString(mCursor.getColumnIndex("ChannelName")));
			binProductList.add(bin);
			mCursor.moveToNext();
		}
		return binProductList;
	}

	public Cursor getQueryResult(String query) {
		// Runs the SQL as given, with no bound arguments. Returns null if the database or the
		// query throws.
		Cursor mCursor = null;
		try {
			SQLiteDatabase aSQLiteDatabase = this.getReadableDatabase();
			mCursor = aSQLiteDatabase.rawQuery(query, null);
			mCursor.moveToFirst();
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		return mCursor;
	}


	// pTask selects the query; any other value leaves the query empty
	public Cursor getProducts(int pTask, String pProdBCode, String pBinID) {
		// Both queries bind channelId, userName and the barcode in that order, matching their
		// first three placeholders.
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase;
		try {
			String query = "";
			String[] args = null;
			switch(pTask){
				case 1:
					// PendingQty counts a null stacked or binned quantity as 0. For example,
					// StoreQty 10, StackedQty 3 and BinnedQty null give 7. Only rows with
					// something still pending are summed, oldest transaction first.
					query = "SELECT ifnull(B.ProdNum,'') as ProdNum, SUM(A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))) AS PendingQty, ifnull(A.ProdID,'') AS ProdID, " +
							"IFNULL(B.ProdIsWMSCodeApplicable,'0') AS ProdIsWMSCodeApplicable FROM tbl_ProdStoreTransactions A " +
							"inner join tbl_product_master B on A.ProdID=B.ProdID" +
							" where A.ChannelID= ? AND A.TranTypeID = 1 AND A.UserName= ? AND B.ProdBarCodeEAN13= ?" +
							" AND A.StoreQty>(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)) ORDER BY A.ProdStoreTransDate";
					args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pProdBCode)};
					break;
				case 2:
					// Selects rows that have stacked stock not yet fully binned, either in pBinID
					// or in a bin whose number contains "Temp00". The subquery sits inside IN as a
					// single expression, so SQLite uses only the first bin id it returns.
					query = "SELECT ifnull(B.ProdNum,'') AS ProdNum, ifnull(A.ProdID,'') AS ProdID, sum(ifnull(A.StackedQty,0)) as StackedQty, B.ProdIsWMSCodeApplicable, ifnull(C.BinNum,'') AS BinNum FROM " +
							"tbl_ProdStoreTransactions A inner join tbl_product_master B on A.ProdID=B.ProdID INNER JOIN tbl_BinMaster C ON A.BinID=C.BinID" +
							" WHERE  A.TranTypeID=1" +
							" AND A.StoreQty>ifnull(A.BinnedQty,0) AND ifnull(A.StackedQty,0)>0 AND A.ChannelID=?" +
							" AND A.UserName=? AND B.ProdBarCodeEAN13=? AND A.BinID in (? ," +
							"(Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions inner JOIN tbl_BinMaster on tbl_ProdStoreTransactions.BinID = " +
							"tbl_BinMaster.BinID WHERE binnum like '%Temp00%'))ORDER BY A.ProdStoreTransDate";
					args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pProdBCode), String.valueOf(pBinID)};
					break;
			}
			mSQLiteDatabase = this.getReadableDatabase();
			mCursor = mSQLiteDatabase.rawQuery(query, args);
			mCursor.moveToFirst();
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		return mCursor;
	}

	// pTask selects the query; any other value leaves the query empty
	public Cursor getBin(int pTask, String pBinNum) {
		// In every case the argument is compared with the BinID column.
		Cursor mCursor = null;
		String query = "";
		String[] args = null;
		switch(pTask){
			case 1:
				// Case 1 keeps rows with StackedQty above 0 whose stacked plus binned quantity
				// does not exceed StoreQty. A null StackedQty fails the > 0 test, so the row is
				// dropped.
				query = "SELECT DISTINCT A.BinID, B.BinNum FROM tbl_ProdStoreTransactions A INNER JOIN " +
						"tbl_BinMaster B ON A.BinID=B.BinID WHERE A.ChannelID=? AND A.UserName=? AND A.TranTypeID" +
						" = 1 AND A.BinID in (?," +
						"(Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions inner JOIN tbl_BinMaster on " +
						"tbl_ProdStoreTransactions.BinID = " +
						"tbl_BinMaster.BinID WHERE binnum like '%Temp00%')) AND A.StackedQty>0 AND A.StoreQty" +
						">=(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0));";
				args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinNum)};
				break;
			case 2:
				// Case 2 covers TranTypeID 0 rows that still have quantity neither stacked nor
				// binned.
				query = "SELECT DISTINCT A.BinID, B.BinNum FROM tbl_ProdStoreTransactions A INNER JOIN " +
						"tbl_BinMaster B ON A.BinID=B.BinID WHERE A.ChannelID" +
						"=? AND A.UserName=? AND A.TranTypeID=0 AND A.BinID" +
						"=? AND (A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)))>0 AND A.StoreQty>ifnull(A.BinnedQty,0)";
				args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinNum)};
				break;
			case 3:
				query = "SELECT DISTINCT A.BinID, B.BinNum FROM ProductStoreTransactionBinTransfer A INNER JOIN " +
						"tbl_BinMaster B ON A.BinID=B.BinID WHERE A.ChannelID" +
						"=? AND A.UserName=? AND A.TranTypeID = 1 AND A.BinID" +
						"=? AND A.StoreQty>ifnull(A.BinnedQty,0)";
				args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinNum)};
				break;
			case 4:
				// Case 4 returns a bin only if its job card process is fully binned on its
				// TranTypeID 1 rows, judged by totals. For example, StoreQty 5 and 3 against
				// BinnedQty 4 and 4 still match, because only 8 and 8 are compared.
				query = "SELECT DISTINCT ifnull(PST.BinID,'') AS BinID, BM.BinNum AS BinNum FROM ProductStoreTransactionBinTransfer PST INNER JOIN " +
						"tbl_BinMaster BM ON PST.BinID=BM.BinID WHERE PST.ChannelID" +
						"=? AND PST.UserName=? AND PST.BinID" +
						"=? AND PST.TranTypeID=0 " +
						" AND PST.JobCardProcessID IN (" +
						"  SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer" +
						"   where TranTypeID=1 " +
						" group by JobCardProcessID" +
						"  HAVING sum(StoreQty)=sum(IFNULL(BinnedQty,0))) GROUP BY PST.BinID";
				args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinNum)};
				break;
		}
		try (SQLiteDatabase mSQLiteDatabase = this.getReadableDatabase()) {
			mCursor = mSQLiteDatabase.rawQuery(query, args);
			mCursor.moveToFirst();
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		return mCursor;
	}

	public Cursor SearchProductPicking(String pProdBCode, String pBinID){
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase;
		try {
			// StackedQty and BinnedQty are used here without ifnull, so a row with either one null
			// fails the filters and is left out. TotPendingQty subtracts only StackedQty.
			// High-priority rows come first, then the oldest.
			String query = "SELECT ifnull(B.ProdNum,'') AS ProdNum, ifnull(A.ProdID,'') AS ProdID, ifnull(SUM(A.StoreQty-A." +
					"StackedQty),0) AS TotPendingQty, B.ProdIsWMSCodeApplicable, ifnull(C.BinNum,'') AS BinNum FROM tbl_ProdStoreTransactions A inner join " +
					"tbl_product_master B on A.ProdID=B.ProdID INNER JOIN tbl_BinMaster C ON A.BinID=C.BinID" +
					" WHERE A.ChannelID=? AND A.UserName" +
					"=? AND A.TranTypeID" +
					"=0 AND A.BinID" +
					"= ? AND A.StoreQty>A." +
					"BinnedQty AND (A.StoreQty-(A.StackedQty+A." +
					"BinnedQty))>0 AND B.ProdBarCodeEAN13" +
					"=? ORDER BY A." +
					"IsHighPriority DESC, A.ProdStoreTransDate;";
			// The order matches the placeholders: channel, user, bin, then barcode.
			String[] args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinID), String.valueOf(pProdBCode)};
			mSQLiteDatabase = this.getReadableDatabase();
			mCursor = mSQLiteDatabase.rawQuery(query, args);
			mCursor.moveToFirst();
		}catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		return mCursor;
	}

	public Cursor SearchToBinProduct(String pProdBCode, String pBinID) {
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase;
		try {
			// Returns TranTypeID 0 rows only for job card processes that have at least one fully
			// binned TranTypeID 1 row for the same channel and user.
			String query = "SELECT IFNULL(B.ProdNum,'') AS ProdNum, IFNULL(A." +
					"ProdID,'') AS ProdID, IFNULL(A.JobCardProcessID" +
					",'') AS JobCardProcessID, IFNULL(SUM(A.StoreQty-IFNULL(A.BinnedQty,0)),0) AS TotPendingQty, B." +
					"ProdIsWMSCodeApplicable FROM ProductStoreTransactionBinTransfer A inner join tbl_product_master" +
					" B on A.ProdID=B.ProdID WHERE A.ChannelID=? AND A." +
					"UserName=?" + " AND A.TranTypeID=0" +
					" AND A.BinID=? AND A." +
					"StoreQty>IFNULL(A.BinnedQty,0) AND B." +
					"ProdBarCodeEAN13=? AND A.JobCardProcessID IN (SELECT " +
					"JobCardProcessID FROM ProductStoreTransactionBinTransfer WHERE TranTypeID" +
					"=1 AND StoreQty=ifnull(BinnedQty,0)" +
					" AND ChannelID=? AND UserName=?) ORDER BY A.ProdStoreTransDate";
			// channelId and userName appear twice because the subquery repeats both filters.
			String[] args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinID),
					String.valueOf(pProdBCode), String.valueOf(channelId), String.valueOf(userName)};
			mSQLiteDatabase = this.getReadableDatabase();
			mCursor = mSQLiteDatabase.rawQuery(query, args);
			mCursor.moveToFirst();
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		return mCursor;
	}

	public Cursor SearchProductPickSort(String pProdBCode){
		// Groups stacked stock by priority and document, then keeps one group: highest priority,
		// then lowest ProdID, then largest stacked total. Because of the LEFT JOIN, DispatchBinNum
		// is empty when no dispatch bin matches.
		String query = "SELECT A.IsHighPriority, ifnull(SUM(A.StackedQty),0) AS TotStackQty, ifnull(A.DocNum," +
				"'') AS DocNum, ifnull(A.JobCardProcessNum,'') AS JobCardProcessNum, ifnull(A.DocID,'') AS DocID, " +
				"ifnull(A.InvoiceNum,'') AS InvoiceNum, ifnull(A.InvoiceCustomerName,'') AS InvoiceCustomerName, " +
				"ifnull(A.ProdID,'') AS ProdID, ifnull(A.ProdStoreTransID,'') AS ProdStoreTransID, " +
				"ifnull(B.ProdIsWMSCodeApplicable,0) as ProdIsWMSCodeApplicable," +
				"ifnull(BM.BinNum,'') AS DispatchBinNum" +
				" FROM tbl_ProdStoreTransactions A " +
				"inner join tbl_product_master B on A.ProdID=B.ProdID " +
				"LEFT JOIN tbl_BinMaster BM ON A.DispatchBinID=BM.BinID" +
				" where A.ChannelID=? AND A.UserName=? AND A." +
				"TranTypeID=0 AND B.ProdBarCodeEAN13=? AND A.StackedQty>0 " +
				"GROUP BY A.IsHighPriority, A.DocID, A.DocNum " +
				"ORDER BY A.IsHighPriority DESC, A.ProdID, TotStackQty DESC LIMIT 1;";
		String[] args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pProdBCode)};

		try (SQLiteDatabase database = this.getReadableDatabase()) {
			Cursor c = database.rawQuery(query, args);
			// Returns null both when nothing matches and when the query throws, so callers cannot
			// tell the two apart.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				return c;
			}
		}catch (Exception e){
			e.printStackTrace();
			Log.e("DBHelper", e.toString());
		}

		return null;
	}
}
