/*
 * Shows documents with their document and invoice numbers, and reports taps on a row and on its
 * clear button to an OnDocumentClickListener. refreshData replaces the contents in place and
 * redraws every row.
 */
package albevel.com.expandwms.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.listener.OnDocumentClickListener;
import albevel.com.expandwms.model.document.Document;

import java.util.List;

public class DocAdapter extends RecyclerView.Adapter<DocAdapter.MyViewHolder> {

    private List<Document> documentList;
    private final OnDocumentClickListener listener;


    public DocAdapter(List<Document> docList, OnDocumentClickListener listener) {
        this.documentList = docList;
        this.listener = listener;
    }

    public void refreshData(List<Document> newDocumentList) {
        // The adapter works on the same list object that was passed to the constructor, so the
        // caller's list changes too. newDocumentList must not be that same list, because clear()
        // would empty it before addAll runs.
        this.documentList.clear();
        this.documentList.addAll(newDocumentList);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDocNum, tvOrdNum;
        ImageButton ibClear;

        public MyViewHolder(View view) {
            super(view);
            tvDocNum = view.findViewById(R.id.txt_doc_num);
            tvOrdNum = view.findViewById(R.id.txt_ord_num);
            ibClear = view.findViewById(R.id.ib_clear);
        }

        public void bind(final Document document, final OnDocumentClickListener listener) {
            tvDocNum.setText(document.getDocNum());
            tvOrdNum.setText(document.getInvoiceNum());

            // Transaction type "1" hides the invoice number but keeps its space in the layout,
            // since INVISIBLE is used rather than GONE.
            if (document.getTranTypeId().equals("1")) {
                tvOrdNum.setVisibility(View.INVISIBLE);

            }else{
                tvOrdNum.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on each bind because holders are reused. The captured final
            // document is therefore always the one currently shown.
            ibClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onDeleteClick(document);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(document);
                }
            });
        }
    }

    @Override
    public DocAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_row_clear_record, parent, false);
        return new DocAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DocAdapter.MyViewHolder holder, int position) {

        // Odd positions are blue and even positions are grey.
        if (position % 2 != 0) {
            holder.itemView.setBackgroundColor(Color.parseColor("#3DADF9"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#BDC3C7"));
        }
        holder.bind(documentList.get(position), listener);

    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }
}
