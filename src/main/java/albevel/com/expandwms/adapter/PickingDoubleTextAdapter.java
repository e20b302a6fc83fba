/*
 * Lists PickBin entries in a RecyclerView as a bin number, a quantity and a high-priority marker.
 * onCreateViewHolder inflates a row, MyViewHolder keeps its three views, and onBindViewHolder
 * fills them through bind and colours the row by its position. The marker shows or hides according
 * to each entry's high-priority flag.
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
import albevel.com.expandwms.model.PickBin;

import java.util.List;

public class PickingDoubleTextAdapter extends RecyclerView.Adapter<PickingDoubleTextAdapter.MyViewHolder> {

    private Context context;
    /**
     * Rows are read from this list by position; position 0 is coloured apart from the rest.
     */
    private List<PickBin> pickbin;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pickdoublelist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PickBin picKbin = pickbin.get(position);
        holder.bind(picKbin);
        // Position 0 gets its own colour, odd positions a second and even ones a third, e.g.
        // position 1 gives the second. Every branch sets a colour because recycled rows keep their
        // last background.
        if(position == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#0074F0"));
        } else if(position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#BDC3C7"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#3DADF9"));
        }
    }

    public PickingDoubleTextAdapter(Context context, List<PickBin> pickbin){
        this.pickbin = pickbin;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView binnum;
        public TextView quantity;
        public ImageView ivHighPriority;

        public MyViewHolder(View view) {
            super(view);
            binnum = view.findViewById(R.id.tvbinnum);
            quantity = view.findViewById(R.id.tvquantity);
            ivHighPriority = view.findViewById(R.id.ivHighPriority);
        }

        public void bind(PickBin picKbin){
            binnum.setText(picKbin.getBinnum());
            quantity.setText(picKbin.getQuantity());

            // The marker shows only when the flag equals "1". Otherwise it is INVISIBLE, still
            // taking its space so the row layout does not shift. Both branches run on every bind
            // because the holder is reused.
            if (picKbin.getIshighpriority().equals("1")) {
                ivHighPriority.setVisibility(View.VISIBLE);
            } else {
                ivHighPriority.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return pickbin.size();
    }

}
