/*
 * Shows the item-wise putaway product listing screen by setting its layout; it holds no state and
 * does nothing else.
 */
package albevel.com.expandwms.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import albevel.com.expandwms.R;

public class ItemWisePutawayProdListingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_wise_putaway_prod_listing);
    }
}
