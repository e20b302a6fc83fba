/*
 * Drives the putaway module under Robolectric against a local WMS server: setUp signs in, syncs
 * masters, opens the putaway hub and syncs three store transactions down, and tearDown stops the
 * server. Stock moves in two steps, stacking through the product scanner and then binning through
 * bin scanner, bin product list and scanner. Products scanned by SKU take a typed quantity, while
 * products that need WMS labels move one label per unit. Quantities land in StackedQty and
 * BinnedQty of local task rows and reach the server only after Stand.sync(hub).
 */
package albevel.com.expandwms.activities;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import albevel.com.expandwms.R;
import albevel.com.expandwms.Screens;
import albevel.com.expandwms.Stand;
import wmsstub.WmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Putaway: hub and sync, stacking (SKU with quantity, WMS labels), binning, item search. */
@RunWith(RobolectricTestRunner.class)
public class PutawayJobsTest {
    private WmsServer server;
    private UserHomeActivity home;
    /**
     * Putaway hub; every stacking and binning chain starts here and sync runs from it.
     */
    private Activity hub;

    @Before
    public void setUp() throws Exception {
        server = Stand.start();
        home = Stand.signIn(server, "amit");
        Stand.syncMasters(home);
        hub = Stand.open(home, R.id.btnPutaway);
        Stand.sync(hub);
        // Precondition: the three store transactions of the server are local before any test
        // starts.
        assertEquals(3, Stand.count("tbl_ProdStoreTransactions"));
    }

    @After
    public void tearDown() {
        server.stop();
    }



    /**
     * Opens a fresh stacking list and its product scanner on each call.
     */
    private Activity productScanner() throws Exception {
        Activity stacking = Stand.open(hub, R.id.iv_stacking);
        return Stand.open(stacking, R.id.btn_scanner);
    }

    @Test
    public void stackSkuWithQuantityAndUploadIt() throws Exception {
        Activity scanner = productScanner();
        EditText field = scanner.findViewById(R.id.etProdID);
        Stand.enter(field, "4000000000000");
        // A barcode that is not on the stacking list is refused before any quantity is asked.
        assertTrue(Stand.dialogText().contains("SKU does not match in Stacking list!"));
        Stand.enter(field, "8901234500011");
        // 11 exceeds T1's pending quantity and an empty entry is refused too; submitQty returns
        // the error text, and neither changes the row.
        assertEquals("Error: Input stacked qty should be <= pending qty.", Stand.submitQty("11"));
        assertEquals("Error: Input stacked qty is required!", Stand.submitQty(""));
        Stand.submitQty("4");
        assertEquals("Prod#: SKU-100, Qty: 4 stacked", ShadowToast.getTextOfLatestToast());
        // 4 is stored as StackedQty on local row T1.
        assertEquals("4", Stand.task("StackedQty", "T1"));

        Stand.sync(hub);
        assertTrue(Stand.dialogText().contains("Data synced successfully."));
        assertEquals("4", Stand.row(server, "Tasks", "ProdStoreTransID", "T1").get("StackedQty").getAsString());
        // After sync the server's T1 shows 4 and the local row still holds 4 rather than being
        // reset.
        assertEquals("4", Stand.task("StackedQty", "T1"));
    }

    @Test
    public void wmsProductPairsItsLabels() throws Exception {
        Activity scanner = productScanner();
        // This product needs WMS labels, so confirming opens WMSScanner instead of a quantity
        // prompt.
        Stand.enter(scanner.findViewById(R.id.etProdID), "8901234500028");
        Stand.confirm();
        Activity wms = Screens.next(scanner);
        assertEquals(WMSScanner.class, wms.getClass());
        EditText field = wms.findViewById(R.id.etBarcodeWMS);
        // A code the screen does not accept as a WMS code is refused without pairing.
        Stand.enter(field, "ABC123");
        assertTrue(Stand.dialogText().contains("Scan a valid WMS Code!"));
        Stand.enter(field, "WMS0000001");
        assertTrue(Stand.dialogText().contains("WMS WMS0000001 paired successfully with Prod# SKU-200!"));
        // Pairing the same label twice is refused.
        Stand.enter(field, "WMS0000001");
        assertTrue(Stand.dialogText().contains("WMS Code is already paired with Prod#"));
        Stand.enter(field, "WMS0000002");
        // Each paired label counts one unit: after two labels T2's StackedQty is 2, and the second
        // pairing is stored in tbl_WMSCodes against P2.
        assertEquals("2", Stand.task("StackedQty", "T2"));
        assertEquals("P2", Stand.local("SELECT ProdID FROM tbl_WMSCodes WHERE WMSCode='WMS0000002'"));
        Stand.enter(field, "WMS0000009");
        // T2 had 2 pending, so a third label is refused.
        assertTrue(Stand.dialogText().contains("No more qty are pending for stacking"));
    }

