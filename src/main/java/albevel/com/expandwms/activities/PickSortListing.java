/*
 * Lists the products waiting to be sorted for the current channel and user. On creation it reads
 * the channel and user from LocalStorage and builds a DBHelper for them. It then shows the pending
 * sorting quantity and fills a single-column RecyclerView with the sort summary rows from the
 * database. A button opens the picksort WMS scanner, and the options menu opens either a search
 * screen or label printing. The up arrow and the back key both start PickProcess. onCreateDialog
 * builds a product-details alert for dialog id 1234 from a product search on the text in
 * searchitem.
 */
package albevel.com.expandwms.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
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
import albevel.com.expandwms.activities.print.OrderLabPrintActivity;
import albevel.com.expandwms.adapter.PickTripleTextAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;

import java.util.List;

public class PickSortListing extends AppCompatActivity {

    private RecyclerView recyclerFiles;
    private PickTripleTextAdapter pickTripleTextAdapter ;
    private TextView searchtitle;
    private EditText searchitem;
    private DBHelper dbHelper;
    private LocalStorage localStorage;
    private String userName = "";
    private String channelID = "";
    private String searchtext;
    /**
     * Count returned by getProdQtyForSorting in onCreate; shown through setProdQty.
     */
    private int pendingQty = 0;
    private TextView tvProdQty;

    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_sort_listing);

        localStorage = new LocalStorage(this);
        // getChannelDetails returns an array whose element 1 is used as the display name here and
        // element 0 as the channel id further down.
        String channelName = localStorage.getChannelDetails()[1];

        Toolbar overflowToolbar = findViewById(R.id.appBar);
        if (overflowToolbar != null) {
            overflowToolbar.setTitle("Products for Sorting");
            overflowToolbar.setSubtitle(channelName);

            setSupportActionBar(overflowToolbar);
            // The up arrow enabled here arrives in onOptionsItemSelected as android.R.id.home,
            // which starts PickProcess.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }

        recyclerFiles = findViewById(R.id.recyclerFilespicksort);
        tvProdQty = this.findViewById(R.id.tv_sync);
        userName = localStorage.getUserDetails().getUserName();
        channelID = localStorage.getChannelDetails()[0];

        // userName and channelID must already hold the stored values at this point, since the
        // helper is built from them and every later query goes through it.
        dbHelper = new DBHelper(this,channelID, userName);
        pendingQty = dbHelper.getProdQtyForSorting();

        dialog = new Dialog(this);
        // tvProdQty must be looked up before this call, because setProdQty writes straight into
        // it.
        setProdQty(pendingQty);

        TextView tv_noitem = this.findViewById(R.id.tv_noitem);

        Button scanner_imgbtn = this.findViewById(R.id.btn_scanner);
        scanner_imgbtn.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(PickSortListing.this, PicksortWMSScanner.class);
                startActivity(intent);
            }
        });




        // Raw List of summary rows, handed unchanged to the adapter below.
        List items = dbHelper.getPicksortSummery(userName,channelID);

        // Fewer than two rows counts as nothing to show: with 0 or 1 row the no-item label is
        // VISIBLE, and with 2 or more it is GONE.
        if (items.size() < 2) {
            tv_noitem.setVisibility(View.VISIBLE);
        }else {
            tv_noitem.setVisibility(View.GONE);
        }

        pickTripleTextAdapter = new PickTripleTextAdapter(PickSortListing.this,items);
        // A GridLayoutManager with span count 1 lays the rows out as one vertical column.
        recyclerFiles.setLayoutManager(new GridLayoutManager(this,1));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,RecyclerView.VERTICAL);
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.addItemDecoration(dividerItemDecoration);
        recyclerFiles.setAdapter( pickTripleTextAdapter);


    }



    /**
     * Writes the pending count into the header; for example, 5 displays "Product Pending for
     * Sorting : 5".
     */
    void setProdQty(int prodQty){

        String pendingValue = "Product Pending for Sorting : " + prodQty;
        tvProdQty.setText(pendingValue);

    }


    @Override
    protected final Dialog onCreateDialog(int id) {
        final Dialog dialogDetails = null;

        switch (id) {
            case 1234:

                // The typed text is upper-cased before it goes to SearchProducts with search type
                // 4.
                searchtext = searchitem.getText().toString().toUpperCase();
                DBHelper db = new DBHelper(this, channelID, userName);

                Cursor cursor = db.SearchProducts(searchtext, 4);
                String prodnum = "", ordernum = "";
                int qty = 0;

                // Only a non-null cursor with at least one row is read; columns 0, 1 and 2 supply
                // the product number, pending quantity and order number shown in the message.
                if (cursor != null && cursor.getCount() > 0) {
                    prodnum = cursor.getString(0);


                    if (Library.isValidStr(prodnum)) {
                        String qtyStr = cursor.getString(1);
                        // An empty quantity string becomes 0; any other non-numeric value, or
                        // null, makes Integer.parseInt throw NumberFormatException.
                        qty = "".equals(qtyStr) ? 0 : Integer.parseInt(qtyStr);
                        ordernum = cursor.getString(2);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("Product Details \n\nProduct #       :    " + prodnum + "\n\nOrder #          :    " + ordernum + "\n\nPending          :    " +qty)
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();

                        return alert;

                    } else {

                        // A row whose product number fails Library.isValidStr gets the same
                        // not-found alert as an empty cursor.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("No Products Found in Sorting List!!!")
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();

                        return alert;
                    }


                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("No Products Found in Sorting List!!!")
                            .setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();

                    return alert;
                }

        }
        return dialogDetails;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.print_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The action_settings item opens the search screen rather than any settings screen.
        if (id == R.id.action_settings) {
            openSearchDialog();

            return true;
        }

        if (id == R.id.action_print) {

            Intent intent = new Intent(this, OrderLabPrintActivity.class);
            startActivity(intent);

            return true;
        }

        if (id == android.R.id.home) {
            Intent myintent = new Intent(this, PickProcess.class);
            startActivity(myintent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    public void openSearchDialog() {

        Intent intent = new Intent(this, SearchItemActivity.class);
        // Extra "callingActivity" = 4 tells SearchItemActivity which screen opened it; the
        // activity is started with request code 1.
        intent.putExtra("callingActivity", 4);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished; PickProcess is
        // started on top of it instead.
        Intent myintent = new Intent(this, PickProcess.class);
        startActivity(myintent);
    }



}
