package albevel.com.expandwms.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import albevel.com.expandwms.model.ProdStoreTransaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
        try (Cursor c = new DBHelper(context).getReadableDatabase().rawQuery(
                "SELECT DocTypeIndex FROM tbl_ProdStoreTransactions WHERE ProdStoreTransID=?", new String[]{id})) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    @Test
    public void newDatabaseHasEveryTable() {
        SQLiteDatabase db = new DBHelper(context, "CH1", "amit").getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence')", null)) {
            c.moveToFirst();
            assertEquals(15, c.getInt(0));
        }
        assertTrue(new DBHelper(context, "CH1", "amit").insertPutAwaySummary(row("T1")) > 0);
        assertEquals("7", docTypeIndexOf("T1"));
    }

    @Test
    public void version3DatabaseUpgradesToTakeDocTypeIndex() {
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DBHelper.DATABASE_NAME), null);
        old.execSQL(helper.queryPutaway.replace("DocTypeIndex TEXT, ", ""));
        old.execSQL(helper.queryLogFile);
        old.setVersion(3);
        old.close();

        assertTrue(new DBHelper(context, "CH1", "amit").insertPutAwaySummary(row("T2")) > 0);
        assertEquals("7", docTypeIndexOf("T2"));
        assertEquals(4, new DBHelper(context).getReadableDatabase().getVersion());
    }
}
