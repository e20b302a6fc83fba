/*
 * Runs a typed SQL query against the local database and shows the result rows as JSON text. The
 * execute button passes the EditText content to execQuery, which shows a progress dialog and
 * rejects empty input or text containing DELETE, INSERT, UPDATE, CREATE or DROP. Any other text
 * goes to DBHelper.getQueryResult. A cursor with rows is converted by JSONParser.cursorToJson,
 * logged and written to tvQueryResponse, while a null or empty cursor shows a snackbar instead.
 */
package albevel.com.expandwms.activities;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.snackbar.Snackbar;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.LocalStorage;

import org.json.JSONObject;

public class QueryScreenActivity extends AppCompatActivity
{
    private ConstraintLayout queryLayout;
    private LocalStorage localStorage;
    private Button btnExecQuery;
    private EditText etInpQuery;
    private DBHelper dbHelper;
    private TextView tvQueryResponse;
    private EditText etQueryResponse;
    private JSONParser jsonParser;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_screen);

        localStorage = new LocalStorage(this);
        String currChannelName = localStorage.getChannelDetails()[1];

        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null)
        {
            toolbar.setTitle("Query Analyzer");
            toolbar.setSubtitle(currChannelName);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Uses the DBHelper constructor that takes only a context, with no channel id or user
        // name.
        dbHelper = new DBHelper(this);

        jsonParser = new JSONParser();

        queryLayout = findViewById(R.id.queryLayout);
        tvQueryResponse = findViewById(R.id.tvQueryResponse);
        btnExecQuery = findViewById(R.id.btnExecQuery);
        etInpQuery = findViewById(R.id.etInpQuery);

        btnExecQuery.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String sqlQuery = etInpQuery.getText().toString();
                execQuery(sqlQuery);
            }
        });
    }

    /**
     * The progress dialog is shown first and then dismissed on every branch, and each rejection or
     * empty result is reported through a snackbar anchored on queryLayout.
     */
    public void execQuery(String qry)
    {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        if (!TextUtils.isEmpty(qry))
        {
            // The check is a case-insensitive substring match on the whole text, so a SELECT that
            // merely contains a word such as CREATED_AT is refused as well.
            if (!qry.toUpperCase().contains("DELETE") && !qry.toUpperCase().contains("INSERT")
                    && !qry.toUpperCase().contains("UPDATE") && !qry.toUpperCase().contains("CREATE")
                    && !qry.toUpperCase().contains("DROP"))
            {
                Cursor cursor = dbHelper.getQueryResult(qry);

                // A query that returns zero rows falls to the else branch and shows the same
                // invalid-query message as a null cursor.
                if (cursor != null && cursor.getCount() > 0)
                {
                    int rowCount = cursor.getCount();
                    Toast.makeText(getApplicationContext(), "Rows: " + rowCount, Toast.LENGTH_LONG).show();

                    if (rowCount > 0)
                    {
                        // Converts the cursor rows into a JSONObject, which is logged and placed
                        // in tvQueryResponse as one text string.
                        JSONObject json = jsonParser.cursorToJson(cursor);
                        Log.i("Query", json.toString());
                        tvQueryResponse.setText(json.toString());
                    }

                    progressDialog.dismiss();
                }
                else
                {
                    progressDialog.dismiss();
                    Snackbar.make(queryLayout, "Please enter a valid query!", Snackbar.LENGTH_LONG).show();
                }
                // The cursor is closed once it has been read, whether or not it had rows.
                if (cursor != null) cursor.close();

            }
            else
            {
                progressDialog.dismiss();
                Snackbar.make(queryLayout, "Only SELECT statement is allowed to execute!", Snackbar.LENGTH_LONG).show();
            }

        }
        else
        {
            progressDialog.dismiss();
            Snackbar.make(queryLayout, "Write a query!", Snackbar.LENGTH_LONG).show();
        }
    }
}
