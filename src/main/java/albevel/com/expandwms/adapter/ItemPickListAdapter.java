/*
 * Shows pick-process rows with the item batch number and the required quantity. Position 0 is
 * colored dark blue as a header. After it, odd positions are grey and even positions light blue.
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
import albevel.com.expandwms.model.ItemPickProcess;

import java.util.List;

public class ItemPickListAdapter extends RecyclerView.Adapter<ItemPickListAdapter.MyViewHolder> {

    private List<ItemPickProcess> itemPickProcesses;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvItemBatchNum, tvReqQty;

        public MyViewHolder(View view) {
            super(view);
            tvItemBatchNum = view.findViewById(R.id.tvItemBatchNum);
            tvReqQty = view.findViewById(R.id.tvReqQty);

        }

        public void bind(ItemPickProcess process) {
            tvItemBatchNum.setText(process.getItemBatchNum());
            tvReqQty.setText(process.getReqQty());
        }
    }

    public ItemPickListAdapter(Context context, List<ItemPickProcess> itemPickProcesses) {
        this.itemPickProcesses = itemPickProcesses;
        this.context = context;
    }

    @Override
    public ItemPickListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item_pick_list, parent, false);
        return new ItemPickListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemPickListAdapter.MyViewHolder holder, int position) {
        ItemPickProcess process = itemPickProcesses.get(position);
        holder.bind(process);
        // For example, positions 0, 1 and 2 get dark blue, grey and light blue, so the grey stripe
        // always follows the header.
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
        return itemPickProcesses.size();
    }
}
