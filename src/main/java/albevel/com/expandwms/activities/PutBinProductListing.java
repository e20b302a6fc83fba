/*
 * Lists the products put away in one bin and forwards to SKU scanning for that bin. onCreate reads
 * BinID, BinNum, BinScannerType and the optional IsTempBin from the launching intent. BinProduct
 * then loads the bin's products from DBHelper into a one-column RecyclerView and refreshes the
 * header through setProdQty. The scanner button passes the same bin extras, plus IsPick "0" and
 * the pendingQty field, to SKUScannerActivity. Both the up arrow and the back key start
 * PutAwayBinning with the bin extras so that it reopens on the same bin.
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
import albevel.com.expandwms.adapter.StacklistAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.Stacklist;
import albevel.com.expandwms.utility.LocalStorage;

import java.util.ArrayList;

public class PutBinProductListing extends AppCompatActivity
{

    private static final String TAG = "PutBinProductListing";
    private DBHelper dbHelper;
    private RecyclerView recyclerFiles;
    private PickBinAdapter pickBinAdapter;
    private StacklistAdapter stacklistAdapter;
    private TextView tvPendingQty;
    private Button btn_scanner;

    private LocalStorage localStorage;

    /**
     * Filled from the intent extras in onCreate and passed on unchanged to the scanner and back to
     * PutAwayBinning.
     */
    private String BinID = "",BinNum="";
    private int pendingQty = 0;
    private int BinScannerType = 0;

    /**
     * Stays false unless the launching intent carries an IsTempBin extra.
     */
    private boolean IsTempBin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_put_bin_product_listing);

        localStorage = new LocalStorage(this);
        String channel = localStorage.getChannelDetails()[1];

        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null)
        {
            toolbar.setTitle("PutAway Bin Listing");
            toolbar.setSubtitle(channel);

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tvPendingQty = findViewById(R.id.tv_header);
        recyclerFiles = findViewById(R.id.recyclerputbinproductlist);

        // initializing the dbhelper
        dbHelper = new DBHelper(PutBinProductListing.this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());



        if (getIntent() != null)
        {
            BinID = getIntent().getStringExtra("BinID");
            // BinNum is still empty at this point, so this first header reads "Bin#:  -- Avl Qty:
            // n"; BinProduct calls setProdQty again after BinNum is read, which corrects the text.
            setProdQty(BinID);
            BinNum=getIntent().getStringExtra("BinNum");
            BinScannerType=getIntent().getIntExtra("BinScannerType",0);
            if(getIntent().hasExtra("IsTempBin"))
                IsTempBin=getIntent().getBooleanExtra("IsTempBin",false);

        }

        // Runs after the extras are read, so both the listing and the header use the received
        // BinID and BinNum.
        BinProduct(BinID);

        btn_scanner = findViewById(R.id.btn_scanner);
        btn_scanner.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(PutBinProductListing.this, SKUScannerActivity.class); // SKUScanner
                // IsPick is sent as the string "0", not as a boolean or an int.
                intent.putExtra("IsPick","0");
                intent.putExtra("BinID",BinID);
                intent.putExtra("BinNum",BinNum);
                intent.putExtra("BinScannerType",BinScannerType);
                intent.putExtra("PendingQty",pendingQty);
                intent.putExtra("IsTempBin",IsTempBin);
                startActivity(intent);


            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                Intent intent;

                 // Up relaunches PutAwayBinning with the same four bin extras that the back key
                 // sends.
                 intent = new Intent(PutBinProductListing.this, PutAwayBinning.class);
                intent.putExtra("BinID",BinID);
                intent.putExtra("BinNum",BinNum);
                intent.putExtra("BinScannerType",BinScannerType);
                intent.putExtra("IsTempBin",IsTempBin);
                startActivity(intent);

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Back does not call super, so this activity is not finished by the back key and
        // PutAwayBinning opens on top of it.
        Intent intent = new Intent(PutBinProductListing.this, PutAwayBinning.class);
        intent.putExtra("BinID",BinID);
        intent.putExtra("BinNum",BinNum);
        intent.putExtra("BinScannerType",BinScannerType);
        intent.putExtra("IsTempBin",IsTempBin);
        startActivity(intent);
    }

    // Lists the put-away products of the given bin
    public void BinProduct(String BinID)
    {
        // Any exception from the query or the list setup is shown as a short Toast with its
        // message instead of ending the screen.
        try
        {
            ArrayList<Stacklist> stacklists = new ArrayList<>();

            // The empty list created above is replaced by the list DBHelper returns for this bin.
            stacklists = dbHelper.getPutBinProducts(1, BinID);
            setProdQty(BinID);
            stacklistAdapter = new StacklistAdapter(PutBinProductListing.this, stacklists);
            recyclerFiles.setLayoutManager(new GridLayoutManager(PutBinProductListing.this, 1));
            DividerItemDecoration horizontalDecoration = new DividerItemDecoration(PutBinProductListing.this, DividerItemDecoration.VERTICAL);
            recyclerFiles.setItemAnimator(new DefaultItemAnimator());
            recyclerFiles.addItemDecoration(horizontalDecoration);
            recyclerFiles.setAdapter(stacklistAdapter);
        }
        catch (Exception e)
        {
            Toast.makeText(PutBinProductListing.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the header from the current BinNum field and the quantity DBHelper returns for BinID;
     * for example, BinNum "A01" with 12 gives "Bin#: A01 -- Avl Qty: 12".
     */
    void setProdQty(String BinID)
    {
        int RQTY;

        RQTY = dbHelper.getProdQtyForBinning(BinID,null);

        String sQty = "Bin#: "+BinNum+" -- Avl Qty: " + RQTY;
        tvPendingQty.setText(sQty);
    }
}
