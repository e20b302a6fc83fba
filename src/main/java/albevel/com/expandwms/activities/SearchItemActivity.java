/*
 * Runs a local search for the list type given by the "callingActivity" extra and shows the result
 * through the adapter for that type. The extra is read once in onCreate and decides the title, the
 * query and the adapter. Enter in the search field hides the keyboard and runs search with the
 * trimmed, upper-cased text.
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
import albevel.com.expandwms.adapter.PickBinAdapter;
import albevel.com.expandwms.adapter.StacklistAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.UiHelper;
import albevel.com.expandwms.model.PickBin;
import albevel.com.expandwms.model.Stacklist;
import albevel.com.expandwms.utility.LocalStorage;

/**
 * Local search of the task list of the calling screen ("callingActivity"): 1 stacking (products
 * pending), 2 binning (bins with stacked stock), 3 picking (bins with qty to pick), 4 pick-sort
 * (products picked per order). Each list starts with its header row.
 */
public class SearchItemActivity extends AppCompatActivity {
    private DBHelper dbHelper;
    private EditText etSearch;
    private TextView tvNoItem;
    private RecyclerView rvSearchItems;
    private int callingActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_item);
        LocalStorage localStorage = new LocalStorage(this);
        String[] channel = localStorage.getChannelDetails();
        dbHelper = new DBHelper(this, channel[0], localStorage.getUserDetails().getUserName());
        // A missing extra counts as 1, the stacking list.
        callingActivity = getIntent().getIntExtra("callingActivity", 1);

        Toolbar toolbar = findViewById(R.id.appBar);
        // Screens 2 and 3 list bins; every other value, including unknown ones, is titled as a
        // product search.
        toolbar.setTitle(callingActivity == 2 || callingActivity == 3 ? "Search Bin" : "Search Product");
        toolbar.setSubtitle(channel[1]);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvNoItem = findViewById(R.id.tv_noitem);
        rvSearchItems = findViewById(R.id.rvSearchItems);
        rvSearchItems.setLayoutManager(new LinearLayoutManager(this));
        etSearch = findViewById(R.id.etSearch);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    UiHelper.hideKeyboard(SearchItemActivity.this);
                    search(etSearch.getText().toString().trim().toUpperCase());
                    return true;
                }
                return false;
            }
        });
    }

    void search(String text) {
        int rows;
        if (callingActivity == 2 || callingActivity == 3) {
            // For bin lists, screen 2 queries with mode 1 and screen 3 with mode 2.
            List<PickBin> bins = dbHelper.SearchBinItems(text, callingActivity == 2 ? 1 : 2);
            rvSearchItems.setAdapter(new PickBinAdapter(this, bins));
            rows = bins.size();
        } else {
            // For product lists, screen 4 queries with mode 2; screen 1 and any value other than
            // 2, 3 or 4 use mode 1.
            List<Stacklist> products = dbHelper.SearchProductItems(text, callingActivity == 4 ? 2 : 1);
            rvSearchItems.setAdapter(new StacklistAdapter(this, products));
            rows = products.size();
        }
        // The first row is the header, so a list of one row or fewer means no match and shows the
        // empty label. A list of 3 rows is the header plus 2 hits.
        tvNoItem.setVisibility(rows <= 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
