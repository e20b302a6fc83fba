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
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.google.gson.JsonObject;

import albevel.com.expandwms.R;
import albevel.com.expandwms.Screens;
import albevel.com.expandwms.Stand;
import wmsstub.WmsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Item-wise putaway, item-wise pick to the floor bin, item processing. */
@RunWith(RobolectricTestRunner.class)
public class ItemWiseJobsTest {
    private WmsServer server;
    private UserHomeActivity home;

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
     * Syncs through the options-menu item action_sync, not the iv_sync button that Stand.sync
     * uses, and waits for done. ShadowDialog is reset first so that dialogText afterwards reads
     * only a dialog raised by this sync.
     */
    private static void sync(Activity hub, java.util.function.BooleanSupplier done) throws Exception {
        ShadowDialog.reset();
        hub.onOptionsItemSelected(new RoboMenuItem(R.id.action_sync));
        Screens.idleUntil(done);
    }

    @Test
    public void placeItemsIntoBinsAndUploadThePairs() throws Exception {
        Activity hub = Stand.open(home, R.id.btnItemPutaway);
        sync(hub, () -> Stand.count("ItemsPutawayProcess") == 2);
        Activity itemScanner = Stand.open(hub, R.id.btn_scanner);
        Stand.enter(itemScanner.findViewById(R.id.etItemID), "IT404");
        assertTrue(Stand.dialogText().contains("Invalid QR-code scanned. Pls scan again!"));

        // Takes the same item through the camera: action_scan starts the reader, Stand.scan feeds
        // it a QR frame of IT1, and confirming opens the bin scanner.
        itemScanner.onOptionsItemSelected(new RoboMenuItem(R.id.action_scan));
        Stand.scan(itemScanner, "IT1");
        Stand.confirm();
        Activity binScanner = Screens.next(itemScanner);
        EditText bin = binScanner.findViewById(R.id.etItemID);
        // B9 matches no bin. B1 is then accepted, and its BinID is written onto the IT1 task row.
        Stand.enter(bin, "B9");
        assertTrue(Stand.dialogText().contains("No BIN matched for this QR-code!"));
        Stand.enter(bin, "B1");
        assertTrue(Stand.dialogText().contains("Batch# BATCH-001 placed into BIN# A-01. Scan another ITEM."));
        assertEquals("B1", Stand.local("SELECT BinID FROM ItemsPutawayProcess WHERE ItemID='IT1'"));

        sync(hub, () -> Stand.row(server, "ItemPutaway", "ItemID", "IT1").has("Placed")
                && Stand.count("ItemsPutawayProcess") == 1);
        assertEquals("B1", Stand.row(server, "ItemPutaway", "ItemID", "IT1").get("BinID").getAsString());
        assertEquals(6, Stand.row(server, "BinStock", "ProdID", "P1").get("Qty").getAsInt());
        assertTrue(Stand.local("SELECT FileName FROM LogFiles").startsWith("Items_put_"));
    }

    @Test
    public void pickItemsOfABinOntoTheFloorBin() throws Exception {
        Activity hub = Stand.open(home, R.id.btnItemPick);
        // Pick starts from the bin: B2 has nothing to pick, while B1 opens a listing of its items.
        sync(hub, () -> Stand.count("ItemsPickProcess") == 2);
        Activity binScanner = Stand.open(hub, R.id.btn_scanner);
        EditText bin = binScanner.findViewById(R.id.etItemID);
        Stand.enter(bin, "B2");
        assertTrue(Stand.dialogText().contains("No items to pick in BIN# A-02"));
        Stand.enter(bin, "B1");
        Activity listing = Screens.next(binScanner);
        RecyclerView items = listing.findViewById(R.id.recyclerFiles);
        assertTrue(items.getAdapter().getItemCount() >= 2);
        Activity itemScanner = Stand.open(listing, R.id.btn_scanner);
        EditText item = itemScanner.findViewById(R.id.etItemID);
        Stand.enter(item, "IT8");
        assertTrue(Stand.dialogText().contains("This items is not available for this BIN."));
        Stand.enter(item, "IT5");
        assertTrue(Stand.dialogText().contains("Item# BATCH-005 is picked and placed on floor!"));
        assertEquals("FB", Stand.local("SELECT BinID FROM ItemsPickProcess WHERE ItemID='IT5'"));

        sync(hub, () -> Stand.row(server, "ItemPick", "ItemID", "IT5").has("Picked")
                && Stand.count("ItemsPickProcess") == 1);
        assertEquals(1, Stand.row(server, "BinStock", "BinID", "FB").get("Qty").getAsInt());
    }

