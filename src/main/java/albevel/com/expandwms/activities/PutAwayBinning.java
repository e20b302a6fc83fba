/*
 * Shows the put-away bin listing: a bin summary for the current user and channel is read once from
 * DBHelper and shown in a one-column RecyclerView through PickBinAdapter, next to a count of
 * products pending binning. The scan button opens BinScanner, and the search menu item opens
 * SearchItemActivity for a result. onCreateDialog builds a bin-details alert for dialog id 1234
 * from a SearchProducts cursor. Up and Back both start PutAwayProcess as a new activity instead of
 * finishing this one.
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
import albevel.com.expandwms.adapter.PickBinAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;

import java.util.List;

public class PutAwayBinning extends AppCompatActivity {
    private static final String TAG = "PutAwayBinning";
    private DBHelper dbHelper;
    private PickBinAdapter pickBinAdapter;
    private RecyclerView recyclerFiles;
    private TextView searchtitle;
    private TextView tvQty;
    private Dialog dialog;
    private EditText searchitem;
    private LocalStorage localStorage;
    private String userName = "";
    private String channelID = "";
    private String searchtext = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_put_away_binning);

        localStorage = new LocalStorage(this);
        // Index 1 of the channel details array is the display name used as the subtitle; index 0
        // is read later as the channel ID.
        String channel = localStorage.getChannelDetails()[1];

        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Putaway - Bin Listing");
            toolbar.setSubtitle(channel);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        recyclerFiles = findViewById(R.id.recyclerFilesputbin);

        Button ibSync = findViewById(R.id.btn_scanner);
        tvQty = findViewById(R.id.tv_sync);
        TextView noPendingLabel = findViewById(R.id.tv_noitem);

        userName = localStorage.getUserDetails().getUserName();
        channelID = localStorage.getChannelDetails()[0];

        // The helper is scoped to this channel and user, and it must exist before setProdQty runs
        // two lines below, because that method reads from it.
        dbHelper = new DBHelper(this, channelID, userName);

        dialog = new Dialog(PutAwayBinning.this);
        setProdQty();
        ibSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PutAwayBinning.this, BinScanner.class);
                intent.putExtra("ScannerType", 1);
                // BinScanner is started without finishing this activity, so this screen stays
                // underneath it.
                startActivity(intent);


            }
        });

        List list = dbHelper.getPutBinSummery(userName, channelID);
        // The label shows for any list with fewer than two entries: sizes 0 and 1 give VISIBLE,
        // while size 2 or more gives GONE.
        if (list.size() < 2) {
            noPendingLabel.setVisibility(View.VISIBLE);
        } else {
            noPendingLabel.setVisibility(View.GONE);
        }
        pickBinAdapter = new PickBinAdapter(this, list);
        // A GridLayoutManager with a span count of 1 lays the rows out in a single column, the
        // same as a vertical list.
        recyclerFiles.setLayoutManager(new GridLayoutManager(this, 1));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.addItemDecoration(itemDecoration);
        recyclerFiles.setAdapter(pickBinAdapter);
    }

    void setProdQty() {
        int count = 0;
        // Both arguments are null, so the count comes from whatever DBHelper returns for that call
        // with no filters passed.
        count = dbHelper.getProdQtyForBinning(null, null);
        tvQty.setText("Product Pending for Binning : " + count);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.putawaysearch, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // In the putawaysearch menu, the action_settings item opens the product search instead of
        // settings.
        if (id == R.id.action_settings) {
            openSearchDialog();
            return true;
        } else if (id == android.R.id.home) {
            startActivity(new Intent(this, PutAwayProcess.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void openSearchDialog() {
        Intent intent = new Intent(PutAwayBinning.this, SearchItemActivity.class);
        intent.putExtra("callingActivity", 2);
        // The extra callingActivity is set to 2 and request code 1 is used, so the result comes
        // back tagged with that code.
        startActivityForResult(intent, 1);
    }

    @Override
    final protected Dialog onCreateDialog(int id) {
        AlertDialog alert = null;
        switch (id) {
            case 1234:
                // The text is upper-cased before the lookup, and SearchProducts is called with
                // mode 2.
                searchtext = searchitem.getText().toString().toUpperCase();
                DBHelper db = new DBHelper(PutAwayBinning.this, channelID, userName);
                Cursor cursor = db.SearchProducts(searchtext, 2);
                // A null cursor and an empty cursor both fall to the same "No Bin Found" alert in
                // the outer else branch.
                if (cursor != null && cursor.getCount() > 0) {
                    String binNumber = cursor.getString(0);
                    // A bin string that fails Library.isValidStr gives the same not-found message
                    // as an empty result.
                    if (Library.isValidStr(binNumber)) {
                        // An empty pending column is read as zero: "" gives 0 and "12" gives 12.
                        // Any other non-numeric text makes parseInt throw.
                        int qty = Integer.parseInt("".equals(cursor.getString(1)) ? "0" : cursor.getString(1));
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);

                        builder.setMessage("Bin Details \n\n" +
                                "Bin #               :" + "    " + binNumber + "\n\n" +
                                "Pending          :" + "    " + qty + "")
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        alert = builder.create();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("No Bin Found in Binning List!!!")
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        alert = builder.create();
                    }

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("No Bin Found in Binning List!!!")
                            .setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    alert = builder.create();
                }
                break;
        }

        // For any id other than 1234, alert is still null, so no dialog is produced.
        return alert;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this activity is not finished when PutAwayProcess
        // is launched.
        startActivity(new Intent(this, PutAwayProcess.class));
    }
}
