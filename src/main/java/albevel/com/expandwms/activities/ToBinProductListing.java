/*
 * Lists the products held in one bin and shows the bin number with its available quantity. The bin
 * id, bin number and scanner type arrive as intent extras. The scanner button passes all three
 * unchanged to ToBinProductScanner. The bin id is also the key for both database reads, so the
 * header count and the list always refer to the same bin. The back key and toolbar up arrow start
 * ToBinListing instead of finishing.
 */
package albevel.com.expandwms.activities;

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

import java.util.ArrayList;

public class ToBinProductListing extends AppCompatActivity {
    private Button wmsscanner;
    private TextView tvProdQty;
    private RecyclerView recyclerFiles;
    private LocalStorage localStorage;
    private String BinID = "";
    private String BinNum = "";
    private PickBinAdapter pickBinAdapter;
    private DBHelper dbHelper;
    private int pendingQty = 0;
    /**
     * Defaults to 0 when the extra is missing; it is never read here except to forward it to the
     * scanner.
     */
    private int BinScannerType=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_bin_product_listing);
        localStorage = new LocalStorage(ToBinProductListing.this);
        String clientName = localStorage.getChannelDetails()[1];
        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("To Bin - Product Listing");
            toolbar.setSubtitle(clientName);
            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // When an extra is absent, getStringExtra yields null. That null bin id then goes to both
        // database queries, and "null" appears in the header text.
        if (getIntent() != null) {
            BinID = getIntent().getStringExtra("BinID");
            BinNum = getIntent().getStringExtra("BinNum");
            BinScannerType = getIntent().getIntExtra("BinScannerType", 0);
        }

        tvProdQty = findViewById(R.id.tv_header);
        String userName = localStorage.getUserDetails().getUserName();
        String channelID = localStorage.getChannelDetails()[0];
        dbHelper = new DBHelper(ToBinProductListing.this, channelID, userName);
        // The count is limited to this bin and not filtered by the second argument. tvProdQty is
        // looked up just above, so the header can be set straight away.
        pendingQty = dbHelper.getProdQtyForToBinTransfer(BinID, null);
        setPendingQty(pendingQty);
        wmsscanner = findViewById(R.id.btn_scanner);
        recyclerFiles = findViewById(R.id.recyclertobinproductlist);
        // Must run after recyclerFiles is found, because BinProduct attaches the layout manager
        // and adapter to it.
        BinProduct(BinID);
        wmsscanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ToBinProductListing.this, ToBinProductScanner.class);
                intent.putExtra("BinID",BinID);
                intent.putExtra("BinNum",BinNum);
                intent.putExtra("BinScannerType",BinScannerType);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the bin's products and binds them to the list. Any exception from the query or the
     * adapter setup is shown as a short toast, leaving the list without an adapter.
     */
    @SuppressWarnings("unchecked")
    public void BinProduct(final String BinID) {
        try {
            ArrayList<PickBin> list = new ArrayList<>();

            list = dbHelper.getToBinProducts(BinID);
            pickBinAdapter = new PickBinAdapter(ToBinProductListing.this, list);
            recyclerFiles.setLayoutManager(new GridLayoutManager(ToBinProductListing.this, 1));
            DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(ToBinProductListing.this,
                    DividerItemDecoration.VERTICAL);
            recyclerFiles.setItemAnimator(new DefaultItemAnimator());
            recyclerFiles.addItemDecoration(mDividerItemDecoration);
            recyclerFiles.setAdapter(pickBinAdapter);
        } catch (Exception e) {
            Toast.makeText(ToBinProductListing.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For bin number A12 with 5 units this shows "Bin#: A12 -- Avl Qty: 5".
     */
    void setPendingQty(int pendingQty) {
        String header = "Bin#: " + BinNum + " -- Avl Qty: " + pendingQty;
        tvProdQty.setText(header);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                startActivity(new Intent(ToBinProductListing.this, ToBinListing.class));
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Like the up arrow, opens a new ToBinListing without calling super or finish, so this screen
     * remains on the back stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ToBinProductListing.this, ToBinListing.class));
    }
}
