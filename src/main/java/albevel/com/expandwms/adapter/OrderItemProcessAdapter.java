/*
 * Shows a list of ItemProcess records in a RecyclerView, with one row layout inflated for each
 * entry. onCreateViewHolder inflates a row and MyViewHolder looks up its views once;
 * onBindViewHolder fills the row through bind, picks a background colour from the position, and
 * decides whether the process button shows. Tapping that button passes the row's ItemProcess to
 * the listener given to the constructor. The constructor stores the list it receives, so each bind
 * reads that list's current contents.
 */
package albevel.com.expandwms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.listener.OnButtonClickListener;
import albevel.com.expandwms.model.ItemProcess;

import java.util.ArrayList;

public class OrderItemProcessAdapter extends RecyclerView.Adapter<OrderItemProcessAdapter.MyViewHolder> {

    // class attributes
    private Context context;
    private OnButtonClickListener listener;
    /**
     * Backing rows, read by position at bind time; the entry at position 0 is styled apart from
     * the others and never gets a process button.
     */
    private ArrayList<ItemProcess> itemProcesses;

    // constructor
    public OrderItemProcessAdapter(OnButtonClickListener listener, Context context, ArrayList<ItemProcess> itemProcesses){
        this.listener = listener;
        this.itemProcesses = itemProcesses;
        this.context = context;
    }

    @Override
    public OrderItemProcessAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_item_process, parent, false);
        return new OrderItemProcessAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ItemProcess process = itemProcesses.get(position);
        holder.bind(process);

        // Position 0 gets its own colour, odd positions a second and even positions from 2 a
        // third, e.g. position 3 gives 3 % 2 == 1, the second colour. Every branch sets a colour
        // because a recycled row keeps the background of its last use.
        if(position == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#0074F0"));
        } else if(position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#BDC3C7"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#3DADF9"));
        }

        // The button shows only for an unprocessed entry (flag null or "0") that is not at
        // position 0; a flag of "1" at position 4 hides it. Both branches set visibility since
        // recycled rows keep the old state.
        if ((process.getIsProcessed() == null || process.getIsProcessed().equals("0")) && (position != 0))
        {
            holder.btnProcess.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.btnProcess.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return itemProcesses.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvBatchNum;
        private TextView tvOrdNum;
        private TextView tvReqQty;
        private ImageView btnProcess;

        private MyViewHolder(View view) {
            super(view);
            tvBatchNum = view.findViewById(R.id.tvBatchNum);
            tvOrdNum = view.findViewById(R.id.tvOrdNum);
            tvReqQty = view.findViewById(R.id.tvReqQty);
            btnProcess = view.findViewById(R.id.btnProcess);
        }

        /**
         * Fills the three texts and the tooltip, then rewires the button so a tap reports this
         * item.
         */
        private void bind(final ItemProcess itemProcess) {
            String batchNum = itemProcess.getItemBatchNum();
            // A batch number over 20 characters becomes its first 17 plus "...", also 20 long; a
            // 25-character one shows 17 + 3, and one of exactly 20 is left whole.
            if (batchNum.length() > 20){
                batchNum = itemProcess.getItemBatchNum().substring(0, 17) + "...";
            }
            tvBatchNum.setText(batchNum);
            // Tooltips exist only from API 26, so older devices show just the shortened text; the
            // tooltip always holds the full batch number.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tvBatchNum.setTooltipText(itemProcess.getItemBatchNum());
            }

            // An empty order number falls back to the document number.
            if(itemProcess.getOrderNum().length() > 0) {
                tvOrdNum.setText(itemProcess.getOrderNum());
            } else {
                tvOrdNum.setText(itemProcess.getDocNum());
            }
            tvReqQty.setText(itemProcess.getReqQty());

            // A new listener replaces the old one on each bind, so a recycled row reports the item
            // it now shows rather than an earlier one.
            btnProcess.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(itemProcess);
                }
            });
        }
    }

}
