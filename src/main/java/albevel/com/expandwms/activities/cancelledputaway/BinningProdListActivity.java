/*
 * Lists the products still waiting for put-away in one bin, shows how many are pending, and opens
 * the product scanner for that bin. The bin id and number arrive as intent extras from
 * BinQRReaderActivity and are passed on unchanged to ProductQRReaderActivity. onCreate fixes the
 * order of the steps: DBHelper and channel first, then the views, then the extras. That order lets
 * loadData query by binId and fill the list, the empty-state text and the pending count.
 */
package albevel.com.expandwms.activities.cancelledputaway;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.adapter.DoubleTextAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.adapterobj.DoubleTextObj;
import albevel.com.expandwms.utility.LocalStorage;

import java.util.ArrayList;

public class BinningProdListActivity extends AppCompatActivity {

    private LocalStorage mLocalStorage = null;
    private DBHelper mDBHelper = null;

    private User mUser = null;
    private Channel mChannel = null;

    private String binId = "";
    private String binNum = "";

    private NestedScrollView scrollView;
    private Button btnScanner;
    private RecyclerView rvProdList;
    private TextView tvSync;
    private TextView tvNoItem;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binning_prod_list);

        initInstances();
        initViews();
        processIntent();

        createEvents();
        loadData();
    }

    /**
     * getStringExtra returns null when an extra is absent, and that null replaces the empty-string
     * default of the field.
     */
    private void processIntent(){
        Intent intent = this.getIntent();
        if (intent != null) {
            binId = intent.getStringExtra("BinId");
            binNum = intent.getStringExtra("BinNum");
        }
    }

    private void initInstances() {
        mLocalStorage = new LocalStorage(BinningProdListActivity.this);
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        mDBHelper = new DBHelper(BinningProdListActivity.this, mChannel.getChannelID(), mUser.getUserName());
    }

    private void initViews(){
        Toolbar toolbar  = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Products - Putaway");
            toolbar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        btnScanner = findViewById(R.id.btn_scanner);

        rvProdList = findViewById(R.id.rvProdList);
        // A one-column grid lays the rows out like a vertical list.
        rvProdList.setLayoutManager(new GridLayoutManager(BinningProdListActivity.this, 1));
        rvProdList.setItemAnimator(new DefaultItemAnimator());

        tvSync = findViewById(R.id.tv_sync);
        scrollView = findViewById(R.id.scrollv);
        tvNoItem = findViewById(R.id.tv_noitem);

    }

    /**
     * Forwards the same BinId and BinNum extras, under the keys ProductQRReaderActivity reads.
     */
    private void createEvents() {
        btnScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BinningProdListActivity.this, ProductQRReaderActivity.class);
                intent.putExtra("BinId", binId);
                intent.putExtra("BinNum", binNum);
                startActivity(intent);
            }
        });
    }

    /**
     * Called only from onCreate, so changes made on the scanner screen show up here only when a
     * new instance of this activity is created.
     */
    private void loadData(){
        ArrayList<DoubleTextObj> mObjs = mDBHelper.getCancelledOrderProds(binId);
        if (mObjs != null && mObjs.size() > 1) {
            DoubleTextAdapter adapter = new DoubleTextAdapter(BinningProdListActivity.this, mObjs);
            rvProdList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The list and the no-item message swap visibility. INVISIBLE is used, so each view
            // keeps its space in the layout.
            tvNoItem.setVisibility(View.INVISIBLE);
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.INVISIBLE);
            tvNoItem.setVisibility(View.VISIBLE);
        }

        // The count comes from a separate query and is shown whichever branch above ran.
        String sCount = "Product Pending for Binning : " + mDBHelper.getCancelledOrderProdCount(binId);
        tvSync.setText(sCount);
    }

}
