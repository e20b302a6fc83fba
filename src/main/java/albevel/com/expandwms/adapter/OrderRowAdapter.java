/*
 * Shows order rows in a RecyclerView, each with an order number, an ordered quantity and a print
 * button. onCreateViewHolder inflates a row and MyViewHolder looks up its views; onBindViewHolder
 * fills it through bind, then sets colour and print-button visibility from the position. Pressing
 * print hands that row's OrderRow to the listener passed to the constructor, through onPrintClick.
 */
package albevel.com.expandwms.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.listener.OnOrderRowPrintClickListener;
import albevel.com.expandwms.model.print.OrderRow;

import java.util.List;

public class OrderRowAdapter extends RecyclerView.Adapter<OrderRowAdapter.MyViewHolder> {

    // member variables
    private Context context = null;
    /**
     * Backing rows; the one at position 0 is the header row and is shown without a print button.
     */
    private List<OrderRow> orderRows = null;
    /**
     * Receives onPrintClick for the row whose button was pressed.
     */
    private OnOrderRowPrintClickListener listener = null;

    // constructor
    public OrderRowAdapter(Context context,
                           List<OrderRow> orderRows,
                           OnOrderRowPrintClickListener listener){

        this.orderRows = orderRows;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(orderRows.get(position));

        // Position 0 gets the header colour, odd positions one colour and even positions a third,
        // e.g. position 2 gives the third. The header's button is INVISIBLE rather than GONE, so
        // it keeps its space and the columns stay in line; every branch sets visibility because
        // recycled rows keep the old value.
        if(position == 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#0074F0"));

            // hide the print button on the header row
            holder.ibPrint.setVisibility(View.INVISIBLE);
        } else if(position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#BDC3C7"));
            holder.ibPrint.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#3DADF9"));
            holder.ibPrint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return orderRows.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderNum;
        public TextView tvOrderQty;
        private ImageButton ibPrint;

        public MyViewHolder(View view) {
            super(view);
            tvOrderNum = view.findViewById(R.id.tvOrderNum);
            tvOrderQty = view.findViewById(R.id.tvOrderQty);
            ibPrint = view.findViewById(R.id.ibPrint);
        }

        public void bind(final OrderRow orderRow){
            // A null or empty invoice number falls back to the document number, so rows without an
            // invoice still show an identifier.
            if(orderRow.getInvoiceNum() != null && orderRow.getInvoiceNum().length() > 0) {
                tvOrderNum.setText(orderRow.getInvoiceNum());
            } else {
                tvOrderNum.setText(orderRow.getDocNum());
            }
            tvOrderQty.setText(orderRow.getOrdQty());
            // Rebinding replaces the listener, so the button always prints the row now bound, not
            // one from before recycling.
            ibPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPrintClick(orderRow);
                }
            });
        }
    }
}
