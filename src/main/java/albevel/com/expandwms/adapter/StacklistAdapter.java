/*
 * Shows Stacklist entries in a RecyclerView as three text columns: product code, pending and
 * stacked. onCreateViewHolder inflates a row, MyViewHolder keeps the three text views, and
 * onBindViewHolder fills them through bind and then colours the row by its position. Unlike the
 * triple-text adapter, it has no high-priority marker, and its rows are not clickable.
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
import albevel.com.expandwms.model.Stacklist;

import java.util.List;

public class StacklistAdapter extends RecyclerView.Adapter<StacklistAdapter.MyViewHolder> {

    private Context context;
    /**
     * Rows are read from this list by position; position 0 is coloured apart from the rest.
     */
    private List<Stacklist> stacklist;
    @Override
    public StacklistAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_stacklist, parent, false);
        return new StacklistAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StacklistAdapter.MyViewHolder holder, int position) {
        Stacklist picKbin = stacklist.get(position);
        holder.bind(picKbin);
        // Position 0 gets its own colour, odd positions a second and even positions from 2 a
        // third, e.g. position 6 gives the third. Each branch sets a colour so a recycled row
        // never shows the background of its last use.
        if(position == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#0074F0"));
        } else if(position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#BDC3C7"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#3DADF9"));
        }
    }

    public StacklistAdapter(Context context, List<Stacklist> stacklist){
        this.stacklist = stacklist;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView productcode;
        public TextView pending;
        public TextView stacked;

        public MyViewHolder(View view) {
            super(view);
            productcode = view.findViewById(R.id.tvproductcode);
            pending = view.findViewById(R.id.tvpending);
            stacked = view.findViewById(R.id.tvstacked);
        }

        public void bind(Stacklist stacklist){
            productcode.setText(stacklist.getProductcode());
            pending.setText(stacklist.getPending());
            stacked.setText(stacklist.getStacked());
        }
    }

    @Override
    public int getItemCount() {
        return stacklist.size();
    }

}
