/*
 * Drives the picking module end to end under Robolectric against a local WMS server. Each test
 * starts its own server in setUp, signs in, syncs masters, opens the pick hub and syncs the pick
 * tasks; tearDown stops that server. pickScanner walks picking list, bin scanner, the bin's
 * product list and then the scanner, and pickAll uses it to pick every pick line so the sort and
 * print tests have stock to sort. Picks are stored in local task rows and are checked on the
 * server only after a later Stand.sync(hub).
 */
package albevel.com.expandwms.activities;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import albevel.com.expandwms.R;
import albevel.com.expandwms.Screens;
import albevel.com.expandwms.Stand;
import albevel.com.expandwms.activities.print.OrderLabPrintActivity;
import albevel.com.expandwms.utility.LocalStorage;
import wmsstub.WmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking: hub and sync, pick a bin by SKU and WMS label, pick-sort, order labels on the printer. */
@RunWith(RobolectricTestRunner.class)
public class PickJobsTest {
    /**
     * Server started per test; its rows are read directly to check what the device uploaded.
     */
    private WmsServer server;
    /**
     * Pick hub opened after login; every screen chain starts from it, and Stand.sync(hub) is where
     * local picks go up.
     */
    private Activity hub;

    @Before
    public void setUp() throws Exception {
        server = Stand.start();
        UserHomeActivity home = Stand.signIn(server, "amit");
        Stand.syncMasters(home);
        hub = Stand.open(home, R.id.btnPick);
        Stand.sync(hub);
        // Precondition for every test: three pick rows (TranTypeID '0') reached the local
        // database, compared as text.
        assertEquals("3", Stand.local("SELECT count(*) FROM tbl_ProdStoreTransactions WHERE TranTypeID='0'"));
    }

    @After
    public void tearDown() {
        server.stop();
    }



    /** Opens the pick scanner of a bin: picking list, bin scanner, the bin's product list, scanner. */
    private EditText pickScanner(String binId) throws Exception {
        // Each call builds a new chain from the hub, so a second call for another bin does not
        // reuse the earlier scanner.
        Activity picking = Stand.open(hub, R.id.iv_pick);
        Activity binScanner = Stand.open(picking, R.id.btn_scanner);
        Stand.enter(binScanner.findViewById(R.id.et_binscan), binId);
        // The bin scanner moves on to the bin's product list only after its dialog is confirmed,
        // and Screens.next then picks up that list.
        Stand.confirm();
        Activity listing = Screens.next(binScanner);
        // Barcodes entered in this field are matched only against the scanned bin's rows.
        return Stand.open(listing, R.id.btn_scanner).findViewById(R.id.et_wmsscan);
    }

    private void pickAll() throws Exception {
        // Bin B1 gets 3 units of SKU-100, its whole pending quantity, as the first test shows that
        // 4 is refused and a further scan finds nothing left.
        EditText b1 = pickScanner("B1");
        Stand.enter(b1, "8901234500011");
        Stand.submitQty("3");
        // Bin B2 gets the 2 units that sorting later completes the order with.
        EditText b2 = pickScanner("B2");
        Stand.enter(b2, "8901234500035");
        Stand.submitQty("2");
    }

    @Test
    public void pickSkuWithQuantityAndWmsLabelOnce() throws Exception {
        Activity picking = Stand.open(hub, R.id.iv_pick);
        Activity binScanner = Stand.open(picking, R.id.btn_scanner);
        Stand.enter(binScanner.findViewById(R.id.et_binscan), "B3");
        // B3 has no pick rows, so the scanner refuses it with a dialog instead of opening a
        // product list.
        assertTrue(Stand.dialogText().contains("Bin is not available"));

        EditText b1 = pickScanner("B1");
        Stand.enter(b1, "8901234500035");
        // A barcode from another bin's product is refused at B1, and so is a WMS label paired to a
        // product in another bin.
        assertTrue(Stand.dialogText().contains("SKU# doesn't matched for this bin!"));
        Stand.enter(b1, "WMS0000101");
        assertTrue(Stand.dialogText().contains("is belongs to different bin!"));
        Stand.enter(b1, "8901234500011");
        // 4 exceeds the 3 pending on K1, so submitQty returns the error text; the later check that
        // K1 holds 3 shows the refused 4 was not counted.
        assertTrue(Stand.submitQty("4").startsWith("Error"));
        Stand.submitQty("3");
        assertEquals("Prod#: SKU-100, Qty: 3 placed into Picker", ShadowToast.getTextOfLatestToast());
        // The picked quantity is kept in the StackedQty column of local task row K1.
        assertEquals("3", Stand.task("StackedQty", "K1"));
        Stand.enter(b1, "8901234500011");
        // With K1 fully picked, a further scan of the same barcode is refused.
        assertTrue(Stand.dialogText().contains("No more products are available for this BIN!"));

        EditText b2 = pickScanner("B2");
        // A WMS label stands for one unit: scanning it picks at once with no quantity prompt, and
        // K3's StackedQty becomes 1.
        Stand.enter(b2, "WMS0000101");
        assertTrue(Stand.dialogText().contains("Prod#: SKU-200 is placed into Picker."));
        assertEquals("1", Stand.task("StackedQty", "K3"));
        Stand.enter(b2, "WMS0000101");
        assertTrue(Stand.dialogText().contains("already picked!"));

        // Only after this sync does the server show K1 at 3 and bin stock for P1 at 2.
        Stand.sync(hub);
        assertEquals("3", Stand.row(server, "Tasks", "ProdStoreTransID", "K1").get("StackedQty").getAsString());
        assertEquals(2, Stand.row(server, "BinStock", "ProdID", "P1").get("Qty").getAsInt());
    }