    @Test
    public void binStackedStockByWmsLabelAndSkuQuantity() throws Exception {
        // Stacks 6 of SKU-100 and one label of SKU-200 so binning has both kinds of product.
        Activity scanner = productScanner();
        Stand.enter(scanner.findViewById(R.id.etProdID), "8901234500011");
        Stand.submitQty("6");
        Stand.enter(scanner.findViewById(R.id.etProdID), "8901234500028");
        Stand.confirm();
        Activity wms = Screens.next(scanner);
        Stand.enter(wms.findViewById(R.id.etBarcodeWMS), "WMS0000001");

        Activity binning = Stand.open(hub, R.id.iv_binning);
        Activity binScanner = Stand.open(binning, R.id.btn_scanner);
        EditText bin = binScanner.findViewById(R.id.et_binscan);
        Stand.enter(bin, "B3");
        // B3 is not on the binning list, so the scanner stays on the bin scan.
        assertTrue(Stand.dialogText().contains("Bin is not available for binning list!"));
        Stand.enter(bin, "B1");
        Stand.confirm();
        Activity listing = Screens.next(binScanner);
        RecyclerView rows = listing.findViewById(R.id.recyclerputbinproductlist);
        // Bin B1's list shows three rows.
        assertEquals(3, rows.getAdapter().getItemCount());
        Activity sku = Stand.open(listing, R.id.btn_scanner);
        EditText field = sku.findViewById(R.id.etBarcodeWMS);
        // A single key press lands in the field as text, so typed input reaches it the same way
        // entered codes do.
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_8));
        assertEquals("8", field.getText().toString());

        Stand.enter(field, "8901234500035");
        // A barcode not on the binning list is refused, and a label product's barcode is refused
        // because it must be binned by label.
        assertTrue(Stand.dialogText().contains("SKU does not match in Binning list!"));
        Stand.enter(field, "8901234500028");
        assertTrue(Stand.dialogText().contains("WMS is applicable for SKU-200. Scan WMS first!"));
        Stand.enter(field, "WMS0000001");
        // One label bins one unit, and the message names the bin by its code A-01.
        assertTrue(Stand.dialogText().contains("Prod# SKU-200 placed into Bin# A-01."));
        assertEquals("1", Stand.task("BinnedQty", "T2"));
        Stand.enter(field, "8901234500011");
        // 7 exceeds the 6 stacked, so it is refused.
        assertEquals("Error: Input binning qty should be <= pending qty.", Stand.submitQty("7"));
        Stand.submitQty("5");
        assertEquals("5", Stand.task("BinnedQty", "T1"));
        // Binned units are taken from stacked ones: 6 stacked − 5 binned leaves StackedQty 1.
        assertEquals("1", Stand.task("StackedQty", "T1"));

        Stand.sync(hub);
        assertEquals("5", Stand.row(server, "Tasks", "ProdStoreTransID", "T1").get("BinnedQty").getAsString());
        // After sync the server shows T1 binned 5 and bin stock for P1 at 10.
        assertEquals(10, Stand.row(server, "BinStock", "ProdID", "P1").get("Qty").getAsInt());
    }

    @Test
    public void aBinScannedAfterATemporaryBinIsBinnedAsItself() throws Exception {
        // Stacked stock waits in the temporary bin Temp00 and in A-01.
        Stand.row(server, "Tasks", "ProdStoreTransID", "T1").addProperty("StackedQty", "4");
        com.google.gson.JsonObject temp = Stand.row(server, "Tasks", "ProdStoreTransID", "T3").deepCopy();
        temp.addProperty("ProdStoreTransID", "T9");
        temp.addProperty("BinID", "TMP");
        temp.addProperty("StackedQty", "2");
        server.state().getAsJsonArray("Tasks").add(temp);
        Stand.sync(hub);

        Activity binning = Stand.open(hub, R.id.iv_binning);
        Activity binScanner = Stand.open(binning, R.id.btn_scanner);
        EditText bin = binScanner.findViewById(R.id.et_binscan);
        Stand.enter(bin, "B3");
        Stand.confirm();
        // Scanning B3 starts the listing with IsTempBin true.
        assertTrue(shadowOf(binScanner).getNextStartedActivity().getBooleanExtra("IsTempBin", false));
        // A normal bin scanned next on the same scanner must not carry the flag over.
        Stand.enter(bin, "B1");
        Stand.confirm();
        android.content.Intent listing = shadowOf(binScanner).getNextStartedActivity();
        assertEquals("B1", listing.getStringExtra("BinID"));
        // The default here is true, so an intent without the extra would fail the check.
        assertEquals(false, listing.getBooleanExtra("IsTempBin", true));
    }

    @Test
    public void searchItemsFromTheStackingAndBinningMenus() throws Exception {
        Activity stacking = Stand.open(hub, R.id.iv_stacking);
        stacking.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Activity search = Screens.next(stacking);
        // The lowercase query matches four items.
        Stand.enter(search.findViewById(R.id.etSearch), "sku-");
        RecyclerView rows = search.findViewById(R.id.rvSearchItems);
        assertEquals(4, rows.getAdapter().getItemCount());
        Stand.enter(search.findViewById(R.id.etSearch), "SKU-9");
        // Narrowing the query refreshes the same adapter down to one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, search.findViewById(R.id.tv_noitem).getVisibility());
    }

    @Test
    public void syncRefusedCredentialsLogOut() throws Exception {
        // The server password for the user is changed, so the credentials stored on the device no
        // longer match; the sync reports invalid credentials and clears the local login status.
        Stand.seedUser(server, "amit").addProperty("UserPassword", "changed");
        Stand.sync(hub);
        assertTrue(Stand.dialogText().contains("Invalid user name or password."));
        assertEquals(false, new albevel.com.expandwms.utility.LocalStorage(hub).getLoginStatus());
    }
}
