/*
 * Robolectric tests that run DBHelper against SQLite inside the test application's context. Each
 * test seeds rows in one of two ways: through DBHelper's own insert methods, or through put(),
 * which writes raw column/value pairs with insertOrThrow. It then checks DBHelper's queries and
 * updates against those rows. The three-argument helper is given "CH1" and "amit", the same
 * channel and user name that every seeded transaction row carries. The upgrade test builds an
 * older schema by hand in the file at DBHelper.DATABASE_NAME before any helper opens it.
 */
package albevel.com.expandwms.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import albevel.com.expandwms.model.adapterobj.DoubleTextObj;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.documenttypes.DocumentTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only the id varies between calls; DocTypeIndex is fixed at "7" so that docTypeIndexOf can
     * read it back and prove the column was written.
     */
    private static ProdStoreTransaction row(String id) {
        ProdStoreTransaction t = new ProdStoreTransaction();
        t.setProdStoreTransID(id);
        t.setProdID("P1");
        t.setStoreQty("5");
        t.setStackedQty("0");
        t.setBinnedQty("0");
        t.setChannelID("CH1");
        t.setUserName("amit");
        t.setTranTypeID("1");
        t.setDocTypeIndex("7");
        return t;
    }

    private String docTypeIndexOf(String id) {
        // Reads the column straight through SQL rather than through a DBHelper getter. The
        // assertion fails the test when no row has that id, and try-with-resources closes the
        // cursor in both cases.
        try (Cursor c = new DBHelper(context).getReadableDatabase().rawQuery(
                "SELECT DocTypeIndex FROM tbl_ProdStoreTransactions WHERE ProdStoreTransID=?", new String[]{id})) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    @Test
    public void newDatabaseHasEveryTable() {
        SQLiteDatabase db = new DBHelper(context, "CH1", "amit").getReadableDatabase();
        // android_metadata is created by Android and sqlite_sequence by AUTOINCREMENT, so both are
        // excluded; the expected 15 counts only the schema's own tables.
        try (Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence')", null)) {
            c.moveToFirst();
            assertEquals(15, c.getInt(0));
        }
        // The test treats a positive insert result as success, and reading "7" back proves that a
        // freshly created schema already has DocTypeIndex.
        assertTrue(new DBHelper(context, "CH1", "amit").insertPutAwaySummary(row("T1")) > 0);
        assertEquals("7", docTypeIndexOf("T1"));
    }

    @Test
    public void version3DatabaseUpgradesToTakeDocTypeIndex() {
        DBHelper helper = new DBHelper(context);
        // Constructing a SQLiteOpenHelper does not open the file, so this direct open is the
        // first, and the tables written next form the old schema.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DBHelper.DATABASE_NAME), null);
        // The version-3 put-away table is the current create statement with its DocTypeIndex
        // column cut out. This only works while that statement contains exactly "DocTypeIndex
        // TEXT, "; otherwise the replace changes nothing and the file no longer starts out old.
        old.execSQL(helper.queryPutaway.replace("DocTypeIndex TEXT, ", ""));
        old.execSQL(helper.queryLogFile);
        // Setting user_version to 3 makes the next helper open take the upgrade path from 3. Left
        // at 0, the helper would take the create path instead.
        old.setVersion(3);
        old.close();

        // The first helper open here runs the upgrade. Reading "7" back shows the restored column
        // is written, and the version check expects 4 afterwards.
        assertTrue(new DBHelper(context, "CH1", "amit").insertPutAwaySummary(row("T2")) > 0);
        assertEquals("7", docTypeIndexOf("T2"));
        assertEquals(4, new DBHelper(context).getReadableDatabase().getVersion());
    }

    /** Inserts one row of column/value pairs, as a download would leave it. */
    private void put(String table, Object... pairs) {
        ContentValues v = new ContentValues();
        // Arguments come in name/value pairs. Each non-null value is stored as its string form, so
        // put(t, "StoreQty", 2) stores "2" and a null value stores SQL NULL. An odd argument count
        // throws at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            v.put((String) pairs[i], pairs[i + 1] == null ? null : String.valueOf(pairs[i + 1]));
        }
        // insertOrThrow makes an unknown column or a constraint error fail the test instead of
        // returning -1.
        new DBHelper(context).getWritableDatabase().insertOrThrow(table, null, v);
    }

    private void masters() {
        // Shared master rows: one product whose barcode and number the searches below look up,
        // plus bins B1 and B3, whose numbers A-01 and B-01 the assertions compare against.
        put("tbl_product_master", "ProdID", "P1", "ProdNum", "SKU-100", "ProdBarCodeEAN13", "8901234500011", "ProdIsWMSCodeApplicable", 0);
        put("tbl_BinMaster", "BinID", "B1", "BinNum", "A-01");
        put("tbl_BinMaster", "BinID", "B3", "BinNum", "B-01");
    }

    @Test
    public void cancelledOrderBinWithABinnedAndAnOpenRowStaysListed() {
        masters();
        // Two rows of the same cancelled order in bin B1. In C1 the cancelled binned quantity
        // equals StoreQty (2 of 2); C2 has no binned quantity, so the bin must still be listed.
        put("PutAwayCancelOrder", "ProdStoreTransID", "C1", "ProdID", "P1", "BinID", "B1", "StoreQty", 2, "CancelledProdBinnedQty", 2, "DocID", "CX1", "DocNum", "ORD-900", "UserName", "amit", "ChannelID", "CH1");
        put("PutAwayCancelOrder", "ProdStoreTransID", "C2", "ProdID", "P1", "BinID", "B1", "StoreQty", 1, "DocID", "CX1", "DocNum", "ORD-900", "UserName", "amit", "ChannelID", "CH1");
        DBHelper db = new DBHelper(context, "CH1", "amit");

        List<DoubleTextObj> bins = db.getCancelledOrderBins();
        assertEquals(2, bins.size());
        // The expected "1" equals C2's StoreQty, the only quantity still open on this order.
        assertEquals("1", bins.get(1).getText2());
        List<DoubleTextObj> prods = db.getCancelledOrderProds("B1");
        assertEquals(2, prods.size());
        assertEquals("SKU-100", prods.get(1).getText1());
        assertEquals(2, db.getCancelledOrderProdCount("B1"));
        assertEquals("ORD-900", db.getCancelledOrderId().get(1).getDocNum());
    }

    @Test
    public void rowsDownloadedWithoutStackedOrBinnedQuantityCountAsZero() {
        masters();
        // StackedQty and BinnedQty are left out, so these rows hold NULL there. K1 and T1 differ
        // in id, StoreQty (3 against 4) and TranTypeID (0 against 1).
        put("tbl_ProdStoreTransactions", "ProdStoreTransID", "K1", "ProdID", "P1", "BinID", "B1", "StoreQty", 3, "TranTypeID", 0, "UserName", "amit", "ChannelID", "CH1");
        put("tbl_ProdStoreTransactions", "ProdStoreTransID", "T1", "ProdID", "P1", "BinID", "B1", "StoreQty", 4, "TranTypeID", 1, "UserName", "amit", "ChannelID", "CH1");
        // Bin-transfer rows: BT1 in B1 is fully binned (2 of 2), while BT2 in B3 has no BinnedQty
        // at all.
        put("ProductStoreTransactionBinTransfer", "ProdStoreTransID", "BT1", "ProdID", "P1", "BinID", "B1", "StoreQty", 2, "BinnedQty", 2, "TranTypeID", 1, "JobCardProcessID", "J1", "UserName", "amit", "ChannelID", "CH1");
        put("ProductStoreTransactionBinTransfer", "ProdStoreTransID", "BT2", "ProdID", "P1", "BinID", "B3", "StoreQty", 2, "TranTypeID", 0, "JobCardProcessID", "J1", "UserName", "amit", "ChannelID", "CH1");
        DBHelper db = new DBHelper(context, "CH1", "amit");

        // getInt is called without moveToFirst, so the test relies on the returned cursor already
        // sitting on its row. The expected 3 is K1's StoreQty, not T1's 4 or their sum 7.
        Cursor pick = db.SearchProductPicking("8901234500011", "B1");
        assertEquals(1, pick.getCount());
        assertEquals(3, pick.getInt(2));
        // A row whose StackedQty is NULL is expected to report its stacked quantity as the string
        // "0".
        assertEquals("0", db.SearchProductItems("SKU", 1).get(1).getStacked());
        // B-01 is the number of B3, the bin of BT2, the transfer with no binned quantity.
        assertEquals("B-01", db.getToBinSummery("amit", "CH1").get(1).getBinnum());
    }

    @Test
    public void lookupsAndUpdatesOfEveryMode() {
        masters();
        put("tbl_BinMaster", "BinID", "TMP1", "BinNum", "Temp001");
        put("tbl_BinMaster", "BinID", "TMP2", "BinNum", "Temp002");
        for (String bin : new String[]{"TMP1", "TMP2"}) {
            // This produces the ids STMP1 and STMP2, each with 2 stored, 1 stacked and BinnedQty
            // left NULL.
            put("tbl_ProdStoreTransactions", "ProdStoreTransID", "S" + bin, "ProdID", "P1", "BinID", bin, "StoreQty", 2, "StackedQty", 1, "TranTypeID", 1, "UserName", "amit", "ChannelID", "CH1");
        }
        put("tbl_WMSCodes", "WMSID", "W1", "WMSCode", "WMS0000001", "ProdID", "P1", "BinID", "TMP1");
        put("WMSCodesBinTransfer", "WMSID", "W21", "WMSCode", "WMS0000201", "ProdID", "P1", "BinID", "B1");
        DocumentTypes type = new DocumentTypes();
        type.setDocTypeName("GRN");
        type.setDocTypeIndex("1");
        type.setDocTypeID("DT1");
        DBHelper db = new DBHelper(context, "CH1", "amit");
        db.insertDocumentTypes(type);

        assertEquals(2, db.getBin(1, "B3").getCount());
        assertTrue(db.searchBinTransferWMS(2, "WMS0000201"));
        assertEquals("GRN", db.getDocumentTypes("1").get(0).getDocTypeName());
        // One row is expected to change, and the direct query that follows shows STMP1's BinnedQty
        // becoming "1" from NULL.
        assertEquals(1, db.updatePutawayWMS("WMS0000001", 2, "P1", "TMP1", "STMP1", 1, 1));
        assertEquals("1", new DBHelper(context).getReadableDatabase().compileStatement(
                "SELECT BinnedQty FROM tbl_ProdStoreTransactions WHERE ProdStoreTransID='STMP1'").simpleQueryForString());
        // Picking and sorting updates against the same put-away id are expected to change no rows.
        assertEquals(0, db.updatePickingRecords("STMP1", 2, 1));
        assertEquals(0, db.updateSortingRecords("STMP1", 2, 1, 1));
    }
}
