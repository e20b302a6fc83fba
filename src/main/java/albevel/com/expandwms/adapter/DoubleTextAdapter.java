/*
 * Shows rows of two texts built from DoubleTextObj items. Position 0 is colored as a header in a
 * darker blue. After it, odd positions are grey and even positions light blue, so the stripes
 * start with grey right under the header.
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
import albevel.com.expandwms.model.adapterobj.DoubleTextObj;

import java.util.List;

public class DoubleTextAdapter extends RecyclerView.Adapter<DoubleTextAdapter.MyViewHolder> {

    private List<DoubleTextObj> doubleTextObjs;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvText1, tvText2;

        public MyViewHolder(View view) {
            super(view);
            tvText1 = view.findViewById(R.id.tvText1);
            tvText2 = view.findViewById(R.id.tvText2);
        }

        public void bind(DoubleTextObj obj) {
            tvText1.setText(obj.getText1());
            tvText2.setText(obj.getText2());
        }
    }

    public DoubleTextAdapter(Context context, List<DoubleTextObj> doubleTextObjs) {
        this.doubleTextObjs = doubleTextObjs;
        this.context = context;
    }

    @Override
    public DoubleTextAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_double_text, parent, false);
        return new DoubleTextAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DoubleTextAdapter.MyViewHolder holder, int position) {
        DoubleTextObj obj = doubleTextObjs.get(position);
        holder.bind(obj);

        // For example, positions 0, 1, 2 and 3 get dark blue, grey, light blue and grey.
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
        return doubleTextObjs.size();
    }
}
