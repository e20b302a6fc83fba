/*
 * Finds an order by the number typed into the toolbar field and lets the user flag it as high
 * priority. A search reads the local database first and only calls the server when no rows come
 * back. Server transactions are inserted into the database one by one, and the order is then read
 * back from there, so the screen always shows database rows. Both loadData overloads fill the
 * two-column grid and the header from the first row, and they store that row's docId. The
 * high-priority button later writes its update against that docId. onCreate must finish its setup
 * steps before any of this can run.
 */
package albevel.com.expandwms.activities.ordersearch;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.RetrofitClient.GetDataService;
import albevel.com.expandwms.RetrofitClient.RetrofitClientInstance;
import albevel.com.expandwms.helper.UiHelper;
import albevel.com.expandwms.adapter.PriorityOrderDataAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.helper.ApiHelper;
import albevel.com.expandwms.listener.OnOrderSearchResponseListener;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.ordersearch.OrderSearchData;
import albevel.com.expandwms.model.productstoretransaction.ProdStoreTransResponse;
import albevel.com.expandwms.model.productstoretransaction.ProductStoreTransaction;
import albevel.com.expandwms.model.response.RESPONSE;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.NetworkHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This activity is used to search order and also to set it high-priority
 * */

public class OrderSearchActivity extends AppCompatActivity {

