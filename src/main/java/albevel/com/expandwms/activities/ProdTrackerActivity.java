/*
 * Looks up a typed code in the local database and lists the matching tracker rows. Tapping a row
 * can show the pick status for that code. Enter in the code field calls track, which chooses the
 * query by the code's shape, sets a fresh adapter and toggles the empty-list label. The click
 * listener captures the searched code rather than anything read from the row, so the dialog
 * reports on the searched code.
 */
package albevel.com.expandwms.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import albevel.com.expandwms.R;
import albevel.com.expandwms.adapter.ProdTrackerAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.PickSummery;
import albevel.com.expandwms.model.ProdTrackerSumery;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.OnItemClickListener;

/**
 * Product tracker: a WMS code or an SKU barcode shows where it stands in the local putaway and
 * pick task lists; tapping a pick row shows the product's pick progress.
 */
public class ProdTrackerActivity extends AppCompatActivity {
    private DBHelper dbHelper;
    private EditText etTrackCode;
    private TextView tvNoItem;
    private RecyclerView rvTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_tracker);
        LocalStorage localStorage = new LocalStorage(this);
        String[] channel = localStorage.getChannelDetails();
        dbHelper = new DBHelper(this, channel[0], localStorage.getUserDetails().getUserName());

        Toolbar toolbar = findViewById(R.id.appBar);
        toolbar.setTitle("Product Tracker");
        toolbar.setSubtitle(channel[1]);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvNoItem = findViewById(R.id.tv_noitem);
        rvTracker = findViewById(R.id.rvTracker);
        rvTracker.setLayoutManager(new LinearLayoutManager(this));
        etTrackCode = findViewById(R.id.etTrackCode);
        etTrackCode.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Upper-casing here means a lowercase "wms" prefix still takes the WMS branch
                    // in track.
                    track(etTrackCode.getText().toString().trim().toUpperCase());
                    return true;
                }
                return false;
            }
        });
    }

    void track(final String code) {
        // A ten-character code starting with "WMS", such as "WMS1234567", goes to getWMS. Anything
        // else, including the six-character "WMS123", is looked up as a product.
        List<ProdTrackerSumery> rows = code.length() == 10 && code.startsWith("WMS") ? dbHelper.getWMS(code) : dbHelper.getProduct(code);
        tvNoItem.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // Each search sets a new adapter, replacing the previous results entirely.
        rvTracker.setAdapter(new ProdTrackerAdapter(this, rows, new OnItemClickListener() {
            @Override
            public void onItemClick(ProdTrackerSumery row) {
                // Only a row whose store-inward value is 0 asks for pick details. For any other
                // row, or when getPickProduct returns null, the tap does nothing.
                PickSummery pick = row.getStoreInWard() == 0 ? dbHelper.getPickProduct(code) : null;
                if (pick != null) {
                    // Order, picked and sorted quantities come from the pick summary's store,
                    // stack and binned fields, in that order.
                    ModalDialog.showDialog(ProdTrackerActivity.this, "Prod# " + pick.getProdNum(), "BIN# " + pick.getBinNum()
                            + "\nOrder qty: " + pick.getStoreQty() + "\nPicked qty: " + pick.getStackQty() + "\nSorted qty: " + pick.getBinnedQty());
                }
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes this screen and returns to whatever is beneath it.
        finish();
        return true;
    }
}
