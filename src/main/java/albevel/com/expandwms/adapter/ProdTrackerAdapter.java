/*
 * Shows product-tracking summaries in a RecyclerView as two text lines each and reports taps on a
 * row. onCreateViewHolder inflates a row, MyViewHolder looks up its two text views, and
 * onBindViewHolder passes the entry and the constructor's listener to bind. bind builds both lines
 * from the entry's fields and attaches the click handler to the whole row.
 */
package albevel.com.expandwms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.model.ProdTrackerSumery;
import albevel.com.expandwms.utility.OnItemClickListener;

import java.util.List;

public class ProdTrackerAdapter extends RecyclerView.Adapter<ProdTrackerAdapter.MyViewHolder> {

    // class attributes
    private Context context;
    /**
     * Rows are read from this list by position, and its size is the row count.
     */
    private List<ProdTrackerSumery> prodSummeryList = null;
    /**
     * Set once in the constructor and handed to every bind, so all rows report to the same
     * listener.
     */
    private final OnItemClickListener listener;

    public ProdTrackerAdapter(Context context,
                              List<ProdTrackerSumery> prodSummeryList,
                              OnItemClickListener listener
    ) {

        this.prodSummeryList = prodSummeryList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public ProdTrackerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sku_tracker, parent, false);

        return new ProdTrackerAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(prodSummeryList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return prodSummeryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTextLine1;
        public TextView tvTextLine2;

        public MyViewHolder(View view) {
            super(view);
            tvTextLine1 = view.findViewById(R.id.tvTextLine1);
            tvTextLine2 = view.findViewById(R.id.tvTextLine2);
        }

        public void bind(final ProdTrackerSumery prodSummery, final OnItemClickListener listener){
            String textLine1, textLine2;
            // A WMS-code flag of 1 gives a line pairing the WMS code with the SKU and bin; any
            // other value gives the SKU, bin, document number and allocated quantity. For example,
            // flag 0 with SKU A1 and bin B2 gives "SKU# :A1 located at BIN# :B2, Doc# :..."
            // followed by the quantity.
            if(prodSummery.getProdIsWMSCodeApplicable() ==1){

                textLine1 ="WMS# :"+prodSummery.getWMSCode() +" paired with "+"SKU# :"+prodSummery.getProdNum() +" located at "+"BIN# :"+prodSummery.getBinNum();
                // A store-inward value of 1 names the putaway list and any other value the pick
                // list; the second line is built this way in both branches.
                textLine2 ="Found in - "+ ((prodSummery.getStoreInWard() ==1) ? "PUTAWAY task-list" :   "PICK task-list");
            }else {
                textLine1 = "SKU# :" + prodSummery.getProdNum() + " located at " + "BIN# :" + prodSummery.getBinNum() + ", Doc# :" + prodSummery.getDocNum() + " Allocated Qty :" + prodSummery.getQty();
                textLine2 ="Found in - "+ ((prodSummery.getStoreInWard() ==1) ? "PUTAWAY task-list" :   "PICK task-list");
            }
            tvTextLine1.setText(textLine1);
            tvTextLine2.setText(textLine2);

            // The listener goes on the whole row, and rebinding replaces it, so a tap reports the
            // summary now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(prodSummery);
                }
            });
        }
    }
}