    /**
     * Storage for the base URL, the user and the channel. initInstances reads all three once.
     */
    private LocalStorage mLocalStorage = null;
    /**
     * Database helper scoped to the current channel id and user name. It serves the lookups, the
     * inserts and the priority update.
     */
    private DBHelper mDBHelper = null;
    private User mUser = null;
    private Channel mChannel = null;
    private String mApiUrl;
    private ProgressBar progressBar;
    private EditText etOrdNum;
    private RecyclerView rvOrders;
    private NestedScrollView scrollView;
    private TextView tvOrderNum, tvCustomerName, tvPriorityOrder, tvCustomerPhNumber;
    private Button btnHighPriority;
    /**
     * Id of the order shown in the header, set by loadData and read by the high-priority button.
     * It stays empty until a search has loaded rows.
     */
    private String docId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);

        // Order matters: views must exist before createEvents attaches listeners and before
        // clearData clears the header labels.
        initInstances();
        initProgressBar();
        initViews();
        createEvents();
        clearData();

    }

    /**
     * Must run first, because the DBHelper is built from the channel id and user name read here,
     * and the later handlers need both objects.
     */
    private void initInstances() {
        mLocalStorage = new LocalStorage(OrderSearchActivity.this);
        mApiUrl = mLocalStorage.getApiBaseUrl();
        mUser = mLocalStorage.getUserDetails();
        mChannel = mLocalStorage.getChannel();
        mDBHelper = new DBHelper(OrderSearchActivity.this, mChannel.getChannelID(), mUser.getUserName());
    }

    /**
     * Adds a centred, indeterminate spinner as an extra layer over the activity layout. It starts
     * hidden and is shown only while a search is running.
     */
    private void initProgressBar() {
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(progressBar);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        progressBar.setVisibility(View.INVISIBLE);
        addContentView(layout, params);
    }

    /**
     * etOrdNum is looked up only inside the toolbar, so the layout must provide that toolbar
     * before createEvents can attach the key listener.
     */
    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            etOrdNum = toolbar.findViewById(R.id.etOrdNum);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rvOrders = findViewById(R.id.rvOrders);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(OrderSearchActivity.this, 2);
        rvOrders.setLayoutManager(gridLayoutManager);
        rvOrders.setItemAnimator(new DefaultItemAnimator());

        tvOrderNum = findViewById(R.id.tvOrderNum);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvPriorityOrder = findViewById(R.id.tvPriorityOrder);
        btnHighPriority = findViewById(R.id.btnHighPriority);


    }

    private void createEvents() {

        etOrdNum.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of Enter starts a search. Returning true consumes it, so the
                // field does not also act on the Enter. Other keys return false and behave
                // normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_ENTER) {
                    UiHelper.hideKeyboard(OrderSearchActivity.this);
                    String orderNum = etOrdNum.getText().toString().trim();
                    // The input is trimmed, so an empty or all-space entry shows a toast and sends
                    // no query.
                    if (orderNum.length() > 0) {
                        // The header is blanked before searching, so an order that is not found
                        // does not leave the previous order's details on screen.
                        clearData();
                        searchOrder(orderNum);
                    } else {
                        Toast.makeText(getApplicationContext(), "Enter order# first!!", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                return false;
            }
        });

        btnHighPriority.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes "1" as the priority for docId. On success the order is reloaded through
                // loadData with that same docId, so the header and button follow the stored flag.
                if (mDBHelper.updateOrderPriority("1", docId)) {
                    Library.showSimpleDialog(OrderSearchActivity.this, "Information",
                            "Order marked as High-Priority!!", R.drawable.ic_check_circle_green_24dp);
                    loadData(docId);
                } else {
                    Library.showSimpleDialog(OrderSearchActivity.this, "Information",
                            "Unable to mark as High-Priority!!", R.drawable.ic_error_outline_black_24dp);
                }
            }
        });
    }

    private void searchOrder(String orderNum) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            // Local rows win. When loadData finds any, the server is not contacted and the spinner
            // is simply hidden.
            boolean isDataAvailable = loadData(orderNum);
            if (!isDataAvailable) {
                if (NetworkHelper.isConnectedToInternet(OrderSearchActivity.this)) {
                    getOrderFromErp(orderNum, new OnOrderSearchResponseListener() {
                        @Override
                        public void onSuccessful(ArrayList<ProductStoreTransaction> list) {
                            // Counts successful inserts. For example, with 3 transactions returned
                            // and 2 inserted, the count is 2, not 3, so the error dialog appears
                            // and the 2 inserted rows stay in the database. An empty list gives 0
                            // == 0, which counts as success.
                            int count = 0;
                            try {
                                for (ProductStoreTransaction transaction : list) {
                                    if (mDBHelper.insertProdStoreTrans(transaction, "0")) {
                                        count++;
                                    }
                                }
                                if (count == list.size()) {
                                    Toast.makeText(getApplicationContext(), "Order fetched successfully!", Toast.LENGTH_LONG).show();
                                    // Re-reads the order from the database, so the views show the
                                    // stored rows rather than the raw server list.
                                    loadData(orderNum);
                                } else {
                                    throw new Exception("Unable to fetch order data!!");
                                }
                            } catch (Exception e) {
                                Library.showSimpleDialog(OrderSearchActivity.this, "Information", e.getMessage(), R.drawable.ic_error_outline_black_24dp);
                            }

                            // Runs after both the success and the error path, so the spinner is
                            // always hidden once the server answer has been handled.
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onFailure(String message) {
                            progressBar.setVisibility(View.INVISIBLE);
                            Library.showSimpleDialog(OrderSearchActivity.this, "Information", message, R.drawable.ic_error_outline_black_24dp);
                        }
                    });
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                    Library.showSimpleDialog(OrderSearchActivity.this, "No Internet",
                            "Internet connection is required to search order...!", R.drawable.ic_error_outline_black_24dp);
                }
            } else {
                // loadData has already filled the grid and the header at this point.
                progressBar.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            progressBar.setVisibility(View.INVISIBLE);
            Library.showSimpleDialog(OrderSearchActivity.this, "Error",
                    e.getMessage(), R.drawable.ic_error_outline_black_24dp);
        }
    }

    /**
     * Does the same work as the string overload, but on a list the caller already holds. The list
     * must not be empty, because get(0) would throw.
     */
    private void loadData(ArrayList<OrderSearchData> orderSearchData) {
        PriorityOrderDataAdapter priorityOrderDataAdapter = new PriorityOrderDataAdapter(OrderSearchActivity.this, orderSearchData);
        rvOrders.setAdapter(priorityOrderDataAdapter);
        priorityOrderDataAdapter.notifyDataSetChanged();

        // The header and docId come from the first row only.
        OrderSearchData order = orderSearchData.get(0);
        tvOrderNum.setText(order.getDocNum());
        tvCustomerName.setText(order.getInvoiceCustomerName());
        // Only the exact string "1" reads as high priority and hides the button. Any other value,
        // such as "0", shows "No" and offers the button.
        if (order.getIsHighPriority().equals("1")) {
            tvPriorityOrder.setText("Yes");
            btnHighPriority.setVisibility(View.GONE);
        } else {
            tvPriorityOrder.setText("No");
            btnHighPriority.setVisibility(View.VISIBLE);
        }

        docId = order.getDocId();
    }

    /**
     * Returns true when the database holds at least one row for the order, after updating the
     * views. For null or no rows it returns false and leaves the views untouched.
     */
    private boolean loadData(String orderNum) {
        ArrayList<OrderSearchData> orderSearchData = mDBHelper.getOrderSearchData(orderNum);
        if (orderSearchData != null && orderSearchData.size() > 0) {
            PriorityOrderDataAdapter priorityOrderDataAdapter = new PriorityOrderDataAdapter(OrderSearchActivity.this, orderSearchData);
            rvOrders.setAdapter(priorityOrderDataAdapter);
            priorityOrderDataAdapter.notifyDataSetChanged();

            OrderSearchData order = orderSearchData.get(0);
            tvOrderNum.setText(order.getDocNum());
            tvCustomerName.setText(order.getInvoiceCustomerName());
            if (order.getIsHighPriority().equals("1")) {
                tvPriorityOrder.setText("Yes");
                btnHighPriority.setVisibility(View.GONE);
            } else {
                tvPriorityOrder.setText("No");
                btnHighPriority.setVisibility(View.VISIBLE);
            }

            docId = order.getDocId();

            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a Retrofit service for the stored base URL and sends the user name, password, mp id,
     * channel id and order number. enqueue runs the call asynchronously and reports back through
     * the listener.
     */
    private void getOrderFromErp(String orderNum, final OnOrderSearchResponseListener responseListener) {
        Retrofit retrofit = RetrofitClientInstance.getRetrofitInstance(mApiUrl);
        GetDataService service = retrofit.create(GetDataService.class);
        Call<ProdStoreTransResponse> call = service.getPriorityOrder(mUser.getUserName(), mUser.getPassword(),
                mUser.getMpId(), mChannel.getChannelID(), orderNum);
        call.enqueue(new Callback<ProdStoreTransResponse>() {
            @Override
            public void onResponse(Call<ProdStoreTransResponse> call, Response<ProdStoreTransResponse> response) {
                ProdStoreTransResponse productStoreTrans = response.body();
                try {
                    // A null body, or a body with no response entries, becomes a failure. When
                    // entries exist, only the first one's code is checked.
                    if (productStoreTrans != null && productStoreTrans.getResponses() != null && productStoreTrans.getResponses().size() > 0) {
                        RESPONSE responseStatus = productStoreTrans.getResponses().get(0);
                        switch (responseStatus.getResponseCode()) {
                            case Constants.RESPONSE_OK:
                                // The success path hands over the put-away summary list, which
                                // searchOrder then inserts into the database.
                                responseListener.onSuccessful(productStoreTrans.getPutAwaySummary());
                                break;
                            default:
                                // Any code other than RESPONSE_OK reaches the listener as a
                                // failure carrying the server's own message.
                                throw new Exception(responseStatus.getResponseMessage());
                        }
                    } else {
                        throw new Exception("Response not available from server!!");
                    }

                } catch (Exception e) {
                    responseListener.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ProdStoreTransResponse> call, Throwable t) {
                // Transport-level failures pass the throwable's message, which the dialog shows as
                // is.
                responseListener.onFailure(t.getMessage());
            }
        });

    }

    /**
     * Clears only the three header labels. The grid adapter, the button visibility and docId keep
     * their previous values.
     */
    private void clearData() {
        tvOrderNum.setText("");
        tvCustomerName.setText("");
        tvPriorityOrder.setText("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.login_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_settings:
                // Help opens with the screen id for the cancelled-order menu entry.
                String screenId = Constants.MenuOptionIndex.MENU_SUB_CANCELLED_ORDER_INDEX;
                ApiHelper.getHelp(OrderSearchActivity.this, mUser, mApiUrl, screenId);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
