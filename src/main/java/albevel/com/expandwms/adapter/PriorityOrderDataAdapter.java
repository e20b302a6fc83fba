/*
 * Lists search results in a RecyclerView, one row per OrderSearchData with only its product number
 * shown. onCreateViewHolder inflates a row, MyViewHolder looks up its single text view, and
 * onBindViewHolder passes the entry at that position to bind. Unlike the other row adapters here,
 * it sets no background colour and adds no click handling.
 */
package albevel.com.expandwms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.model.ordersearch.OrderSearchData;

import java.util.List;

public class PriorityOrderDataAdapter extends RecyclerView.Adapter<PriorityOrderDataAdapter.MyViewHolder> {

    // class attributes
    private Context context;
    /**
     * Rows are read from this list by position at bind time, and its size is the row count.
     */
    private List<OrderSearchData> searchData;

    // constructor
    public PriorityOrderDataAdapter(Context context, List<OrderSearchData> searchData) {
        this.searchData = searchData;
        this.context = context;
    }

    @Override
    public PriorityOrderDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_search_data, parent, false);
        return new PriorityOrderDataAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PriorityOrderDataAdapter.MyViewHolder holder, int position) {
        holder.bind(searchData.get(position));
    }

    @Override
    public int getItemCount() {
        return searchData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvProdNum;

        public MyViewHolder(View view) {
            super(view);
            tvProdNum = view.findViewById(R.id.tvProdNum);
        }

        /**
         * Only the product number is written; any other fields of the entry are not shown.
         */
        public void bind(OrderSearchData orderSearchData){
            tvProdNum.setText(orderSearchData.getProdNum());
        }
    }
}