    @Test
    public void hubsKeepTheirTasksWhenASyncIsRefusedAndClearThemWhenNoneAreLeft() throws Exception {
        // All three hubs are loaded first. ItemProcessingActivity is built directly so that its
        // controller can destroy it at the end.
        Activity putaway = Stand.open(home, R.id.btnItemPutaway);
        sync(putaway, () -> Stand.count("ItemsPutawayProcess") == 2);
        Activity pick = Stand.open(home, R.id.btnItemPick);
        sync(pick, () -> Stand.count("ItemsPickProcess") == 2);
        org.robolectric.android.controller.ActivityController<ItemProcessingActivity> processing =
                org.robolectric.Robolectric.buildActivity(ItemProcessingActivity.class).setup();
        sync(processing.get(), () -> Stand.count("ItemsProcess") == 2);

        String password = Stand.seedUser(server, "amit").get("UserPassword").getAsString();
        Stand.seedUser(server, "amit").addProperty("UserPassword", "changed");
        sync(putaway, () -> Stand.dialogText().contains("Invalid user name or password."));
        assertEquals(2, Stand.count("ItemsPutawayProcess"));
        sync(pick, () -> Stand.dialogText().contains("Invalid user name or password."));
        assertEquals(2, Stand.count("ItemsPickProcess"));

        Stand.seedUser(server, "amit").addProperty("UserPassword", password);
        server.state().getAsJsonArray("ItemProcessing").forEach(e -> e.getAsJsonObject().addProperty("Processed", "1"));
        sync(processing.get(), () -> Stand.count("ItemsProcess") == 0);
        assertEquals(1, ((RecyclerView) processing.get().findViewById(R.id.recyclerFiles)).getAdapter().getItemCount());
        assertEquals(android.view.View.VISIBLE, processing.get().findViewById(R.id.tv_noitem).getVisibility());

        // Destroying the activity must unregister exactly one receiver, so the one it registered
        // does not outlive it.
        int receivers = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        processing.pause().stop().destroy();
        assertEquals(receivers - 1, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void processAnItemRowAndRollBackWhenThePostFails() throws Exception {
        Activity hub = Stand.open(home, R.id.btnItemProcessing);
        // A copy of the first processing row under another order gives the same item two orders,
        // so three local rows are expected.
        JsonObject secondOrder = server.state().getAsJsonArray("ItemProcessing").get(0).getAsJsonObject().deepCopy();
        secondOrder.addProperty("DocID", "O9");
        secondOrder.addProperty("DocNum", "ORD-009");
        secondOrder.addProperty("ProdDocItemID", "PDI10");
        server.state().getAsJsonArray("ItemProcessing").add(secondOrder);
        sync(hub, () -> Stand.count("ItemsProcess") == 3);
        Activity scanner = Stand.open(hub, R.id.btn_scanner);
        Stand.enter(scanner.findViewById(R.id.etItemID), "IT404");
        assertTrue(Stand.dialogText().contains("No ITEM matched for this QR-code!")
                || Stand.dialogText().contains("This items is not available"));
        Stand.enter(scanner.findViewById(R.id.etItemID), "IT8");
        Activity rows = Screens.next(scanner);
        RecyclerView list = rows.findViewById(R.id.recyclerProcessItems);
        // Laid out so that view holders exist for the taps on each row's Process button.
        Stand.laidOut(list);

        server.stop();
        // Both orders of the item are confirmed before the first upload comes back.
        java.util.List<Runnable> uploads = new java.util.ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(uploads::add);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnProcess).performClick();
        Stand.confirm();
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnProcess).performClick();
        Stand.confirm();
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable upload : uploads) {
            upload.run();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        // The failed uploads must roll back, leaving no IT8 row marked IsProcessed=1.
        assertTrue(Stand.dialogText().contains("Unable to process data!!"));
        assertEquals("0", Stand.local("SELECT count(*) FROM ItemsProcess WHERE ItemID='IT8' AND IsProcessed=1"));

        server = Stand.restart(server);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnProcess).performClick();
        Stand.confirm();
        Screens.idleUntil(() -> Stand.dialogText().contains("Item processed successfully!!"));
        assertTrue(Stand.row(server, "ItemProcessing", "ItemID", "IT8").has("Processed"));
        assertFalse(Stand.row(server, "ItemProcessing", "ItemID", "IT9").has("Processed"));
    }
}
