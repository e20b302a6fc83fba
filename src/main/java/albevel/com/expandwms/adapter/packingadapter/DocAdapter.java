/*
 * Shows packing documents in a RecyclerView, one row per DocDetails. Each row shows the contact
 * name with the document number, the total quantity rounded to at most four decimals, and the
 * opening date converted from yyyy-MM-dd to dd-MM-yyyy. Tapping a row passes that row's DocDetails
 * to the listener given to the constructor. loadNewData swaps in a copy of a new list and redraws
 * every row.
 */
package albevel.com.expandwms.adapter.packingadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.listener.OnDocListClickListener;
import albevel.com.expandwms.model.packing.DocDetails;
import albevel.com.expandwms.utility.Library;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DocAdapter extends RecyclerView.Adapter<DocAdapter.MyViewHolder> {
    private List<DocDetails> docDetails;
    private Context context;
    private OnDocListClickListener mlistener;

    public DocAdapter(Context context, List<DocDetails> docDetails, OnDocListClickListener listener) {
        this.docDetails = docDetails;
        this.context = context;
        this.mlistener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_doc_list, parent, false);
        return new MyViewHolder(itemview);
    }

    public void loadNewData(List<DocDetails> newOrderList) {
        // The list is copied into a new ArrayList, so later changes to the caller's list do not
        // reach the adapter without another call. notifyDataSetChanged redraws every row because
        // no per-item difference is worked out.
        this.docDetails = new ArrayList<>(newOrderList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A ParseException from the date step is caught here and only printed. The contact and
        // quantity texts set earlier in bind stay, and the date view keeps whatever text it held
        // before.
        try {
            holder.bind(docDetails.get(position));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return docDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContactDocNum, tvTotqty, tvOpenDate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContactDocNum = itemView.findViewById(R.id.txt_contact_docnum);
            tvTotqty = itemView.findViewById(R.id.txt_tot_qty);
            tvOpenDate = itemView.findViewById(R.id.txt_open_date);
        }

        public void bind(final DocDetails docDetails) throws ParseException {

            tvContactDocNum.setText(docDetails.getContactName() + " - " + "(" + docDetails.getDocNum() + ")");

            // The quantity is rounded half-up to four decimals, trailing zeros are dropped, and it
            // is printed as a double. For example, 12.345678 becomes 12.3457 and prints "12.3457".
            // A value of 3 becomes 3.0000, then 3, and prints "3.0" because a whole double keeps
            // ".0".
            BigDecimal qty = new BigDecimal(docDetails.getProdDocQty()).setScale(4, RoundingMode.HALF_UP);
            qty = qty.stripTrailingZeros();
            Double finalqty = qty.doubleValue();
            tvTotqty.setText("Total Qty : " + finalqty);
            // The click listener is set again on every bind because the holder is reused for other
            // positions. It captures this bind's docDetails, so a tap reports the row currently
            // shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mlistener.onItemClick(docDetails);
                }
            });
            // Takes the first 10 characters as the yyyy-MM-dd date part of a longer timestamp. The
            // open date must therefore have at least 10 characters.
            String inputDate = docDetails.getDocOpenDate().substring(0, 10);
            // Reformats the date using the given input and output patterns. A ParseException from
            // here leaves bind and is caught in onBindViewHolder.
            inputDate = Library.getDateWithDay(inputDate, "yyyy-MM-dd", "dd-MM-yyyy");
            tvOpenDate.setText("Date : " + inputDate);
        }
    }
}
