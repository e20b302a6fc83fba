/*
 * Shows the pick bin summary and leads into the pick bin scanner. onCreate reads the channel and
 * user from LocalStorage, builds a DBHelper scoped to them, shows the pending quantity and fills a
 * one-column list with the bin summary. The scan button checks five local tables first. If all
 * hold rows it opens BinScanner with scanner type 2. Otherwise it writes the empty tables into the
 * shared list field and shows managed dialog 123, whose OK button opens the same scanner. The
 * options menu opens SearchItemActivity, and both Up and Back start PickProcess.
 */
package albevel.com.expandwms.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.adapter.PickingDoubleTextAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;

import java.util.ArrayList;
import java.util.List;

public class PickingActivity extends AppCompatActivity {

    private RecyclerView recyclerFiles;
    private PickingDoubleTextAdapter pickingDoubleTextAdapter;
    private DBHelper dbHelper;
    private LocalStorage localStorage;
    private JSONParser jsonParser;
    private String searchtext;
    private EditText searchitem;
    private TextView norecord;
    private TextView tvProdQty;
    private TextView searchtitle;
    /**
     * Names of the tables with no rows, each followed by a blank line; written by the scan button
     * handler just before dialog 123 is rebuilt, and read by onCreateDialog when it builds that
     * dialog's message.
     */
    String list = "";

