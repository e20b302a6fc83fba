/*
 * Lists the products of a packing document. Each row shows the product number, the document
 * quantity rounded to at most four decimals, and the scanned quantity, or "0" when no scanned
 * quantity is recorded. Row backgrounds alternate between two colours by position. The list passed
 * to the constructor is kept as it is, and nothing in this class replaces it.
 */
package albevel.com.expandwms.adapter.packingadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.model.packing.ProdDetails;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ProdAdapter extends RecyclerView.Adapter<ProdAdapter.MyViewHolder> {
    private List<ProdDetails> prodDetails;
    private Context context;

    public ProdAdapter(Context context, List<ProdDetails> prodDetails) {
        this.prodDetails = prodDetails;
        this.context = context;
    }

    @NonNull
    @Override
    public ProdAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_stacklist, parent, false);
        return new ProdAdapter.MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull ProdAdapter.MyViewHolder holder, int position) {
        holder.bind(prodDetails.get(position));
        // Odd positions get the blue shade and even positions the grey one, so position 0 is grey,
        // 1 is blue and 2 is grey. The colour is set on every bind because a recycled row would
        // otherwise keep the colour of its last position.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#3DADF9"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#BDC3C7"));
        }
    }

    @Override
    public int getItemCount() {
        return prodDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView productcode, qty, scannedqty;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            productcode = itemView.findViewById(R.id.tvproductcode);
            qty = itemView.findViewById(R.id.tvpending);
            scannedqty = itemView.findViewById(R.id.tvstacked);
        }

        public void bind(final ProdDetails prodDetails) {
            productcode.setText(prodDetails.getProdNum());//productcode
            // Uses the same rounding as the document list: half-up to four decimals, with trailing
            // zeros removed. For example, 7.00000 becomes 7.0000, then 7, and prints "7.0".
            // 2.123456 prints "2.1235".
            BigDecimal pendingqty = new BigDecimal(prodDetails.getProdDocQty()).setScale(4, RoundingMode.HALF_UP);
            pendingqty = pendingqty.stripTrailingZeros();
            Double finalpendingqty = pendingqty.doubleValue();
            qty.setText(finalpendingqty + "");//Qty
            // A null scanned quantity means none has been recorded, so "0" is shown rather than
            // passing null to setText.
            if (prodDetails.getScannedQty() != null) {
                scannedqty.setText(prodDetails.getScannedQty());//Scanned Qty
            } else {
                scannedqty.setText("0");
            }
        }
    }
}
