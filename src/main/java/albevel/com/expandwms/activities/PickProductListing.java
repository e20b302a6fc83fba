/*
 * Shows the products held in one bin along with its available quantity, and opens the scanner for
 * that bin. onCreate reads BinID, BinNum and BinScannerType from the launching intent, queries
 * DBHelper for the quantity and the product list, and fills the header and the RecyclerView. The
 * same three extras go on to PickWMSScanner from the scan button and back to PickingActivity on Up
 * or Back, so the bin context survives each hop.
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
import albevel.com.expandwms.adapter.PickingDoubleTextAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.PickBin;
import albevel.com.expandwms.utility.LocalStorage;

import java.util.ArrayList;

public class PickProductListing extends AppCompatActivity {

    private LocalStorage localStorage;
    private PickingDoubleTextAdapter pickingDoubleTextAdapter;
    private RecyclerView recyclerFiles;
    private DBHelper dbHelper;
    private TextView tvProdQty;
    /**
     * The "" defaults are overwritten by getStringExtra, which returns null when the launching
     * intent lacks the extra.
     */
    private String BinID = "", BinNum = "";
    private int pendingQty = 0;
    private Button wmsscanner;
    private int BinScannerType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_bin_product_listing);

        localStorage = new LocalStorage(PickProductListing.this);
        String channelName = localStorage.getChannelDetails()[1];

        Toolbar toolBar = findViewById(R.id.appBar);
        if (toolBar != null) {
            toolBar.setTitle("Pick Process Listing");
            toolBar.setSubtitle(channelName);
            setSupportActionBar(toolBar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getIntent() != null) {
            BinID = getIntent().getStringExtra("BinID");
            BinNum = getIntent().getStringExtra("BinNum");
            // A missing BinScannerType extra falls back to 0.
            BinScannerType = getIntent().getIntExtra("BinScannerType", 0);
        }

        tvProdQty = findViewById(R.id.tv_header);
        wmsscanner = findViewById(R.id.btn_scanner);
        recyclerFiles = findViewById(R.id.recyclerpickbinproductlist);

        dbHelper = new DBHelper(this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());

        // The quantity is read once here and is not refreshed while the screen stays open.
        pendingQty = dbHelper.getProdQtyForPicking(BinID);
        setPendingQty(pendingQty);
        BinProduct(BinID);

        wmsscanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PickProductListing.this, PickWMSScanner.class);
                intent.putExtra("BinID", BinID);
                intent.putExtra("BinNum", BinNum);
                intent.putExtra("BinScannerType", BinScannerType);
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up starts PickingActivity again with the bin extras instead of finishing this
                // activity.
                Intent intent = new Intent(PickProductListing.this, PickingActivity.class);
                intent.putExtra("BinID", BinID);
                intent.putExtra("BinNum", BinNum);
                intent.putExtra("BinScannerType", BinScannerType);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called; PickingActivity is started with the same bin extras and this
        // activity stays in the back stack.
        Intent intent = new Intent(PickProductListing.this, PickingActivity.class);
        intent.putExtra("BinID", BinID);
        intent.putExtra("BinNum", BinNum);
        intent.putExtra("BinScannerType", BinScannerType);
        startActivity(intent);
    }

    /**
     * Loads the bin's products with getBinProducts(1, binid) and binds them to a one-column list.
     * Any exception shows its message as a toast and leaves the list empty. Each call adds another
     * divider decoration to the same RecyclerView.
     */
    public void BinProduct(String binid) {

        try {
            ArrayList<PickBin> productlist = dbHelper.getBinProducts(1, binid);
            pickingDoubleTextAdapter = new PickingDoubleTextAdapter(PickProductListing.this, productlist);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
            DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

            recyclerFiles.setItemAnimator(new DefaultItemAnimator());
            recyclerFiles.setLayoutManager(layoutManager);
            recyclerFiles.addItemDecoration(divider);
            recyclerFiles.setAdapter(pickingDoubleTextAdapter);

        } catch (Exception e) {
            Toast.makeText(PickProductListing.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For example, BinNum "A1" with mQty 5 shows "Bin#: A1 -- Avl Qty: 5"; a null BinNum prints as
     * "null".
     */
    void setPendingQty(int mQty) {
        String strText = "Bin#: " + BinNum + " -- Avl Qty: " + mQty;
        tvProdQty.setText(strText);
    }
}
