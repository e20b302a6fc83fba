/*
 * Covers the settings and support screens, clearing records and order search, each test against
 * its own local WMS server started and signed into in setUp. setUp does not sync masters, so tests
 * that need products or tasks call Stand.syncMasters and the putaway sync themselves. Many screens
 * load over the network in the background, so checks either wait with Screens.idleUntil or idle
 * the main looper before asserting. Results are read from screen texts, local tables through
 * Stand, and the server's own rows and received requests.
 */
package albevel.com.expandwms.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import albevel.com.expandwms.R;
import albevel.com.expandwms.model.DocumentFiles;
import albevel.com.expandwms.Screens;
import albevel.com.expandwms.Stand;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.utility.FIleIO;
import albevel.com.expandwms.utility.LocalStorage;
import wmsstub.WmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (channels, masters, WMS codes, printer) and support (query, log files, tracker), clear records, order search. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSupportJobsTest {
    private WmsServer server;
    private UserHomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = Stand.start();
        home = Stand.signIn(server, "amit");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reads a TextView's text; a view of another type under that id throws ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsChoosesChannelSyncsMastersAndPicksPrinter() throws Exception {
        Activity settings = Stand.open(home, R.id.btnSettings);
        // Waits until the WMS master button is enabled before touching the screen.
        Screens.idleUntil(() -> settings.findViewById(R.id.btnWMStMaster).isEnabled());
        Spinner channels = settings.findViewById(R.id.spChannel);
        assertEquals(2, channels.getCount());
        // Idling the main looper after each selection lets the spinner's listener store the
        // choice: index 0 of the saved channel details holds the code (CH2) and index 1 the mode,
        // Online for the first channel.
        channels.setSelection(1);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("CH2", new LocalStorage(settings).getChannelDetails()[0]);
        channels.setSelection(0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Online", new LocalStorage(settings).getChannelDetails()[1]);

        settings.findViewById(R.id.btnProductMaster).performClick();
        // The label going back to its plain text marks the end of the product sync, after which
        // three products are stored.
        Screens.idleUntil(() -> text(settings, R.id.tvSyncStatusProductLabel).equals("Product Master : "));
        assertEquals(3, Stand.count("tbl_product_master"));
        settings.findViewById(R.id.btnWMStMaster).performClick();
        settings.findViewById(R.id.btnDocTypeMaster).performClick();
        // Two syncs are started back to back, so the wait combines the bin label with a row count
        // in each table they fill.
        Screens.idleUntil(() -> text(settings, R.id.tvSyncStatusBinsLabel).equals("Bin Master : ") && Stand.count("WMSCodesPick") > 0
                && Stand.count("DocumentTypes") > 0 && Stand.count("tbl_WMSCodes") > 0);
        assertEquals("Store Master : ", text(settings, R.id.tvSyncStatusWMSLabel));
        assertEquals(5, Stand.count("tbl_BinMaster"));
        assertEquals(2, Stand.count("tbl_WMSCodes"));
        assertEquals("WMS0000101", Stand.local("SELECT WMSCode FROM WMSCodesPick"));
        assertEquals(2, Stand.count("DocumentTypes"));

        // nothing changed since the last product sync: the stand-in answers 204 and the master stays
        int before = server.received.size();
        settings.findViewById(R.id.btnProductMaster).performClick();
        Screens.idleUntil(() -> server.received.size() > before);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(3, Stand.count("tbl_product_master"));

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Printer-58");
        // A single bonded device, so row 0 of the paired list is the printer; clicking it saves
        // the name and shows it in the dialog.
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        settings.findViewById(R.id.btnBluetoothpairing).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.paired_list);
        shadowOf(list).performItemClick(0);
        assertEquals("Printer-58", new LocalStorage(settings).getDeviceName());
        assertEquals("Printer-58", ((TextView) dialog.findViewById(R.id.tv_SelectedDevice)).getText().toString());
    }

    @Test
    public void queryScreenShowsRowsAndRefusesChanges() throws Exception {
        Activity support = Stand.open(home, R.id.btnSupport);
        Activity query = Stand.open(support, R.id.btnquery);
        ((EditText) query.findViewById(R.id.etInpQuery)).setText("SELECT name FROM sqlite_master WHERE name='LogFiles'");
        query.findViewById(R.id.btnExecQuery).performClick();
        // Rows of a SELECT come back as JSON under "results".
        assertEquals("{\"results\":[{\"name\":\"LogFiles\"}]}", text(query, R.id.tvQueryResponse));
        ((EditText) query.findViewById(R.id.etInpQuery)).setText("delete from LogFiles");
        query.findViewById(R.id.btnExecQuery).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // A statement other than SELECT is refused with a message.
        assertTrue(Screens.texts(query.getWindow().getDecorView()).contains("Only SELECT statement is allowed to execute!"));
    }

    @Test
    public void logFilesOfUploadsAreListedAndMailed() throws Exception {
        DBHelper db = new DBHelper(Stand.app(), "CH1", "amit");
        DocumentFiles first = new FIleIO().writeToFile("Items_put_", "ITEMS PUTAWAY", "[{\"ItemID\":\"IT1\",\"BinID\":\"B1\"}]");
        // The short pause keeps the two writes apart in time while staying well under a second.
        android.os.SystemClock.sleep(5);
        // Two uploads within a second go to two files.
        assertNotEquals(first.getArchive(), new FIleIO().writeToFile("Items_put_", "ITEMS PUTAWAY", "[]").getArchive());
        // Only the first file is logged, so the list shows one entry.
        db.addLogFiles(first);
        Activity support = Stand.open(home, R.id.btnSupport);
        Activity logs = Stand.open(support, R.id.btnlog);
        RecyclerView list = logs.findViewById(R.id.recyclerFiles);
        Stand.laidOut(list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a file starts an ACTION_SEND intent carrying the file as a content URI with read
        // permission granted.
        Intent mail = shadowOf(logs).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support.one@logs.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        android.net.Uri log = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(log.toString(), log.toString().startsWith("content://") && log.toString().contains("Items_put_"));
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the URI through the content resolver shows it resolves to the file, with its
        // name and a size above zero; try-with-resources closes the cursor.
        try (android.database.Cursor attached = logs.getContentResolver().query(log, null, null, null, null)) {
            assertTrue(attached.moveToFirst());
            assertTrue(attached.getString(attached.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)).startsWith("Items_put_"));
            assertTrue(attached.getLong(attached.getColumnIndex(android.provider.OpenableColumns.SIZE)) > 0);
        }
    }

    @Test
    public void productTrackerShowsWhereAnSkuAndWmsLabelStand() throws Exception {
        // The tracker reads local products and putaway tasks, so both are synced first and the
        // wait is on task rows appearing.
        Stand.syncMasters(home);
        Activity putaway = Stand.open(home, R.id.btnPutaway);
        putaway.findViewById(R.id.iv_sync).performClick();
        Screens.idleUntil(() -> Stand.count("tbl_ProdStoreTransactions") > 0);
        Activity support = Stand.open(home, R.id.btnSupport);
        Activity tracker = Stand.open(support, R.id.btnTrackProd);
        Stand.enter(tracker.findViewById(R.id.etTrackCode), "8901234500011");
        RecyclerView rows = tracker.findViewById(R.id.rvTracker);
        Stand.laidOut(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTextLine1)).getText().toString()
                .startsWith("SKU# :SKU-100 located at BIN# :A-01, Doc# :GRN-001"));
        // An unknown barcode shows the no-item text.
        Stand.enter(tracker.findViewById(R.id.etTrackCode), "4000000000000");
        assertEquals(android.view.View.VISIBLE, tracker.findViewById(R.id.tv_noitem).getVisibility());
    }

    @Test
    public void clearRecordsUploadsPendingRowsAndReleasesTheDocument() throws Exception {
        Stand.syncMasters(home);
        Activity putaway = Stand.open(home, R.id.btnPutaway);
        putaway.findViewById(R.id.iv_sync).performClick();
        Screens.idleUntil(() -> Stand.count("tbl_ProdStoreTransactions") == 3);
        // T1 is changed locally before clearing, so the clear has a pending row to upload; the
        // server's T1 later shows StackedQty 4.
        new DBHelper(Stand.app(), "CH1", "amit").updatePutawayRecords("T1", 1, 4, 0);

        Activity clear = Stand.open(putaway, R.id.iv_clear_record);
        RecyclerView docs = clear.findViewById(R.id.list_doc);
        Stand.laidOut(docs);
        // Two documents are listed; the first row is D1, which the wait and the checks below rely
        // on.
        assertEquals(2, docs.getAdapter().getItemCount());
        docs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ib_clear).performClick();
        Stand.confirm();
        // Clearing runs in the background, so the wait is on D1's local rows reaching zero.
        Screens.idleUntil(() -> Stand.local("SELECT count(*) FROM tbl_ProdStoreTransactions WHERE DocID='D1'").equals("0"));
        assertEquals("0", Stand.local("SELECT count(*) FROM tbl_ProdStoreTransactions WHERE DocID='D1'"));
        com.google.gson.JsonObject t1 = Stand.row(server, "Tasks", "ProdStoreTransID", "T1");
        assertEquals("4", t1.get("StackedQty").getAsString());
        // On the server T1 keeps the uploaded 4 and its UserName is empty, so the document is
        // released from the user.
        assertEquals("", t1.get("UserName").getAsString());
    }

    @Test
    public void orderSearchFetchesTheOrderAndMarksItHighPriority() throws Exception {
        Stand.syncMasters(home);
        Activity search = Stand.open(home, R.id.btnOrderSearch);
        Stand.enter(search.findViewById(R.id.etOrdNum), "ORD-001");
        Screens.idleUntil(() -> text(search, R.id.tvOrderNum).contains("ORD-001"));
        assertTrue(text(search, R.id.tvCustomerName).contains("Acme Retail"));
        RecyclerView prods = search.findViewById(R.id.rvOrders);
        assertEquals(2, prods.getAdapter().getItemCount());
        // High priority sets IsHighPriority to 1 on the local rows of that order.
        search.findViewById(R.id.btnHighPriority).performClick();
        assertEquals("1", Stand.local("SELECT IsHighPriority FROM tbl_ProdStoreTransactions WHERE DocNum='ORD-001'"));

        // An order number the server does not know ends in a dialog.
        Stand.enter(search.findViewById(R.id.etOrdNum), "ORD-404");
        Screens.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog());

        // The menu is filled through onCreateOptionsMenu so findItem returns the real item;
        // action_settings then shows the cancelled orders dialog.
        RoboMenu menu = new RoboMenu(search);
        search.onCreateOptionsMenu(menu);
        search.onOptionsItemSelected(menu.findItem(R.id.action_settings));
        Screens.idleUntil(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Cancelled orders"));
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("Cancelled orders"));
    }
}
