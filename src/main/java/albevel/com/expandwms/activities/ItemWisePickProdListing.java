/*
 * Lists the items to pick from one bin, chosen by the BinID and BinNum extras of the starting
 * intent. It opens a DBHelper for the stored channel and user and shows the bin's pending count
 * from getItemsForPick(BinID). It fills the list with getDocItemListForPick(BinID) through
 * ItemPickListAdapter. The scanner button passes the same two extras on to ItemWisePickSKUScanner.
 */
package albevel.com.expandwms.activities;

import android.content.Intent;
import android.os.Bundle;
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
import albevel.com.expandwms.adapter.ItemPickListAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.ItemPickProcess;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.LocalStorage;

import java.util.List;

public class ItemWisePickProdListing extends AppCompatActivity
{

    private static final String TAG = "ItemPickProdListing";
    private TextView norecord, tvTotPendingQty;
    private LocalStorage localStorage;
    private DBHelper dbHelper;
    private JSONParser jsonParser;
    private ItemPickListAdapter itemPickListAdapter;
    private RecyclerView recyclerFiles;
    /**
     * Both are taken from the intent extras; getStringExtra returns null when an extra is absent,
     * and that null is then passed on to the queries and to the scanner.
     */
    private String BinID, BinNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_wise_pick_prod_listing);

        jsonParser = new JSONParser();
        localStorage = new LocalStorage(this);
        String[] chDet = localStorage.getChannelDetails();
        String chName = chDet[1];

        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Product Listing");
            toolbar.setSubtitle(chName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Button btnSNScanner = findViewById(R.id.btn_scanner);

        norecord = findViewById(R.id.tv_noitem);
        recyclerFiles = findViewById(R.id.recyclerFiles);
        tvTotPendingQty = findViewById(R.id.tvTotPendingQty);

        if (getIntent() != null) {
            BinID = getIntent().getStringExtra("BinID");
            BinNum = getIntent().getStringExtra("BinNum");
        }

        // Database access is scoped to the channel ID (element 0 of the channel details) and the
        // user name, as on the bin listing screen.
        String chID = localStorage.getChannelDetails()[0];
        String userName = localStorage.getUserDetails().getUserName();
        dbHelper = new DBHelper(this, chID, userName);

        // Passing BinID limits the count to this bin, unlike the bin listing screen, which passes
        // null.
        String pending = "Items pending for Picking : " + dbHelper.getItemsForPick(BinID);
        tvTotPendingQty.setText(pending);

        List<ItemPickProcess> pickSumList = dbHelper.getDocItemListForPick(BinID);
        if (pickSumList != null && pickSumList.size() < 2)
            norecord.setVisibility(View.VISIBLE);
        else
            norecord.setVisibility(View.GONE);

        itemPickListAdapter = new ItemPickListAdapter(this, pickSumList);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerFiles.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.addItemDecoration(dividerItemDecoration);
        recyclerFiles.setAdapter(itemPickListAdapter);

        // The scanner is opened for the whole bin, with the same BinID and BinNum extras this
        // screen received.
        btnSNScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ItemWisePickProdListing.this, ItemWisePickSKUScanner.class);
                intent.putExtra("BinID", BinID);
                intent.putExtra("BinNum", BinNum);
                startActivity(intent);
            }
        });
    }

}
