/*
 * Support menu screen with a toolbar titled "Support" and the client name as its subtitle. Its
 * three buttons each open one screen: the query screen, the log file viewer and the product
 * tracker. Nothing is passed to those screens and this activity stays on the back stack beneath
 * them.
 */
package albevel.com.expandwms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import albevel.com.expandwms.R;
import albevel.com.expandwms.utility.LocalStorage;

public class SupportActivity extends AppCompatActivity {
    private Button query;
    private Button log;
    private Button btnTrackProd;
    private LocalStorage localStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        localStorage = new LocalStorage(SupportActivity.this);
        // Entry 1 of the channel details is shown as the client name; the to-bin screens read
        // entry 0 of the same array as the channel id.
        String Client = localStorage.getChannelDetails()[1];
        Toolbar toolbar = findViewById(R.id.appBar);
        // The toolbar is set up only if the layout contains appBar. The up arrow is enabled, but
        // no options-item handler is defined in this class, so taps go to the superclass handling.
        if (toolbar != null) {
            toolbar.setTitle("Support");
            toolbar.setSubtitle(Client);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        query = findViewById(R.id.btnquery);
        log = findViewById(R.id.btnlog);
        btnTrackProd = findViewById(R.id.btnTrackProd);
        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SupportActivity.this, QueryScreenActivity.class);
                startActivity(i);
            }
        });
        log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SupportActivity.this, LogFileActivity.class);
                startActivity(i);
            }
        });
        btnTrackProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SupportActivity.this, ProdTrackerActivity.class);
                startActivity(i);
            }
        });
    }

}
