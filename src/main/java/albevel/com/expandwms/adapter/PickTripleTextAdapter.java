/*
 * Shows Stacklist entries in a RecyclerView with three text columns (product code, pending,
 * stacked) and a high-priority marker. onCreateViewHolder inflates a row, MyViewHolder keeps its
 * views, and onBindViewHolder fills them through bind and then colours the row by its position.
 * The marker's visibility comes from the entry's high-priority flag. The rows are not clickable.
 */
package albevel.com.expandwms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.model.Stacklist;

import java.util.List;

public class PickTripleTextAdapter extends RecyclerView.Adapter<PickTripleTextAdapter.MyViewHolder> {

    private Context context;
    /**
     * Rows are read from this list by position; position 0 is coloured apart from the rest.
     */
    private List<Stacklist> stacklist;
    @Override
    public PickTripleTextAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_picktriplerow, parent, false);
        return new PickTripleTextAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickTripleTextAdapter.MyViewHolder holder, int position) {
        Stacklist picKbin = stacklist.get(position);
        holder.bind(picKbin);
        // Position 0 gets its own colour, odd positions a second and even positions from 2 a
        // third; position 4 gives 4 % 2 == 0, the third. Each branch sets a colour so a recycled
        // row never keeps an old background.
        if(position == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#0074F0"));
        } else if(position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#BDC3C7"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#3DADF9"));
        }
    }

    public PickTripleTextAdapter(Context context, List<Stacklist> stacklist){
        this.stacklist = stacklist;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView productcode;
        public TextView pending;
        public TextView stacked;
        public ImageView ivHighPriority;

        public MyViewHolder(View view) {
            super(view);
            productcode = view.findViewById(R.id.tvproductcode);
            pending = view.findViewById(R.id.tvpending);
            stacked = view.findViewById(R.id.tvstacked);
            ivHighPriority = view.findViewById(R.id.ivHighPriority);
        }

        public void bind(Stacklist stacklist){
            productcode.setText(stacklist.getProductcode());
            pending.setText(stacklist.getPending());
            stacked.setText(stacklist.getStacked());

            // Only a flag equal to "1" shows the marker; any other value hides it with INVISIBLE,
            // which keeps its space so the columns line up. Both branches set visibility because
            // the holder is reused across entries.
            if (stacklist.getIshighpriority().equals("1")) {
                ivHighPriority.setVisibility(View.VISIBLE);
            } else {
                ivHighPriority.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return stacklist.size();
    }

}
