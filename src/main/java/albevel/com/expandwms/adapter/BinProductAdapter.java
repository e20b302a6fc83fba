/*
 * Binds a list of bin products to rows that show the product code, the required quantity and the
 * scanned quantity, with alternating background colors. The adapter holds the caller's list
 * reference, so edits to that list appear after a notify call.
 */
package albevel.com.expandwms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.model.binproducts.BinProducts;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class BinProductAdapter  extends RecyclerView.Adapter<BinProductAdapter.MyViewHolder> {

    private List<BinProducts> binProducts;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView productcode, qty, scannedqty;

        public MyViewHolder(View view) {
            super(view);
            productcode = view.findViewById(R.id.tvproductcode);
            qty = view.findViewById(R.id.tvpending);
            scannedqty = view.findViewById(R.id.tvstacked);
        }

        public void bind(final BinProducts binproductobj) {

            productcode.setText(binproductobj.getProdNum());
            // The quantity is rounded half-up to 4 decimals, its trailing zeros are stripped, and
            // it is then shown through a Double. For example, 2.123456 becomes 2.1235, and 3 shows
            // as "3.0" because Double text always has a decimal part.
            BigDecimal tempqty = new BigDecimal(binproductobj.getQty()).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros();
            Double reqqty = tempqty.doubleValue();
            qty.setText(reqqty + "");
            // A missing scanned quantity is shown as "0" rather than left blank.
            if (binproductobj.getScannedQty() != null) {
                scannedqty.setText(binproductobj.getScannedQty());
            } else {scannedqty.setText("0");}

        }
    }


    public BinProductAdapter(Context context, List<BinProducts> binProductList) {
        this.binProducts = binProductList;
        this.context = context;
    }

    @Override
    public BinProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_stacklist, parent, false);
        return new BinProductAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final BinProductAdapter.MyViewHolder holder, int position) {
        final BinProducts obj = binProducts.get(position);
        holder.bind(obj);
        // Odd positions get the blue background and even positions the grey one, so the first row
        // is grey.
        if(position %2 ==1)
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#3DADF9"));
        }
        else
        {
            holder.itemView.setBackgroundColor(Color.parseColor("#BDC3C7"));
        }
    }


    @Override
    public int getItemCount() {
        return binProducts.size();
    }
}
