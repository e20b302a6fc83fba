/*
 * An activity screen that only inflates its product-scanner layout, with no state, event handling
 * or calls into other classes.
 */
package albevel.com.expandwms.activities.binreconcile;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import albevel.com.expandwms.R;

public class BinReconcileProductScanner extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bin_reconcile_product_scanner);
    }
}
