/*
 * Lists item-process rows, each with a batch number and a required quantity, in the pick-bin row
 * layout. Position 0 is colored as a header, and grey and light-blue stripes follow it.
 */
package albevel.com.expandwms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.model.ItemProcess;

import java.util.List;

public class ItemProcessAdapter extends RecyclerView.Adapter<ItemProcessAdapter.MyViewHolder> {

    private List<ItemProcess> itemProcesses;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemBatchNum, tvReqQty;

        public MyViewHolder(View view) {
            super(view);
            // The field names differ from the layout ids: tvItemBatchNum is bound to the
            // bin-number view and tvReqQty to the quantity view.
            tvItemBatchNum = view.findViewById(R.id.tvbinnum);
            tvReqQty = view.findViewById(R.id.tvquantity);

        }

        public void bind(ItemProcess process) {

            tvItemBatchNum.setText(process.getItemBatchNum());
            // Tooltips need API 26 (Android O). On older versions only the text is set, so there
            // is no long-press view of a batch number that is cut off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tvItemBatchNum.setTooltipText(process.getItemBatchNum());
            }
            tvReqQty.setText(process.getReqQty());
        }
    }

    public ItemProcessAdapter(Context context, List<ItemProcess> itemPickProcesses) {
        this.itemProcesses = itemPickProcesses;
        this.context = context;
    }

    @Override
    public ItemProcessAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_pickbin, parent, false);
        return new ItemProcessAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemProcessAdapter.MyViewHolder holder, int position) {
        ItemProcess process = itemProcesses.get(position);
        holder.bind(process);
        // For example, positions 0, 1 and 2 get dark blue, grey and light blue, the same scheme as
        // ItemPickListAdapter.
        if (position == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#0074F0"));
        } else if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#BDC3C7"));

        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#3DADF9"));
        }
    }

    @Override
    public int getItemCount() {
        return itemProcesses.size();
    }
}
