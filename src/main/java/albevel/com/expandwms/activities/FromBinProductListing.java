/*
 * Lists the products recorded in one from-bin and shows that bin's available quantity in the
 * header. The bin id, bin number and scanner type arrive as intent extras. The quantity and the
 * product rows come from a DBHelper scoped to the stored channel and user. The scanner button
 * forwards the same three extras to FromBinProductScanner, and up and back both start
 * FromBinListing.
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

public class FromBinProductListing extends AppCompatActivity {
    private RecyclerView recyclerFiles;
    private PickBinAdapter pickBinAdapter;
    private DBHelper dbHelper;
    private Button wmsscanner;
    private LocalStorage localStorage;
    private TextView tvProdQty;
    /**
     * Replaced in onCreate by the intent extras; getStringExtra returns null when an extra is
     * absent, so these fields can end up null rather than empty.
     */
    private String BinID="";
    private String BinNum="";
    /**
     * Read only in onCreate, so the header shows the quantity from when this screen was created.
     */
    private int pendingQty=0;
    /**
     * Carried unchanged from the incoming intent into the scanner's intent.
     */
    private  int BinScannerType=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_bin_product_listing);
        localStorage = new LocalStorage(this);
        String channel=localStorage.getChannelDetails()[1];
        Toolbar toolbar =  findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("From Bin - Product Listing");
            toolbar.setSubtitle(channel);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if(getIntent()!=null){
            BinID=getIntent().getStringExtra("BinID");
            BinNum=getIntent().getStringExtra("BinNum");
            BinScannerType=getIntent().getIntExtra("BinScannerType",0);
        }
        tvProdQty=findViewById(R.id.tv_header);

        // The channel id (element 0) and the user name scope every DBHelper query on this screen.
        dbHelper = new DBHelper(this,localStorage.getChannelDetails()[0],localStorage.getUserDetails().getUserName());
        // Filters by bin id only; the second argument is null.
        pendingQty=dbHelper.getProdQtyForFromBinTransfer(BinID,null);
        // For bin B12 with 4 units the header reads "Bin#: B12 -- Avl Qty: 4".
        setPendingQty(pendingQty);

        wmsscanner =findViewById(R.id.btn_scanner);
        recyclerFiles= findViewById(R.id.recyclerfrombinproductlist);


        // Must run after recyclerFiles is looked up above, because BinProduct configures that
        // view.
        BinProduct(BinID);

        // wms scanner
        wmsscanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanner needs all three values to work on this bin and to rebuild this
                // listing's intent when it navigates back.
                Intent intent=new Intent(FromBinProductListing.this, FromBinProductScanner.class);
                intent.putExtra("BinID",BinID);
                intent.putExtra("BinNum",BinNum);
                intent.putExtra("BinScannerType",BinScannerType);
                startActivity(intent);
            }
        });



    }

    /**
     * Loads the bin's products and binds them in a one-column grid with vertical dividers; any
     * exception becomes a short toast, and the list is left without an adapter.
     */
    public void  BinProduct(String binID){
        try{
            ArrayList<PickBin> pickBinArrayList = dbHelper.getFromBinProducts(binID);
            pickBinAdapter =new PickBinAdapter(this,pickBinArrayList);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            recyclerFiles.setLayoutManager(layoutManager);
            recyclerFiles.setItemAnimator(new DefaultItemAnimator());
            recyclerFiles.addItemDecoration(itemDecoration);
            recyclerFiles.setAdapter(pickBinAdapter);

        }
        catch (Exception e){
            Toast.makeText(this,e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    void  setPendingQty(int pendingQtyVal) {

        String pendingQty = "Bin#: " + BinNum + " -- Avl Qty: " + pendingQtyVal;
        tvProdQty.setText(pendingQty);
    }


    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        int id = item.getItemId();

        if(id== android.R.id.home){
            // Returns to the bin summary with no extras, since FromBinListing reads none.
            startActivity(new Intent(FromBinProductListing.this, FromBinListing.class));
            return true;
        }else{
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        // Back handling skips super, so this activity is not finished; a new FromBinListing is
        // started instead.
        startActivity(new Intent(FromBinProductListing.this,FromBinListing.class));
    }

}
