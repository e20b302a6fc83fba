/*
 * Pairs scanned WMS codes with one product during putaway stacking. The product ID, product number
 * and pending quantity arrive as intent extras. Each Enter key press in the barcode field runs a
 * chain of checks: stock is still pending in the database, the code has the WMS format, the code
 * exists, and it is not already allocated. Only after all of these pass does it load the putaway
 * record, add one to the stacked quantity and save through updateTable. A successful save lowers
 * the on-screen pending count, and updateQuantity turns that count red once it reaches zero.
 */
package albevel.com.expandwms.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

public class WMSScanner extends AppCompatActivity {

    private static final String TAG = "WMSScanner" ;

    LocalStorage localStorage;

    /**
     * Display counter seeded from the intent (default 0). It is lowered once per successful
     * pairing and is never reread from the database.
     */
    private int pendingQty;
    private String prodID = "";
    private String prodNum  = "";
    private String wmsCodes = "";
    private String binID = "";

    private TextView tv_prodnum, tv_quantnum, tv_avl_quant;
    private ConstraintLayout layoutWMSScanner;
    private EditText etBarcodeWMS;

    ProdStoreTransaction prodStoreTransaction;

    DBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wmsscanner);

        localStorage = new LocalStorage(this);
        // The channel details are read as an array: element 1 becomes the toolbar subtitle and
        // element 0 is passed to DBHelper below.
        String [] channel = localStorage.getChannelDetails();
        String channelName = channel[1];

        Toolbar toolbar = findViewById(R.id.appBar);

        if(toolbar!=null){
            toolbar.setTitle("WMS Scanner");
            toolbar.setSubtitle(channelName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        tv_prodnum = findViewById(R.id.tv_prodnum);
        tv_quantnum =  findViewById(R.id.tv_quantnum);
        tv_avl_quant = findViewById(R.id.tv_avl_quant);

        if(getIntent() != null ){
            // getStringExtra returns null when the extra is absent, so prodID and prodNum can
            // replace their "" defaults with null.
            prodID = getIntent().getStringExtra("ProdID");
            prodNum = getIntent().getStringExtra("ProdNum");
            pendingQty = getIntent().getIntExtra("PendingQty", 0 );

            tv_prodnum.setText(prodNum);
        }

        // Runs even without extras, so a missing or 0 quantity shows as 0 in red straight away.
        updateQuantity(pendingQty);

        dbHelper = new DBHelper(this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName() );

        layoutWMSScanner = findViewById(R.id.layoutWMSScanner);
        etBarcodeWMS = findViewById(R.id.etBarcodeWMS);
        etBarcodeWMS.setFocusable(true);
        Library.clearEditText(etBarcodeWMS);

        etBarcodeWMS.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // Only the key-down Enter is handled, so each scan is processed once; returning
                // true consumes it, while other keys return false so typing reaches the field.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    wmsCodes = etBarcodeWMS.getText().toString().trim().toUpperCase();
                    Log.i(TAG, "Barcode: " + wmsCodes );
                    // Remaining stacking quantity is asked of the database, not taken from
                    // pendingQty, before the code's format is even looked at.
                    if(dbHelper.getProdQtyForStacking(prodID) > 0){
                        // The length test runs first, so substring(0, 3) never throws on short
                        // input; for example "WMS0001234" (10 characters) passes, while "WMS123"
                        // is rejected.
                        if (wmsCodes.length() == 10  && wmsCodes.substring(0, 3).toUpperCase().equals("WMS") ) {

                            if( dbHelper.isExistingPutawayWMS(wmsCodes, 1) ){

                                // IS_ALLOCATED_WMS and ProdNum are fields read on dbHelper only
                                // after the existence check has returned true.
                                if(dbHelper.IS_ALLOCATED_WMS){

                                    String alertMessage =  "WMS Code is already paired with Prod#" + dbHelper.ProdNum;
                                    ModalDialog.showDialog(WMSScanner.this, "Information", alertMessage );
                                    Library.clearEditText(etBarcodeWMS);

                                }else{

                                    ProdStoreTransaction putawayRecords = dbHelper.getPutawayRecords(prodID, 1);

                                    if(putawayRecords!= null){

                                        try{

                                            // Quantities come back as strings. A non-numeric or
                                            // null value throws, and the catch below shows the
                                            // exception message as a toast. The casts truncate, so
                                            // "3.0" becomes 3 and "2.7" becomes 2.
                                            double storeQty =Double.parseDouble(putawayRecords.getStoreQty());
                                            int stackQty = (int) Double.parseDouble(putawayRecords.getStackedQty());
                                            int binnedQty = (int) Double.parseDouble(putawayRecords.getBinnedQty());
                                            // Each successful scan stacks exactly one unit: a
                                            // stacked count of 3 is saved as 4, and binnedQty is
                                            // written back unchanged.
                                            stackQty = stackQty + 1;

                                            if(  updateTable(putawayRecords.getProdStoreTransID(),  wmsCodes,  prodID, putawayRecords.getBinID(),  stackQty, binnedQty) ){

                                                String alertMessage =  "WMS "+ wmsCodes +" paired successfully with Prod# " + prodNum + "!";
                                                ModalDialog.showDialog(WMSScanner.this, "Information", alertMessage );
                                                Library.clearEditText(etBarcodeWMS);
                                                // Decremented only when the update reports success.
                                                // A failed save shows no message, but the field is
                                                // still cleared by clear() below.
                                                pendingQty--;
                                                updateQuantity(pendingQty);
                                            }

                                        }catch (Exception ex){

                                            Toast.makeText(WMSScanner.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                                        }

                                    }else{

                                        String alertMessage =  "Product doesn't exist in Putaway tasklist!" ;
                                        ModalDialog.showDialog(WMSScanner.this, "Information", alertMessage );
                                        Library.clearEditText(etBarcodeWMS);
                                    }
                                }

                            }else{

                                String alertMessage =  "WMS Code does not exist!" ;
                                ModalDialog.showDialog(WMSScanner.this, "Information", alertMessage );
                                Library.clearEditText(etBarcodeWMS);
                            }
                        }else{

                            String alertMessage =  "Scan a valid WMS Code!" ;
                            ModalDialog.showDialog(WMSScanner.this, "Information", alertMessage );
                            Library.clearEditText(etBarcodeWMS);
                        }
                    }else{

                        String alertMessage =  "No more qty are pending for stacking for SKU# " + prodNum;
                        ModalDialog.showDialog(WMSScanner.this, "Information", alertMessage );
                        Library.clearEditText(etBarcodeWMS);

                    }

                    // Runs on every Enter path, so the field and wmsCodes are reset whatever the
                    // outcome.
                    clear();
                    return true;
                }

                return false;
            }
        });
    }


    /**
     * Returns true only when updatePutawayWMS returns a value above 0; a result of 0 or less
     * yields false. The barcode is uppercased again before it is stored.
     */
    public boolean updateTable(String prodStoreTransID, String barcode , String productID, String binID, int sQty, int bQty){
        boolean isSaved = false;

        if (dbHelper.updatePutawayWMS( barcode.toUpperCase(), 1, productID, binID, prodStoreTransID, sQty, bQty) > 0 ){
            isSaved = true;
        }

        return isSaved;
    }

    public void clear(){
        etBarcodeWMS.setText("");
        wmsCodes = "";
    }

    /**
     * The red colour is set only at exactly zero and is never set back. Because pendingQty can
     * still drop below zero while the database reports pending stock, such values keep the red
     * colour.
     */
    public void updateQuantity(int qty){
        tv_quantnum.setText(String.valueOf(qty));

        if(qty == 0){
            tv_quantnum.setTextColor(Color.parseColor("#F72E06"));
            tv_avl_quant.setTextColor(Color.parseColor("#F72E06"));
        }
    }

    @Override
    public void onBackPressed() {
        Intent scanner = new Intent(this, ProductScanner.class);
        startActivity(scanner);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.tohome, menu);

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection

        int itemId = item.getItemId();
        // Only the home item is handled here. Every other item, including the toolbar's up arrow
        // enabled in onCreate, falls through to the superclass.
        if (itemId == R.id.action_gohome) {
            Intent userHome = new Intent(this, UserHomeActivity.class);
            startActivity(userHome);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
