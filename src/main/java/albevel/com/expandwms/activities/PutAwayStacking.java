/*
 * Shows the put-away stacking list for the current channel and user, and controls entry to the
 * product scanner. onCreate reads the channel and user from LocalStorage and builds a DBHelper for
 * them. It then fills the pending-quantity header and a one-column RecyclerView from the stacking
 * summary, and wires the scanner button. The button counts rows in five master tables. If any
 * table is empty, it writes the shared list text and shows dialog 123, whose OK still opens
 * ProductScanner; otherwise it opens ProductScanner directly. The toolbar search item opens
 * SearchItemActivity, and both the up arrow and the back key start PutAwayProcess.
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
import albevel.com.expandwms.adapter.StacklistAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;

import java.util.ArrayList;
import java.util.List;

public class PutAwayStacking extends AppCompatActivity
{
   

    private Dialog dialog;
    private JSONParser jsonParser;
    /**
     * Rebuilt on each scanner click that finds an empty master, holding one indented label per
     * empty table in the order the tables are checked.
     */
    private ArrayList<String> notSyncedlist;
    private  LocalStorage localStorage;

    private RecyclerView recyclerFiles;
    private StacklistAdapter stacklistAdapter;
    private PutAwayProcess putAwayProcess;

    /**
     * Re-read from the database on every scanner click; a count of 0 in any of the five sends the
     * click to the warning dialog instead of straight to the scanner.
     */
    private int Product_rowcounter = 0, WMSCodes_rowcounter = 0, Store_rowcounter = 0, BinMaster_rowcounter = 0, ProdStore_rowcounter = 0;

    /**
     * list is written by the scanner click handler and read by onCreateDialog case 123 as the
     * dialog body, so it must be filled before showDialog(123) runs; searchtext is set only in
     * case 1234.
     */
    private String userName = "", channelID = "", list = "",searchtext;
    private DBHelper dbHelper;

    private EditText searchitem;
    private TextView searchtitle,tvTotPendingQty;
    private TextView norecord;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away_stacking);


        this.jsonParser = new JSONParser();

        localStorage = new LocalStorage(this);
        // Index 1 of the channel details is used as the display name for the toolbar subtitle,
        // while index 0 is passed to DBHelper as the channel id.
        String currChannelName = localStorage.getChannelDetails()[1];


        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null)
        {
            toolbar.setTitle("Put Away - Stack Listing");
            toolbar.setSubtitle(currChannelName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        putAwayProcess = new PutAwayProcess();
        Button btn_scanner = findViewById(R.id.btn_scanner);
         tvTotPendingQty = findViewById(R.id.tvTotPendingQty);


        recyclerFiles = findViewById(R.id.recyclerFiles);
        norecord = findViewById(R.id.tv_noitem);

        userName = localStorage.getUserDetails().getUserName();
        channelID = localStorage.getChannelDetails()[0];
        dbHelper = new DBHelper(this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());
        // The same summary list drives both the empty-message check and the adapter, so the two
        // always reflect one read.
        List stackingSummery = dbHelper.getStackingSummery(userName, channelID);
        String stackwithqty = "Product Pending for Stacking : "+dbHelper.getProdQtyForStacking(null);
        tvTotPendingQty.setText(stackwithqty);
        // The empty message shows when the summary has zero or one entry and hides from two
        // entries up; for example a size of 1 still shows tv_noitem while the list draws that
        // single row.
        if(stackingSummery.size()<2)
        {
            norecord.setVisibility(View.VISIBLE);
        }
        else
        {
            norecord.setVisibility(View.GONE);
        }
        stacklistAdapter = new StacklistAdapter(this, stackingSummery);
        // A GridLayoutManager with span count 1 lays the rows out as a plain vertical list.
        recyclerFiles.setLayoutManager(new GridLayoutManager(this,1));
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.addItemDecoration(horizontalDecoration);
        recyclerFiles.setAdapter(stacklistAdapter);

        btn_scanner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Check that all masters hold data before scanning
                Product_rowcounter = dbHelper.getRowCount("tbl_product_master", 2);
                WMSCodes_rowcounter = dbHelper.getRowCount("tbl_WMSCodes", 2);
                Store_rowcounter = dbHelper.getRowCount("tbl_StoreMaster", 2);
                BinMaster_rowcounter = dbHelper.getRowCount("tbl_BinMaster", 2);
                ProdStore_rowcounter = dbHelper.getRowCount("tbl_ProdStoreTransactions", 1);

                // Any single empty table is enough to take this branch; the scanner opens without
                // a prompt only when all five counts are non-zero.
                if (Product_rowcounter == 0 || WMSCodes_rowcounter == 0 || Store_rowcounter == 0 || BinMaster_rowcounter == 0 || ProdStore_rowcounter == 0)
                {
                    notSyncedlist = new ArrayList<>();
                    // Cleared so that labels from an earlier click do not pile up in the dialog
                    // text.
                    list = "";

                    if (Product_rowcounter == 0)
                    {
                        notSyncedlist.add("  Product Master");
                    }

                    if (WMSCodes_rowcounter == 0)
                    {
                        notSyncedlist.add("  WMS Codes Master");
                    }

                    if (Store_rowcounter == 0)
                    {
                        notSyncedlist.add("  Store Master");
                    }

                    if (BinMaster_rowcounter == 0)
                    {
                        notSyncedlist.add("  Bin Master");
                    }

                    if (ProdStore_rowcounter == 0)
                    {
                        notSyncedlist.add("  Prod Store Transaction");
                    }


                    // Each label is followed by two newlines; for example, empty Store and Bin
                    // masters give "  Store Master\n\n  Bin Master\n\n".
                    for (int i = 0; i < notSyncedlist.size(); i++)
                    {
                        list = list + notSyncedlist.get(i) + "\n\n";
                    }

                    // showDialog reuses a dialog it has already created for an id, so removing it
                    // first forces onCreateDialog to rebuild the message from the current list.
                    removeDialog(123);
                    showDialog(123);

                }
                else
                {
                    Intent intent = new Intent(PutAwayStacking.this, ProductScanner.class);
                    startActivity(intent);

                }
            }
        });

    }

    /**
     * Reached through showDialog with the matching id; each call builds a new AlertDialog for id
     * 123 or 1234 and returns null for any other id.
     */
    @Override
    protected final Dialog onCreateDialog(int id)
    {
        AlertDialog alertDialog = null;

        switch (id)
        {

            case 123:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The message is the heading followed by the list text from the click handler, and
                // setCancelable(false) leaves OK as the only way to close it.
                builder.setMessage(Html.fromHtml("<b>No Data Available in Following Master !!!</b>") + "\n\n" + list).setCancelable(false).
                        setPositiveButton("Ok", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.cancel();

                                // OK still opens ProductScanner, so the missing-master warning
                                // tells the user which tables are empty but does not stop
                                // scanning.
                                Intent intent = new Intent(PutAwayStacking.this, ProductScanner.class);
                                startActivity(intent);
                            }
                        });
                alertDialog = builder.create();
                break;

            case 1234:

                // The search text is upper-cased before the lookup, so "abc12" is searched as
                // "ABC12".
                searchtext = searchitem.getText().toString().toUpperCase();

                // Opens a separate DBHelper for this search, using the same channel id and user
                // name as the one built in onCreate.
                Cursor cursor = new DBHelper(this, channelID, userName).SearchProducts(searchtext, 1);

                // A null cursor or one with no rows goes to the final else branch and shows the
                // not-found dialog.
                if (cursor != null && cursor.getCount() > 0)
                {
                    String SKUNum = cursor.getString(0);

                    // A row whose first column fails Library.isValidStr is also reported as not
                    // found.
                    if (Library.isValidStr(SKUNum))
                    {
                        String pendingBinQty = cursor.getString(1);
                        // Empty pending or stacked text becomes "0" before parsing, so a row
                        // holding "" and "5" shows Pending 0 and Stacked 5; any other non-numeric
                        // text would make parseInt throw NumberFormatException.
                        if ("".equals(pendingBinQty))
                            pendingBinQty = "0";

                        String stcakedBinQty = cursor.getString(2);
                        if ("".equals(stcakedBinQty))
                            stcakedBinQty = "0";

                        int iPendBin = Integer.parseInt(pendingBinQty);
                        int iBinScan = Integer.parseInt(stcakedBinQty);

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                        builder1.setMessage("Product Details \n\n" +
                                "Product #       :    " + SKUNum + "\n\n" +
                                "Pending          :    " + iPendBin + "\n\n" +
                                "Stacked          :    " + iBinScan).setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(final DialogInterface dialog, final int id)
                                    {
                                        dialog.cancel();
                                    }
                                });
                        alertDialog = builder1.create();

                    }
                    else
                    {

                        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                        builder1.setMessage("No Products Found in Stacking List!!!").setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener()
                                {
                                    public void onClick(final DialogInterface dialog, final int id)
                                    {
                                        dialog.cancel();
                                    }
                                });
                        alertDialog = builder1.create();
                    }

                }
                else
                {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setMessage("No Products Found in Stacking List!!!").setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener()
                            {
                                public void onClick(final DialogInterface dialog, final int id)
                                {
                                    dialog.cancel();
                                }
                            });
                    alertDialog = builder1.create();
                }

                break;
        }
        return alertDialog;

    }


    //Inflating the Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the putawaysearch menu, whose action_settings item onOptionsItemSelected treats
        // as the search entry.
        getMenuInflater().inflate(R.menu.putawaysearch, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Event Handling for Individual menu item selected
     */

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {

            case R.id.action_settings:
                openSearchDialog();
                return true;


            // The up arrow starts PutAwayProcess as a new activity rather than returning to a
            // previous one.
            case android.R.id.home:
                Intent intent = new Intent(PutAwayStacking.this, PutAwayProcess.class);
                startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts SearchItemActivity with callingActivity 1 and request code 1, so the search screen
     * can tell which screen opened it.
     */
    public void openSearchDialog()
    {
        Intent intent = new Intent(PutAwayStacking.this, SearchItemActivity.class);
        intent.putExtra("callingActivity", 1);
        startActivityForResult(intent, 1);

    }

    /**
     * Passes every result straight to the superclass without reading the request code or the
     * returned data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back starts PutAwayProcess and does not call super, so the back key does not finish this
     * activity.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(PutAwayStacking.this, PutAwayProcess.class);

        startActivity(intent);
    }
}
