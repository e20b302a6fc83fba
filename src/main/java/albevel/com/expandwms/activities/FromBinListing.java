/*
 * Shows the current user's from-bin summary for the stored channel as a one-column list, with a
 * header count of products still pending in from-bin and two actions. The scanner button opens
 * BinScanner. The clear button raises managed dialog 123, whose OK path calls clearTaskList to
 * wipe the bin-transfer data through DBHelper and then restart this screen so the list reloads.
 * The channel id, channel name and user name come from LocalStorage, and the channel id and user
 * name scope every DBHelper call here. Up and back both start BinTransfer.
 */
package albevel.com.expandwms.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.adapter.PickBinAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.PickBin;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

import java.util.ArrayList;
import java.util.List;

public class FromBinListing extends AppCompatActivity {

    private RecyclerView recyclerFiles;
    private PickBinAdapter pickBinAdapter;
    private DBHelper dbHelper;
    private LocalStorage localStorage;
    /**
     * Filled in onCreate from LocalStorage; both values go to the DBHelper constructor and again
     * to getFromBinSummery.
     */
    private String userName = "";
    private String channelID = "";
    /**
     * Header label for the pending count; only setPendingQty writes to it.
     */
    private TextView tvQty;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_bin_listing);
        localStorage = new LocalStorage(this);
        // getChannelDetails returns an array read by index: element 1 becomes the toolbar
        // subtitle, and element 0 is used later as the channel id.
        String channel=localStorage.getChannelDetails()[1];
        Toolbar toolbar =  findViewById(R.id.appBar);

        if (toolbar != null) {
            toolbar.setTitle("From Bin Listing");
            toolbar.setSubtitle(channel);
            setSupportActionBar(toolbar);
            // getSupportActionBar returns the toolbar only after setSupportActionBar, so this line
            // must follow it; the up arrow it enables reaches onOptionsItemSelected as
            // android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Button scannerButton=findViewById(R.id.btn_scanner);
        Button clearButton=findViewById(R.id.btn_clear);
        tvQty=findViewById(R.id.tvQty);

        scannerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FromBinListing.this,BinScanner.class);
                // ScannerType is an int extra for BinScanner, and 3 is the value this screen
                // sends.
                intent.putExtra("ScannerType",3);
                startActivity(intent);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the Activity's managed-dialog mechanism: the first call builds the dialog
                // through onCreateDialog(123), and later calls reuse that same dialog.
                showDialog(123);
            }
        });

        recyclerFiles=findViewById(R.id.recyclerFilesfrombin);
        userName=localStorage.getUserDetails().getUserName();
        channelID=localStorage.getChannelDetails()[0];

        // Must come after userName and channelID are read, because the helper is constructed with
        // them.
        dbHelper = new DBHelper(this,channelID,userName);
        TextView  tvNoItem =findViewById(R.id.tv_noitem);
        // Starts as an empty list so the variable is not null before the query result replaces it.
        List<PickBin> binTransferSummeryList = new ArrayList<PickBin>();

        try{
        binTransferSummeryList = dbHelper.getFromBinSummery(userName,channelID);

            // Fewer than two summary rows shows the no-item label and leaves the quantity header
            // untouched; two or more rows hide the label and fill the header. The adapter is
            // attached in both cases.
            if(binTransferSummeryList.size()<2){
                tvNoItem.setVisibility(View.VISIBLE);
            }else{
                tvNoItem.setVisibility(View.GONE);
                 setPendingQty();
            }

            pickBinAdapter =new PickBinAdapter(this,binTransferSummeryList);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            recyclerFiles.setLayoutManager(layoutManager);
            recyclerFiles.setItemAnimator(new DefaultItemAnimator());
            recyclerFiles.addItemDecoration(itemDecoration);
            recyclerFiles.setAdapter(pickBinAdapter);
        }
        catch (Exception e){
            // Any failure in the query or the list setup becomes a short toast, and the list stays
            // without an adapter.
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }

    void  setPendingQty(){
        // Passes null for both arguments, whereas the per-bin screens pass a bin id; a result of
        // 12 is shown as "Product Pending in From-Bin : 12".
        int pendingQtyVal=dbHelper.getProdQtyForFromBinTransfer(null,null);
        String pendingQty="Product Pending in From-Bin : "+pendingQtyVal;
        tvQty.setText(pendingQty);
    }

    @Override
    protected final Dialog onCreateDialog(int id) {

        // Stays null for any id other than 123 or 1234, so onCreateDialog returns null for those
        // ids.
        AlertDialog dialog=null;
        AlertDialog.Builder builder =null;
        switch (id) {
            case 123:
                builder = new AlertDialog.Builder(this);
                builder.setMessage("You are about to clear all data. Are you sure ?")
                        .setCancelable(false)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The confirmation is dismissed before clearing, because
                                // clearTaskList may finish and restart this activity.
                                dialog.cancel();
                                clearTaskList();


                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                dialog = builder.create();
                return dialog;

            // Second managed dialog id; both of its buttons only dismiss it.
            case 1234:
                builder = new AlertDialog.Builder(this);
                builder.setMessage("One or more already placed into To-Bin,Can't Clear Task List at this Stage !!!")
                        .setCancelable(false)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                dialog = builder.create();
                return dialog;
        }
        return dialog;
    }



    public void clearTaskList(){
        // clearBinTransferData reports success as a boolean; when it returns false the screen
        // stays as it is and a modal alert is shown instead.
        if(dbHelper.clearBinTransferData()) {
            // Finishes and restarts this activity with its own intent so that onCreate reloads the
            // now-cleared list; calling overridePendingTransition(0, 0) after finish and again
            // after startActivity turns off both transition animations, so the swap looks like a
            // refresh.
            this.finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
            overridePendingTransition(0, 0);

            Toast.makeText(this,"Task list cleared",Toast.LENGTH_SHORT).show();
        }else{
            ModalDialog.showDialog(this,"Alert","List is empty or One or more already placed into To-Bin,Can't Clear Task List at this Stage !!!");
          }
    }


    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int id = item.getItemId();

        if(id== android.R.id.home){
            // Starts BinTransfer as a new activity instead of finishing, so this screen stays
            // beneath it on the task stack.
            startActivity(new Intent(FromBinListing.this, BinTransfer.class));
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        // Back handling skips super, so the activity is not finished; back leads to BinTransfer,
        // the same as the up arrow.
        startActivity(new Intent(FromBinListing.this,BinTransfer.class));
    }
}
