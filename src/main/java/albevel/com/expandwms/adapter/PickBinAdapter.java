/*
 * Lists bins with their quantities in a RecyclerView. onCreateViewHolder inflates a row,
 * MyViewHolder keeps its two text views, and onBindViewHolder writes a PickBin's bin number and
 * quantity into them, then sets the row's background by position. The rows are not clickable.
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
import albevel.com.expandwms.model.PickBin;

import java.util.List;

public class PickBinAdapter extends RecyclerView.Adapter<PickBinAdapter.MyViewHolder> {

    private Context context;
    /**
     * Rows are read from this list by position; the entry at position 0 gets a colour of its own.
     */
    private List<PickBin> pickbin;
    @Override
    public PickBinAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without attaching it, as RecyclerView expects.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pickbin, parent, false);
        return new PickBinAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickBinAdapter.MyViewHolder holder, int position) {
        PickBin picKbin = pickbin.get(position);
        holder.bind(picKbin);
        // Position 0 gets its own colour, odd positions a second and even ones a third, e.g.
        // position 5 gives 5 % 2 == 1, the second. Every branch sets a colour because recycled
        // rows keep their last background.
        if(position == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#0074F0"));
        } else if(position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#BDC3C7"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#3DADF9"));
        }
    }

    public PickBinAdapter(Context context, List<PickBin> pickbin){
        this.pickbin = pickbin;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView binnum;
        public TextView quantity;

        public MyViewHolder(View view) {
            super(view);
            binnum = view.findViewById(R.id.tvbinnum);
            quantity = view.findViewById(R.id.tvquantity);
        }

        /**
         * Writes the bin number and quantity into the row's two text views.
         */
        public void bind(PickBin pickbin){
            binnum.setText(pickbin.getBinnum());
            quantity.setText(pickbin.getQuantity());
        }
    }

    @Override
    public int getItemCount() {
        return pickbin.size();
    }

}
