/*
 * Shows the pending process records for the single item passed in the "ItemId" intent extra and
 * lets the user process them one at a time. Confirming a record in the list calls callProcess.
 * callProcess stores the record's DocID in docId, marks it processed in the database, and calls
 * sendProcessedData. sendProcessedData serializes the processed rows for that item and DocID,
 * writes a log file, and POSTs them on a ProcessTaskRunner. The task hands the reply to
 * productStoreTransSyncFinish, which reloads the list on success and rolls back the local mark on
 * any other outcome.
 */
package albevel.com.expandwms.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import albevel.com.expandwms.common.Constants;
import albevel.com.expandwms.R;
import albevel.com.expandwms.adapter.OrderItemProcessAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.listener.OnButtonClickListener;
import albevel.com.expandwms.model.DocumentFiles;
import albevel.com.expandwms.model.ItemProcess;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.utility.FIleIO;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;
import albevel.com.expandwms.utility.NetworkHelper;
import albevel.com.expandwms.utility.ProductStoreTransSyncResponse;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ProductStoreTransSyncResponse so a ProcessTaskRunner can deliver its reply back to
 * this activity through its delegate field.
 */
public class ItemProcessingItemWise extends AppCompatActivity implements ProductStoreTransSyncResponse {
    private static final String TAG = "ItemProcessingItemWise";
    /**
     * docId is set when a record is chosen in callProcess and read by the upload; each upload's
     * callback sets it back to that upload's record before the rollback reads it.
     */
    private String itemId = "", channelId = "", docId = "", mApiUrl;
    private TextView tvTotPendingQty;
    private RecyclerView recyclerProcessItems;
    private Button btnProcessed;
    private ConstraintLayout rootLayout;
    private LocalStorage localStorage = null;
    private DBHelper dbHelper = null;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_processing_item_wise);
        localStorage = new LocalStorage(ItemProcessingItemWise.this);
        mApiUrl = localStorage.getApiBaseUrl();
        String channelName = localStorage.getChannelDetails()[1];
        // Index 0 of the channel details is the channel id and index 1 the name. The DBHelper is
        // scoped to this channel and the logged-in user, as on the listing screen.
        channelId = localStorage.getChannelDetails()[0];
        String login = localStorage.getUserDetails().getUserName();
        dbHelper = new DBHelper(ItemProcessingItemWise.this, channelId, login);
        user = localStorage.getUserDetails();

        Toolbar actionBar = findViewById(R.id.appBar);
        if (actionBar != null) {
            actionBar.setTitle("Item Process");
            actionBar.setSubtitle(channelName);
            setSupportActionBar(actionBar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();
        createEvents();
        // Runs last because loadData, reached from processIntent, needs the views found in
        // initViews and the dbHelper built above.
        processIntent();
    }


    @Override
    public void productStoreTransSyncFinish(String response) {
        boolean isProcessed = false;

        if (response != null && response.length() > 0) {
            try {
                // processing the output
                JSONObject jObj = new JSONObject(response);
                // getting the response container
                JSONArray jsonArray = jObj.getJSONArray("RESPONSE");
                // Only the first element is read; an empty RESPONSE array throws here and is
                // handled as a JSON error.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // getting response code
                String stCode = jsonObject.getString("ResponseCode");
                // getting response message
                String errMsg = jsonObject.getString("ResponseMessage");
                if (stCode.equals(Constants.RESPONSE_OK)) {
                    isProcessed = true;
                    Log.i(TAG, "Process record uploaded!");
                    new AlertDialog.Builder(this)
                            .setTitle("Success")
                            .setMessage("Item processed successfully!!")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    loadData();
                                }
                            })
                            .show();
                } else {
                    Log.e(TAG, errMsg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ModalDialog.showDialog(ItemProcessingItemWise.this, "Error", "JSON Parser Error: " + e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                ModalDialog.showDialog(ItemProcessingItemWise.this, "Error", "Unable to process data: " + e.getMessage());
            }
        }

        // rollback
        try {
            // The rollback runs whenever the reply was not OK, including null or empty replies,
            // using the itemId and docId of this upload. The error dialog appears only when
            // rollbackItemsProcess reports true, so a parse error can show two dialogs in a row.
            if ((isProcessed == false) && (dbHelper.rollbackItemsProcess(itemId, docId))) {
                ModalDialog.showDialog(ItemProcessingItemWise.this, "Error", "Unable to process data!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ModalDialog.showDialog(ItemProcessingItemWise.this, "Error", "Unable to process data: " + e.getMessage());
        }
    }

    private void initViews() {
        rootLayout = findViewById(R.id.rootLayout);
        tvTotPendingQty = findViewById(R.id.tvTotPendingQty);
        recyclerProcessItems = findViewById(R.id.recyclerProcessItems);
        btnProcessed = findViewById(R.id.btnProcessed);
    }

    private void createEvents() {
        // this event is not used.
        btnProcessed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void processIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, itemId stays empty, nothing is loaded and the pending count label
            // is left as in the layout.
            if (intent.hasExtra("ItemId")) {
                itemId = intent.getStringExtra("ItemId");
                loadData();
            } else {
                Toast.makeText(ItemProcessingItemWise.this, "No more items found...", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Reads the records for itemId and rebuilds the list. When more than one record is returned,
     * the adapter is installed with a confirm dialog on each row. A null list or exactly one
     * record instead shows a dialog that returns to ItemProcessingActivity and finishes this
     * screen. An empty list takes neither branch and only refreshes the count.
     */
    private void loadData() {
        OrderItemProcessAdapter orderItemProcessAdapter = null;
        ArrayList<ItemProcess> list = dbHelper.getAllItemsProcessRecord(itemId);
        if (list != null) {
            orderItemProcessAdapter = new OrderItemProcessAdapter(new OnButtonClickListener() {
                @Override
                public void onClick(final ItemProcess obj) {
                    new AlertDialog.Builder(ItemProcessingItemWise.this)
                            .setTitle("Expand WMS")
                            .setMessage("Do you want to process this ITEM ?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    callProcess(obj);
                                }
                            })
                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
            }, ItemProcessingItemWise.this, list);
        }

        if (list != null && list.size() > 1) {
            // record available in table
            btnProcessed.setVisibility(View.GONE);
            recyclerProcessItems.setLayoutManager(new GridLayoutManager(ItemProcessingItemWise.this, 1));
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(ItemProcessingItemWise.this,
                    DividerItemDecoration.VERTICAL);
            recyclerProcessItems.setItemAnimator(new DefaultItemAnimator());
            // Each call to loadData adds another divider decoration to the same RecyclerView,
            // since nothing removes the earlier ones.
            recyclerProcessItems.addItemDecoration(dividerItemDecoration);
            recyclerProcessItems.setAdapter(orderItemProcessAdapter);
        } else if (list == null || list.size() > 0) {
            if (orderItemProcessAdapter != null) {
                orderItemProcessAdapter.notifyDataSetChanged();
            }

            new AlertDialog.Builder(this)
                    .setTitle("Expand WMS")
                    .setMessage("No more orders are available for this items.")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(ItemProcessingItemWise.this, ItemProcessingActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .show();
        }

        setItemQty();
    }

    /**
     * Builds the upload body from the rows already marked processed for itemId and docId. For
     * example, two such rows become a JSON array of two objects, each with ItemID, DocID,
     * ProdDocID and BinID. If no rows come back, nothing is sent and no rollback happens.
     */
    private void sendProcessedData() {
        String output = null;
        try {
            JSONParser jsonParser = new JSONParser();
            FIleIO fIleIO = new FIleIO();
            String filename = "Items_pick_";
            List<ItemProcess> data = dbHelper.getAllItemsProcessedRecord(itemId, docId);
            if (data != null && data.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                JSONObject childJSON = null;

                for (ItemProcess obj : data) {
                    childJSON = jsonParser.generateJSONObject("", "ItemID", obj.getItemID(),
                            "DocID", obj.getDocID(), "ProdDocID", obj.getProdDocID(), "BinID", obj.getBinID());
                    jsonArray.put(childJSON);
                }

                output = jsonArray.toString();
                // write data to file and stored in db
                // logging
                DocumentFiles documentFiles = fIleIO.writeToFile(filename, "ITEMS PICK", output);
                if (documentFiles != null) {
                    dbHelper.addLogFiles(documentFiles);
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to create log!!", Toast.LENGTH_LONG).show();
                }
                // The runner is created after callProcess has set docId, so its processDocId
                // captures the record being uploaded.
                ProcessTaskRunner task = new ProcessTaskRunner();
                task.delegate = this;
                task.execute("api/Process/RequestForSetProcessingData", output);
            }
        } catch (Exception ex) {
            ModalDialog.showDialog(ItemProcessingItemWise.this, "Error", "Unable to process: " + ex.getMessage());
        }
    }


    /**
     * Processes one chosen record only when online. docId must be set before updateItemsProcess
     * and sendProcessedData because both read it. When no row is updated, nothing is sent and a
     * toast reports the failure.
     */
    private void callProcess(ItemProcess itm) {
        if (NetworkHelper.isConnectedToInternet(this)) {
            docId = itm.getDocID();
            // mark item as processed locally
            if (dbHelper.updateItemsProcess(itemId, docId) > 0) {
                sendProcessedData();

            } else {
                Toast.makeText(ItemProcessingItemWise.this, "Unable to process this Item.!", Toast.LENGTH_LONG).show();
            }

        } else {
            Snackbar.make(rootLayout, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG).show();
        }
    }


    /**
     * Inner class, so it reads the activity's mApiUrl, user, channelId and docId directly. Its
     * delegate must be set before execute, since onPostExecute calls it without a null check.
     */
    class ProcessTaskRunner extends AsyncTask<String, Void, String> {

        ProductStoreTransSyncResponse delegate = null;
        // The record this upload carries; its callback rolls back that record, not a later one.
        private final String processDocId = docId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                String requestApi = params[0];
                URL url = new URL(mApiUrl + requestApi);
                HttpURLConnection conn = (HttpURLConnection)
                        url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestProperty("username", user.getUserName());
                conn.setRequestProperty("password", user.getPassword());
                conn.setRequestProperty("ChannelID", channelId);
                conn.setRequestProperty("MPID", user.getMpId());
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream outputStream = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));

                writer.write(params[1]);
                writer.flush();
                writer.close();
                outputStream.close();
                int responseCode = conn.getResponseCode();
                String msg = conn.getResponseMessage();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuffer sb = new StringBuffer("");
                    String line = "";
                    // only the first line of the response is read
                    while ((line = in.readLine()) != null) {

                        sb.append(line);
                        break;
                    }
                    in.close();
                    result = sb.toString();

                } else {
                    // A non-200 status yields a string like "false : 404", which the delegate
                    // treats as a failed reply and rolls back.
                    result = "false : " + responseCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.toString());
                Log.i(TAG, "Process Async: finished");
                // Any I/O or URL error returns null, which skips parsing in the delegate and goes
                // straight to the rollback.
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Restores the docId this upload was built for before the delegate's rollback reads
            // the field.
            docId = processDocId;
            delegate.productStoreTransSyncFinish(result);
        }
    }

    /**
     * Unlike the listing screen, the count is limited to this itemId; for example, 3 pending rows
     * show "Item(s) avl for Processing: 3".
     */
    void setItemQty() {
        String msg = "Item(s) avl for Processing: " + dbHelper.getItemsForProcess(itemId);
        tvTotPendingQty.setText(msg);
    }
}
