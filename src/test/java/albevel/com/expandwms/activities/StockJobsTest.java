/*
 * Robolectric tests that drive the stock screens of the app against a WmsServer started per test
 * and signed in as "amit" with masters synced. Each test taps through real activities via the
 * Stand and Screens helpers, then checks three things: dialog and toast text, rows in the local
 * tables, and rows in the server's JSON state, read through server.state(). Some tests first edit
 * that state, reshaping the bin-transfer job card with jobCard or adding packing documents and
 * stock rows, before the app syncs it. The final test changes the user's password on the server so
 * that later requests are refused.
 */
package albevel.com.expandwms.activities;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import albevel.com.expandwms.R;
import albevel.com.expandwms.Screens;
import albevel.com.expandwms.Stand;
import wmsstub.WmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cancelled-order putaway, bin transfer, bin reconcile and the packing check. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so no server state carries over between
     * tests.
     */
    private WmsServer server;
    private UserHomeActivity home;

    /**
     * Order matters: the server must run before sign-in, and sign-in must finish before masters
     * can sync.
     */
    @Before
    public void setUp() throws Exception {
        server = Stand.start();
        home = Stand.signIn(server, "amit");
        Stand.syncMasters(home);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * True when none of the dialogs Robolectric has recorded is a ProgressDialog still on screen,
     * so a screen that fails mid-request would make this false.
     */
    private static boolean noProgressShowing() {
        return ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing());
    }

    /**
     * Idling the main looper after the click runs whatever the OK handler posted, such as an
     * upload, before the test goes on.
     */
    private static void tapOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void putCancelledOrderStockBackAndCloseTheOrder() throws Exception {
        // A sync from the options menu fills the local PutAwayCancelOrder table with two tasks,
        // and the test waits for both before scanning.
        Activity hub = Stand.open(home, R.id.btnCancelledPutaway);
        hub.onOptionsItemSelected(new RoboMenuItem(R.id.action_sync));
        Screens.idleUntil(() -> Stand.count("PutAwayCancelOrder") == 2);

        Activity binReader = Stand.open(hub, R.id.btn_scanner);
        Stand.enter(binReader.findViewById(R.id.etBinID), "B3");
        // B3 has no task, so it is refused; B1 is accepted only after its dialog is confirmed with
        // OK.
        assertTrue(Stand.dialogText().contains("Bin not available in task-list"));
        Stand.enter(binReader.findViewById(R.id.etBinID), "B1");
        tapOk();
        Activity prods = Screens.next(binReader);
        Activity prodReader = Stand.open(prods, R.id.btn_scanner);
        EditText field = prodReader.findViewById(R.id.etProdID);
        Stand.enter(field, "8901234500035");
        assertTrue(Stand.dialogText().contains("Scanned product not available in this BIN# A-01"));
        Stand.enter(field, "8901234500011");
        // Asking to put back 3 units is refused; a quantity of 1 is accepted and reported as
        // placed into A-01.
        assertTrue(Stand.submitQty("3").startsWith("Error"));
        Stand.submitQty("1");
        assertTrue(Stand.dialogText().contains("Prod# SKU-100 placed into Bin#A-01"));

        // Clears Robolectric's record of shown dialogs before the sync attempt.
        ShadowDialog.reset();
        hub.onOptionsItemSelected(new RoboMenuItem(R.id.action_sync));
        // Syncing with a product half done is blocked, so the second unit of the same task is
        // placed before moving on.
        assertTrue(Stand.dialogText().contains("Complete task-in-hand first!"));
        Stand.enter(field, "8901234500011");
        Stand.submitQty("1");

        // The second task is in bin B2 and has one unit of the other product; after it is placed,
        // a sync uploads both.
        Activity binReader2 = Stand.open(hub, R.id.btn_scanner);
        Stand.enter(binReader2.findViewById(R.id.etBinID), "B2");
        tapOk();
        Activity prodReader2 = Stand.open(Screens.next(binReader2), R.id.btn_scanner);
        Stand.enter(prodReader2.findViewById(R.id.etProdID), "8901234500035");
        Stand.submitQty("1");
        hub.onOptionsItemSelected(new RoboMenuItem(R.id.action_sync));
        // Waits until the server's C1 task row has a Closed field and the local task table is
        // empty.
        Screens.idleUntil(() -> "1".equals(Stand.row(server, "Tasks", "ProdStoreTransID", "C1").has("Closed") ? "1" : null)
                && Stand.count("PutAwayCancelOrder") == 0);
        assertEquals(0, Stand.count("PutAwayCancelOrder"));
        // Two units were put back into B1, taking the server's P1 stock there to 7.
        assertEquals(7, Stand.row(server, "BinStock", "ProdID", "P1").get("Qty").getAsInt());
        Screens.idleUntil(() -> Stand.dialogText().contains("Task-list is empty!!"));
        assertEquals(android.view.View.VISIBLE, hub.findViewById(R.id.tv_noitem).getVisibility());
    }

    @Test
    public void transferStockFromBinToBinAndUploadTheJobCard() throws Exception {
        Activity hub = Stand.open(home, R.id.btnBinTransfer);
        // The sync icon brings down two transfer rows and one WMS label into local tables.
        hub.findViewById(R.id.iv_sync).performClick();
        Screens.idleUntil(() -> Stand.count("ProductStoreTransactionBinTransfer") == 2 && Stand.count("WMSCodesBinTransfer") == 1);

        Activity fromList = Stand.open(hub, R.id.iv_from);
        Activity fromBin = Stand.open(fromList, R.id.btn_scanner);
        // From-bin side: scan B1 and confirm; the product that does not belong to that bin is
        // rejected, and a quantity of 3 is refused while 2 is picked.
        Stand.enter(fromBin.findViewById(R.id.et_binscan), "B1");
        Stand.confirm();
        Activity fromScanner = Stand.open(Screens.next(fromBin), R.id.btn_scanner);
        EditText from = fromScanner.findViewById(R.id.et_wmsscan);
        Stand.enter(from, "8901234500035");
        assertTrue(Stand.dialogText().contains("SKU# doesn't match for this BIN!"));
        Stand.enter(from, "8901234500011");
        assertTrue(Stand.submitQty("3").startsWith("Error"));
        Stand.submitQty("2");
        assertTrue(Stand.dialogText().contains("Prod#: SKU-100 is picked from A-01"));

        // To-bin side: scan B3, then place the same product with quantity 2; confirming the last
        // placement triggers the upload toast.
        Activity toList = Stand.open(hub, R.id.iv_to);
        Activity toBin = Stand.open(toList, R.id.btn_scanner);
        Stand.enter(toBin.findViewById(R.id.et_binscan), "B3");
        Stand.confirm();
        Activity toScanner = Stand.open(Screens.next(toBin), R.id.btn_scanner);
        Stand.enter(toScanner.findViewById(R.id.et_wmsscan), "8901234500011");
        Stand.submitQty("2");
        assertTrue(Stand.dialogText().contains("Prod#: SKU-100 placed into To-Bin B-01"));
        tapOk();
        Screens.idleUntil(() -> ShadowToast.showedToast("Data synced successfully."));
        // Moving 2 of P1 out of B1 leaves 3 on the server; the server's BT2 row records 2 binned.
        assertEquals(3, Stand.row(server, "BinStock", "ProdID", "P1").get("Qty").getAsInt());
        assertEquals("2", Stand.row(server, "BinTransfer", "ProdStoreTransID", "BT2").get("BinnedQty").getAsString());
        // The upload also leaves a log file whose name starts with bintrans_ in the local LogFiles
        // table.
        assertTrue(Stand.local("SELECT group_concat(FileName) FROM LogFiles").contains("bintrans_"));
    }

    @Test
    public void spreadAToBinQuantityOverTwoRowsOfOneProduct() throws Exception {
        // A job card moving 5 of SKU-100 (to-bin rows 3 and 2) and 1 of SKU-300 from A-01 to B-01.
        JsonObject stock = jobCard(new String[][]{{"B1", "P1", "3", "1"}, {"B1", "P1", "2", "1"}, {"B1", "P3", "1", "1"},
                {"B3", "P1", "3", "0"}, {"B3", "P1", "2", "0"}, {"B3", "P3", "1", "0"}});
        // Reuses the job card's first row as a template for a BinStock row holding 1 of P3 in B1,
        // so there is stock to pick for the third from-row.
        stock.addProperty("BinID", "B1");
        stock.addProperty("ProdID", "P3");
        stock.addProperty("Qty", 1);
        server.state().getAsJsonArray("BinStock").add(stock);
        Activity hub = Stand.open(home, R.id.btnBinTransfer);
        hub.findViewById(R.id.iv_sync).performClick();
        // jobCard created six rows, BT0 to BT5, and all six must be synced locally before
        // scanning.
        Screens.idleUntil(() -> Stand.count("ProductStoreTransactionBinTransfer") == 6);

        Activity fromBin = Stand.open(Stand.open(hub, R.id.iv_from), R.id.btn_scanner);
        Stand.enter(fromBin.findViewById(R.id.et_binscan), "B1");
        Stand.confirm();
        EditText from = Stand.open(Screens.next(fromBin), R.id.btn_scanner).findViewById(R.id.et_wmsscan);
        Stand.enter(from, "8901234500011");
        // Picking 5 of P1 covers both from-rows of P1 (3 and 2); then 1 of P3 is picked.
        Stand.submitQty("5");
        Stand.enter(from, "8901234500035");
        Stand.submitQty("1");

        Activity toBin = Stand.open(Stand.open(hub, R.id.iv_to), R.id.btn_scanner);
        Stand.enter(toBin.findViewById(R.id.et_binscan), "B3");
        Stand.confirm();
        EditText to = Stand.open(Screens.next(toBin), R.id.btn_scanner).findViewById(R.id.et_wmsscan);
        Stand.enter(to, "8901234500011");
        // Placing 5 of P1 must fill to-rows BT3 (3) and BT4 (2) from one entry.
        Stand.submitQty("5");
        assertTrue(Stand.dialogText(), Stand.dialogText().contains("Prod#: SKU-100 placed into To-Bin B-01"));
        tapOk();
        Screens.idleUntil(() -> ShadowToast.showedToast("Data synced successfully."));
        // P3 is placed separately, and its OK confirmation uploads the rest of the card, emptying
        // the local table.
        Stand.enter(to, "8901234500035");
        Stand.submitQty("1");
        assertTrue(Stand.dialogText(), Stand.dialogText().contains("Prod#: SKU-300 placed into To-Bin B-01"));
        tapOk();
        Screens.idleUntil(() -> Stand.count("ProductStoreTransactionBinTransfer") == 0);
        // The to-rows are BT3, BT4 and BT5 (indexes 3 to 5 of the rows passed to jobCard), and
        // they end with 3, 2 and 1 binned.
        assertEquals("3 2 1", Stand.row(server, "BinTransfer", "ProdStoreTransID", "BT3").get("BinnedQty").getAsString()
                + " " + Stand.row(server, "BinTransfer", "ProdStoreTransID", "BT4").get("BinnedQty").getAsString()
                + " " + Stand.row(server, "BinTransfer", "ProdStoreTransID", "BT5").get("BinnedQty").getAsString());
        // Stock moves whole: B1 drops to 0 for both products, while B3 gains 5 of P1 and 1 of P3.
        assertEquals("B1 P1 0, B1 P3 0, B3 P1 5, B3 P3 1", stock("B1", "P1") + ", " + stock("B1", "P3") + ", "
                + stock("B3", "P1") + ", " + stock("B3", "P3"));
    }

    @Test
    public void wmsLabelsOfOneProductFillItsToBinRowsOneByOne() throws Exception {
        // A job card moving two labelled SKU-200 from A-02 to B-01, where they go into two rows of 1.
        jobCard(new String[][]{{"B2", "P2", "2", "1"}, {"B3", "P2", "1", "0"}, {"B3", "P2", "1", "0"}});
        // Copies the existing label and gives it a new ID and code, so two labels of P2 exist for
        // the two to-rows of 1.
        JsonObject label = server.state().getAsJsonArray("BinTransferWMS").get(0).getAsJsonObject().deepCopy();
        label.addProperty("WMSID", "W22");
        label.addProperty("WMSCode", "WMS0000202");
        server.state().getAsJsonArray("BinTransferWMS").add(label);
        Activity hub = Stand.open(home, R.id.btnBinTransfer);
        hub.findViewById(R.id.iv_sync).performClick();
        // Three job-card rows and two labels must be local before scanning.
        Screens.idleUntil(() -> Stand.count("ProductStoreTransactionBinTransfer") == 3 && Stand.count("WMSCodesBinTransfer") == 2);

        Activity fromBin = Stand.open(Stand.open(hub, R.id.iv_from), R.id.btn_scanner);
        Stand.enter(fromBin.findViewById(R.id.et_binscan), "B2");
        Stand.confirm();
        EditText from = Stand.open(Screens.next(fromBin), R.id.btn_scanner).findViewById(R.id.et_wmsscan);
        // Each label counts as one unit picked from A-02.
        Stand.enter(from, "WMS0000201");
        assertTrue(Stand.dialogText(), Stand.dialogText().contains("Prod#: SKU-200 is picked from A-02"));
        Stand.enter(from, "WMS0000202");

        Activity toBin = Stand.open(Stand.open(hub, R.id.iv_to), R.id.btn_scanner);
        Stand.enter(toBin.findViewById(R.id.et_binscan), "B3");
        Stand.confirm();
        EditText to = Stand.open(Screens.next(toBin), R.id.btn_scanner).findViewById(R.id.et_wmsscan);
        // Each label scanned at B-01 fills one to-row of 1, and each scan gives the same "placed"
        // message.
        Stand.enter(to, "WMS0000201");
        assertTrue(Stand.dialogText(), Stand.dialogText().contains("Prod#: SKU-200 placed into To-Bin B-01. No more products"));
        Stand.enter(to, "WMS0000202");
        assertTrue(Stand.dialogText(), Stand.dialogText().contains("Prod#: SKU-200 placed into To-Bin B-01. No more products"));
    }

    /**
     * Replaces the stand-in's job card by rows of {bin, product, store qty, IsFromBin}, and returns
     * a copy of its first row.
     */
    private JsonObject jobCard(String[][] rows) {
        // Takes the first row before removing anything, so it survives as the template for every
        // new row.
        JsonArray card = server.state().getAsJsonArray("BinTransfer");
        JsonObject first = card.get(0).getAsJsonObject();
        // Index 1 is removed before index 0 so the second removal is not shifted; the card must
        // already hold at least two rows.
        card.remove(1);
        card.remove(0);
        // Row i gets ID "BT" + i, so six rows become BT0 to BT5, and its timestamp minute is i,
        // giving each row a later time than the one before.
        for (int i = 0; i < rows.length; i++) {
            JsonObject row = first.deepCopy();
            row.addProperty("ProdStoreTransID", "BT" + i);
            row.addProperty("BinID", rows[i][0]);
            row.addProperty("ProdID", rows[i][1]);
            row.addProperty("StoreQty", rows[i][2]);
            row.addProperty("IsFromBin", rows[i][3]);
            row.addProperty("ProdStoreTransDate", "2026-12-04 09:0" + i + ":00");
            card.add(row);
        }
        // A deep copy is returned, so callers can edit it without touching the rows just added.
        return first.deepCopy();
    }

    /**
     * Gives "bin prod qty" for the first BinStock row matching both IDs, or "bin prod none" when
     * no row matches.
     */
    private String stock(String bin, String prod) {
        for (com.google.gson.JsonElement e : server.state().getAsJsonArray("BinStock")) {
            JsonObject st = e.getAsJsonObject();
            if (st.get("BinID").getAsString().equals(bin) && st.get("ProdID").getAsString().equals(prod)) {
                return bin + " " + prod + " " + st.get("Qty").getAsInt();
            }
        }
        return bin + " " + prod + " none";
    }

    @Test
    public void reconcileABinAndMailTheMismatches() throws Exception {
        Activity scanner = Stand.open(home, R.id.btnBinReconcile);
        // Scanning B2 opens the listing, which loads at least two products for that bin.
        Stand.enter(scanner.findViewById(R.id.et_binscan), "B2");
        Activity listing = Screens.next(scanner);
        RecyclerView rows = listing.findViewById(R.id.recyclerbinproductlist);
        Screens.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 2);
        EditText prod = listing.findViewById(R.id.et_prodscan);
        // A product that is not in B2 is reported as not found.
        Stand.enter(prod, "8901234500011");
        assertTrue(Stand.dialogText().contains("Product not found"));
        Stand.enter(prod, "8901234500035");
        // The count dialog opens for the matching product; two taps on the increment button bring
        // it to a scanned quantity of 3, as the mail later shows.
        android.app.Dialog count = ShadowDialog.getLatestDialog();
        count.findViewById(R.id.ibInc).performClick();
        count.findViewById(R.id.ibInc).performClick();
        count.findViewById(R.id.btn_ok).performClick();

        // Reconciling finds the counts differ, and confirming the mismatch sends mail that the
        // server saves as bin-reconcile.eml in its outbox.
        listing.findViewById(R.id.btn_reconcile).performClick();
        assertTrue(Stand.dialogText().contains("Product Qty mismatch found"));
        tapOk();
        Screens.idleUntil(() -> ShadowToast.showedToast("Email sent successfully..."));
        String mail = new String(Files.readAllBytes(server.outbox().resolve("bin-reconcile.eml")));
        assertTrue(mail, mail.contains("SKU-300") && mail.contains("SKU-200") && mail.contains("\"ScannedQty\":\"3\""));
    }

    @Test
    public void packingCheckCountsScansAgainstTheDocument() throws Exception {
        // Searching PK1 lists exactly one document; opening it shows a product count containing 2.
        Activity docs = Stand.open(home, R.id.btnPacking);
        Stand.enter(docs.findViewById(R.id.txt_inp_text), "PK1");
        RecyclerView list = docs.findViewById(R.id.recyclerDocList);
        Screens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Stand.laidOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity prods = Screens.next(docs);
        Screens.idleUntil(() -> ((android.widget.TextView) prods.findViewById(R.id.txt_prod_count)).getText().toString().contains("2"));

        EditText scan = prods.findViewById(R.id.txt_inp_text);
        Stand.enter(scan, "WMS0000001");
        // A WMS label is refused on this screen; only product codes are counted.
        assertTrue(Stand.dialogText().contains("WMS Code is not allowed. Scan Product."));
        Stand.enter(scan, "8901234500011");
        android.app.Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.etProdQty)).setText("");
        count.findViewById(R.id.btn_ok).performClick();
        assertEquals("Pls enter Qty!", ((android.widget.TextView) count.findViewById(R.id.tvMsg)).getText().toString());
        // Two scans confirmed with the dialog's own quantity give a scanned count containing 2 and
        // a pending quantity containing 1.
        Stand.enter(scan, "8901234500011");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Stand.enter(scan, "8901234500011");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        String scanned = ((android.widget.TextView) prods.findViewById(R.id.txt_scanned_count)).getText().toString();
        String pending = ((android.widget.TextView) prods.findViewById(R.id.txt_pending_qty)).getText().toString();
        assertTrue(scanned, scanned.contains("2"));
        assertTrue(pending, pending.contains("1"));
        // Reset asks for confirmation, then brings the scanned count back to 0.
        prods.findViewById(R.id.btn_reset).performClick();
        Stand.confirm();
        assertTrue(((android.widget.TextView) prods.findViewById(R.id.txt_scanned_count)).getText().toString().contains("0"));

        // A document whose open date comes in another form is still listed and opens.
        JsonObject other = server.state().getAsJsonArray("PackingDocs").get(0).getAsJsonObject().deepCopy();
        other.addProperty("DocID", "PK2");
        other.addProperty("DocNum", "PACK-002");
        // PK2 is added with DocOpenDate written in a different form from PK1's.
        other.addProperty("DocOpenDate", "05/12/2026 10:00");
        server.state().getAsJsonArray("PackingDocs").add(other);
        Stand.enter(docs.findViewById(R.id.txt_inp_text), "PK2");
        // Waits for the search's progress dialog to close before reading the list, since the row
        // count does not change from PK1's single row.
        Screens.idleUntil(StockJobsTest::noProgressShowing);
        Stand.laidOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Opening the first row must start the next screen with PK2 as its DocID extra.
        assertEquals("PK2", org.robolectric.Shadows.shadowOf(docs).getNextStartedActivity().getStringExtra("DocID"));
    }

    @Test
    public void refusedBinAndPackingRequestsCloseTheirProgress() throws Exception {
        Activity docs = Stand.open(home, R.id.btnPacking);
        Stand.enter(docs.findViewById(R.id.txt_inp_text), "PK1");
        RecyclerView list = docs.findViewById(R.id.recyclerDocList);
        Screens.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        Stand.laidOut(list);
        // Changing the password on the server after the listing has loaded makes the next request
        // from this user fail sign-in.
        Stand.seedUser(server, "amit").addProperty("UserPassword", "changed");
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.next(docs);
        Screens.idleUntil(() -> ShadowToast.showedToast("Invalid user name or password."));
        // The refused request must close its progress dialog, not leave it on screen.
        assertTrue(noProgressShowing());

        Activity scanner = Stand.open(home, R.id.btnBinReconcile);
        Stand.enter(scanner.findViewById(R.id.et_binscan), "B2");
        // The same toast was already shown above, so without this reset the wait below would end
        // at once.
        ShadowToast.reset();
        Screens.next(scanner);
        Screens.idleUntil(() -> ShadowToast.showedToast("Invalid user name or password."));
        assertTrue(noProgressShowing());
    }
}