    @Test
    public void searchBinsToPickFromThePickingMenu() throws Exception {
        Activity picking = Stand.open(hub, R.id.iv_pick);
        // The bin search screen is reached through the action_settings menu item, not a button.
        picking.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Activity search = Screens.next(picking);
        Stand.enter(search.findViewById(R.id.etSearch), "a-0");
        // The lowercase query still yields three bin rows.
        assertEquals(3, ((RecyclerView) search.findViewById(R.id.rvSearchItems)).getAdapter().getItemCount());
    }

    @Test
    public void sortPickedStockIntoTheOrderUntilReadyForShipping() throws Exception {
        // Sorting needs picked stock, so both pick lines are picked first.
        pickAll();
        Activity sortList = Stand.open(hub, R.id.iv_sort);
        Activity sorter = Stand.open(sortList, R.id.btn_scanner);
        EditText field = sorter.findViewById(R.id.et_wmsscan);
        // A barcode with no picked stock in the sort list is refused.
        Stand.enter(field, "8901234500028");
        assertTrue(Stand.dialogText().contains("SKU# doesn't matched"));
        Stand.enter(field, "8901234500011");
        // Sorting the 3 picked units of SKU-100 fills K1's BinnedQty to 3 and names the order.
        Stand.submitQty("3");
        assertTrue(Stand.dialogText().contains("Product sorted. Order# : INV-001"));
        assertEquals("3", Stand.task("BinnedQty", "K1"));
        Stand.enter(field, "8901234500035");
        Stand.submitQty("2");
        // Once this last line is sorted, the message changes from product sorted to ready for
        // shipping.
        assertTrue(Stand.dialogText().contains("Product is ready for shipping against Order# INV-001 for: Acme Retail."));
    }

    @Test
    public void orderLabelIsPrintedOnTheChosenPrinter() throws Exception {
        // One line is sorted first so the print screen has order rows to show.
        pickAll();
        Activity sortList = Stand.open(hub, R.id.iv_sort);
        Activity sorter = Stand.open(sortList, R.id.btn_scanner);
        Stand.enter(sorter.findViewById(R.id.et_wmsscan), "8901234500011");
        Stand.submitQty("3");

        // BLUETOOTH_CONNECT is granted so the Bluetooth calls made while printing are permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(other).setName("Headset");
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Printer-58");
        // Two bonded devices are kept in insertion order with the printer second, so the saved
        // device name, not list position, must decide which device gets the label.
        shadowOf(adapter).setBondedDevices(new java.util.LinkedHashSet<>(java.util.Arrays.asList(other, printer)));
        new LocalStorage(hub).setDeviceName("Printer-58");

        sortList.onOptionsItemSelected(new RoboMenuItem(R.id.action_print));
        OrderLabPrintActivity print = (OrderLabPrintActivity) Screens.next(sortList);
        RecyclerView rows = print.findViewById(R.id.rvOrderRows);
        // Rows are laid out so findViewHolderForAdapterPosition can return a holder.
        Stand.laidOut(rows);
        assertTrue(rows.getAdapter().getItemCount() >= 2);
        // Row position 1 is tapped, which is why at least two rows are required above.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ibPrint).performClick();
        // The socket field is private, so reflection reaches it, and its shadow's output sink
        // holds the bytes the screen wrote.
        java.lang.reflect.Field socket = OrderLabPrintActivity.class.getDeclaredField("bluetoothSocket");
        socket.setAccessible(true);
        InputStream printed = ((ShadowBluetoothSocket) org.robolectric.shadow.api.Shadow.extract(socket.get(print))).getOutputStreamSink();
        byte[] buf = new byte[200];
        // One read of up to 200 bytes, decoded as US-ASCII, so the checked text must come within
        // that first read.
        int n = printed.read(buf);
        String label = new String(buf, 0, n, StandardCharsets.US_ASCII);
        assertTrue(label, label.contains("Ord # INV-001"));
        assertTrue(label, label.contains("Ord Qty : 1"));

        // A second print: a device hands out a new socket for it (Robolectric's device keeps one, so it is dropped).
        android.bluetooth.BluetoothSocket first = (android.bluetooth.BluetoothSocket) socket.get(print);
        org.robolectric.util.ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ibPrint).performClick();
        // The first socket must be disconnected after the reprint, so a new print closes its
        // previous connection.
        assertFalse(first.isConnected());
        // The field now holds the second socket, so its own sink is read for the reprinted label.
        n = ((ShadowBluetoothSocket) org.robolectric.shadow.api.Shadow.extract(socket.get(print))).getOutputStreamSink().read(buf);
        assertTrue(new String(buf, 0, n, StandardCharsets.US_ASCII).contains("Ord # INV-001"));
    }
}
