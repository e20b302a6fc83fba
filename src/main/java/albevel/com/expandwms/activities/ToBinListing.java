/*
 * Shows the to-bin summary read from the local database as a single-column list, with a header
 * counting the products still pending in to-bin. The scanner button opens BinScanner with
 * ScannerType 4. Both the back key and the toolbar up arrow start BinTransfer instead of
 * finishing.
 */
package albevel.com.expandwms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import albevel.com.expandwms.model.PickBin;
import albevel.com.expandwms.utility.LocalStorage;

import java.util.ArrayList;

public class ToBinListing extends AppCompatActivity {
    private TextView tvQty;
    private RecyclerView recyclerFiles;
    private LocalStorage localStorage;
    private String userName = "";
    private String channelID = "";
    private PickBinAdapter pickBinAdapter;
    private DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_bin_listing);
        localStorage = new LocalStorage(ToBinListing.this);
        String ClientName = localStorage.getChannelDetails()[1];
        Toolbar toolbar = findViewById(R.id.appBar);

        if (toolbar != null) {
            toolbar.setTitle("To Bin Listing");
            toolbar.setSubtitle(ClientName);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Button wmsscanner = findViewById(R.id.btn_scanner);
        tvQty = findViewById(R.id.tvQty);
        wmsscanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ToBinListing.this, BinScanner.class);
                intent.putExtra("ScannerType", 4);//To Bin
                startActivity(intent);
            }
        });

        recyclerFiles = findViewById(R.id.recyclerFilesfrombin);
        userName = localStorage.getUserDetails().getUserName();
        channelID = localStorage.getChannelDetails()[0];
        // This field instance, built with channel id and user name, is the one setPendingQty uses.
        dbHelper = new DBHelper(ToBinListing.this, channelID, userName);
        TextView tv_noitem = findViewById(R.id.tv_noitem);
        ArrayList<PickBin> list = new ArrayList<>();
        // A local instance built with the one-argument constructor shadows the field and supplies
        // the summary list; the user name and channel id are passed as arguments instead.
        DBHelper dbHelper = new DBHelper(this);
        list = dbHelper.getToBinSummery(userName, channelID);
        // A list with zero or one entry shows the "no item" label and skips setPendingQty, so
        // tvQty keeps its layout text. The adapter still gets the list, so a single entry is still
        // drawn. For example, two entries hide the label and fill in the pending count.
        if (list.size() < 2) {
            tv_noitem.setVisibility(View.VISIBLE);
        } else {
            tv_noitem.setVisibility(View.GONE);
            setPendingQty();
        }
        pickBinAdapter = new PickBinAdapter(ToBinListing.this, list);
        // A grid with span count 1 lays the entries out as a plain vertical list.
        recyclerFiles.setLayoutManager(new GridLayoutManager(ToBinListing.this, 1));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(ToBinListing.this,
                DividerItemDecoration.VERTICAL);
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.addItemDecoration(mDividerItemDecoration);
        recyclerFiles.setAdapter(pickBinAdapter);
    }

    /**
     * Passes null for both arguments, whereas ToBinProductListing passes a bin id as the first,
     * giving a count that is not limited to one bin.
     */
    void setPendingQty() {
        int pendingQty = dbHelper.getProdQtyForToBinTransfer(null, null);

        String header = "Product Pending in To-Bin : " + String.valueOf(pendingQty);
        tvQty.setText(header);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                startActivity(new Intent(ToBinListing.this, BinTransfer.class));
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Starts BinTransfer without calling super or finish, so this activity stays on the back stack
     * behind it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ToBinListing.this, BinTransfer.class));
    }
}