    /**
     * Rebuilt on every scan click that finds an empty table and used only to assemble list.
     */
    ArrayList<String> notSyncedlist;
    private String userName = "";
    private String channelID = "";
    /**
     * Pending pick quantity from getProdQtyForPicking with a null argument; assigned only in
     * onCreate, so the label is not refreshed while this activity stays open.
     */
    private int pendingQty = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_binning);
        localStorage = new LocalStorage(this);
        // Index 1 of the channel details is shown as the channel name, while index 0 is passed to
        // DBHelper as the channel ID further down.
        String selectedChannelName = localStorage.getChannelDetails()[1];
        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Pick Process - Bin Listing");
            toolbar.setSubtitle(selectedChannelName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        recyclerFiles = findViewById(R.id.recyclerFilespickbin);
        norecord = findViewById(R.id.tv_noitem);

        Button btnscan = findViewById(R.id.btn_scanner);
        tvProdQty = findViewById(R.id.tv_sync);
        jsonParser = new JSONParser();
        userName = localStorage.getUserDetails().getUserName();
        channelID = localStorage.getChannelDetails()[0];
        // The click handler reuses this channel- and user-scoped helper for its row counts.
        dbHelper = new DBHelper(this, channelID, userName);
        pendingQty = dbHelper.getProdQtyForPicking(null);
        setProdQty(pendingQty);


        List pickBinSummery = dbHelper.getPickBinSummery(userName, channelID);

        // A summary with fewer than two entries shows the empty label; a null summary leaves the
        // label hidden and is still handed to the adapter.
        if (pickBinSummery != null && pickBinSummery.size() < 2) {
            norecord.setVisibility(View.VISIBLE);
        } else {
            norecord.setVisibility(View.GONE);
        }

        pickingDoubleTextAdapter = new PickingDoubleTextAdapter(this, pickBinSummery);

        // A one-column grid lays the bins out as a vertical list, with a divider drawn between
        // rows.
        RecyclerView.LayoutManager recyce = new GridLayoutManager(this, 1);
        recyclerFiles.setLayoutManager(recyce);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.addItemDecoration(itemDecoration);
        recyclerFiles.setAdapter(pickingDoubleTextAdapter);

        btnscan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The four master tables are counted with a second argument of 2 and the
                // transactions table with 0; all five counts must be non-zero for the scanner to
                // open directly.
                int productcount = dbHelper.getRowCount("tbl_product_master", 2);
                int wmscodescount = dbHelper.getRowCount("WMSCodesPick", 2);
                int storemastercount = dbHelper.getRowCount("tbl_StoreMaster", 2);
                int binmastercount = dbHelper.getRowCount("tbl_BinMaster", 2);
                int storetranscount = dbHelper.getRowCount("tbl_ProdStoreTransactions", 0);

                // For example, if product count is 120 and WMS code count is 0 with the rest
                // non-zero, the else branch runs and only WMS Codes Master is listed.
                if (productcount != 0 && wmscodescount != 0 && storemastercount != 0 && binmastercount != 0 && storetranscount != 0) {

                    Intent mIntent = new Intent(PickingActivity.this, BinScanner.class);
                    mIntent.putExtra("ScannerType", 2);
                    startActivity(mIntent);

                } else {

                    notSyncedlist = new ArrayList<>();
                    list = "";

                    if (productcount == 0) {

                        notSyncedlist.add("  Product Master");
                    }

                    if (wmscodescount == 0) {
                        notSyncedlist.add("  WMS Codes Master");
                    }
                    if (storemastercount == 0) {
                        notSyncedlist.add("  Store Master");
                    }
                    if (binmastercount == 0) {
                        notSyncedlist.add("  Bin Master");
                    }
                    if (storetranscount == 0) {
                        notSyncedlist.add("  Prod Store Transaction");
                    }

                    // With Product Master and Bin Master missing, list becomes the two indented
                    // names, each ending in two newlines, in the order the checks above run.
                    for (int i = 0; i < notSyncedlist.size(); i++) {
                        list = list + notSyncedlist.get(i) + "\n\n";
                    }

                    // The cached dialog is dropped, so onCreateDialog builds it again with the
                    // current list.
                    removeDialog(123);
                    showDialog(123);
                }
            }
        });


    }

    /**
     * Returns null for any id other than 123 and 1234, and the activity caches what it returns for
     * each id.
     */
    @Override
    protected final Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder;
        Dialog dialog = null;
        AlertDialog alert;
        switch (id) {
            case 123:
                builder = new AlertDialog.Builder(PickingActivity.this);
                // The bold heading is followed by the names collected in list. Back and outside
                // touches do not close the dialog, so OK is the only exit, and it opens BinScanner
                // with the same scanner type as the direct path; empty tables therefore warn but
                // do not stop scanning.
                builder.setMessage(Html.fromHtml("<b>No Data Available in Following Master !!!</b>") + "\n\n" + list)
                        .setCancelable(false)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                Intent mIntent = new Intent(PickingActivity.this, BinScanner.class);
                                mIntent.putExtra("ScannerType", 2);
                                startActivity(mIntent);

                            }
                        });

                alert = builder.create();
                dialog = alert;
                break;

            // Searches with the search field's upper-cased text and search type 3; column 0 is
            // read as the bin number and column 1 as its quantity.
            case 1234:

                searchtext = searchitem.getText().toString().toUpperCase();

                DBHelper dbHelper = new DBHelper(this,channelID, userName);
                Cursor searchCursor = dbHelper.SearchProducts(searchtext, 3);
                if (searchCursor != null && searchCursor.getCount() > 0) {

                    String binNum = searchCursor.getString(0);
                    if (Library.isValidStr(binNum)) {

                        String binQtyText = searchCursor.getString(1);
                        // An empty quantity becomes 0 so parseInt does not throw on it; an invalid
                        // bin number gets the same not-found message as an empty result.
                        if ("".equals(binQtyText)) {
                            binQtyText = "0";
                        }
                        int binQty = Integer.parseInt(binQtyText);

                        builder = new AlertDialog.Builder(PickingActivity.this);
                        builder.setMessage("Bin Details \n\nBin #               :    " + binNum + "\n" + "\n" + "Quantity         :    " + binQty)
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();
                                    }
                                });
                        alert = builder.create();
                        dialog = alert;

                    } else {
                        builder = new AlertDialog.Builder(PickingActivity.this);
                        builder.setMessage("No Bin Found in Picking List!!!")
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.cancel();
                                    }
                                });
                        alert = builder.create();
                        dialog = alert;
                    }

                } else {
                    builder = new AlertDialog.Builder(PickingActivity.this);
                    builder.setMessage("No Bin Found in Picking List!!!")
                            .setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });
                    alert = builder.create();
                    dialog = alert;

                }
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.putawaysearch, menu);
        return true;
    }

    /**
     * Settings opens the item search; Up starts PickProcess as a new activity rather than going
     * back through the back stack.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            openSearchDialog();
            return true;
        }else if (id == android.R.id.home) {

            startActivity(new Intent(PickingActivity.this,PickProcess.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes callingActivity 3 so SearchItemActivity knows where it was started from, and waits
     * for a result with request code 1; onActivityResult here only hands the result to the
     * superclass.
     */
    public void openSearchDialog() {
        Intent intent = new Intent(PickingActivity.this, SearchItemActivity.class);
        intent.putExtra("callingActivity", 3);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Writes the quantity with its label into the sync text view; onCreate is its only caller
     * here.
     */
    void setProdQty(int qty) {

        String pendingText = "Product Pending for Binning : " + qty;
        tvProdQty.setText(pendingText);

    }

    /**
     * Back does not finish this activity; it starts PickProcess, the same target as the Up button.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(PickingActivity.this, PickProcess.class));
    }
}
