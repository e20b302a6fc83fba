/*
 * Lists document files by file type and creation date, and passes the tapped DocumentFiles to an
 * OnFileClickListener. Unlike the other adapters, its rows have no alternating colors.
 */
package albevel.com.expandwms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.model.DocumentFiles;
import albevel.com.expandwms.utility.OnFileClickListener;

import java.util.List;

public class FilesAdapter extends RecyclerView.Adapter<FilesAdapter.MyViewHolder> {

    private List<DocumentFiles> documentFilesList;
    private final OnFileClickListener listener;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFileName, tvFileDate;

        public MyViewHolder(View view) {
            super(view);
            tvFileName = view.findViewById(R.id.tvFileName);
            tvFileDate = view.findViewById(R.id.tvFileDate);
        }

        public void bind(final DocumentFiles documentFiles, final OnFileClickListener listener) {
            // The view named for the file name shows getFileType(), as the code sets it.
            tvFileName.setText(documentFiles.getFileType());
            tvFileDate.setText(documentFiles.getDateCreated());

            // The click listener is replaced on each bind, so a reused holder reports the file it
            // now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) { listener.onItemClick(documentFiles); }
            });
        }
    }

    public FilesAdapter(Context context, List<DocumentFiles> documentFilesList, OnFileClickListener listener ) {
        this.documentFilesList = documentFilesList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public FilesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_files, parent, false);
        return new FilesAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final FilesAdapter.MyViewHolder holder, int position) {
        holder.bind(documentFilesList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return documentFilesList.size();
    }
}
