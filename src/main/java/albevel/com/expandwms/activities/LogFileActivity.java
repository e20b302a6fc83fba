/*
 * Lists the log files recorded in the channel's local database and, when a row is tapped, opens a
 * mail composer with that file attached. onCreate reads the channel and user from LocalStorage,
 * loads the records through DBHelper and binds them to a one-column RecyclerView. The tap handler
 * builds a subject and body from the tapped record plus the channel and user, then resolves the
 * file by joining its archive name to the path field.
 */
package albevel.com.expandwms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.adapter.FilesAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.model.DocumentFiles;
import albevel.com.expandwms.utility.JSONParser;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.OnFileClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LogFileActivity extends AppCompatActivity {

    private List<DocumentFiles> documentFilesList = new ArrayList<>();

    private RecyclerView recyclerFiles;

    private JSONParser parser = new JSONParser();
    private LocalStorage localStorage;
    private FilesAdapter filesAdapter;

    private String channelName;
    private String userName;
    private OnFileClickListener listener;

    /**
     * Folder on external storage where attachments are looked up. For example, an item whose
     * archive is "a.txt" resolves to the external storage root, then
     * com.albevel.expandwms/files/a.txt.
     */
    private String path = Environment.getExternalStorageDirectory() + File.separator + "com.albevel.expandwms" + File.separator
            + "files";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_file);

        localStorage = new LocalStorage(LogFileActivity.this);
        // Index 1 of getChannelDetails() is used as the channel name here, and index 0 as the
        // channel ID when DBHelper is built below.
        channelName = localStorage.getChannelDetails()[1];
        userName = localStorage.getUserDetails().getUserName();

        Toolbar toolBar = findViewById(R.id.appBar);
        if (toolBar != null) {
            toolBar.setTitle("Log File");
            toolBar.setSubtitle(channelName);
            setSupportActionBar(toolBar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        recyclerFiles = findViewById(R.id.recyclerFiles);
        filesAdapter = new FilesAdapter(LogFileActivity.this, documentFilesList, listener);

        DBHelper dbHelper = new DBHelper(LogFileActivity.this, localStorage.getChannelDetails()[0], userName);

        // When getLogFiles() returns null, the list keeps the empty ArrayList from its field
        // initializer, so the adapter always receives a non-null list.
        if (dbHelper.getLogFiles() != null) {
            documentFilesList = dbHelper.getLogFiles();
        }

        filesAdapter = new FilesAdapter(LogFileActivity.this, documentFilesList, listener);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(LogFileActivity.this, 1);

        DividerItemDecoration divider = new DividerItemDecoration(LogFileActivity.this, DividerItemDecoration.VERTICAL);

        recyclerFiles.setItemAnimator(new DefaultItemAnimator());
        recyclerFiles.setLayoutManager(layoutManager);

        recyclerFiles.addItemDecoration(divider);
        recyclerFiles.setAdapter(filesAdapter);
        // This setAdapter call replaces the one just above, so the rows on screen come from this
        // adapter and taps reach the listener defined here.
        recyclerFiles.setAdapter(new FilesAdapter(LogFileActivity.this, documentFilesList, new OnFileClickListener() {
            @Override
            public void onItemClick(DocumentFiles item) {

                String subject = "Expand WMS: LogFile";
                String body = "File Type: " + item.getFileType() + "\nFile Name: "
                        + item.getArchive() + "\nDate: " + item.getDateCreated()
                        + "\nChannel: " + channelName + "\nUser: " + userName + "\n\n";

                // FileProvider.getUriForFile below throws IllegalArgumentException when this file
                // lies outside the paths configured for the provider.
                File fileName = new File(path + File.separator + item.getArchive());
                // ACTION_SEND opens a mail app with the file attached. The file goes as a content
                // URI of the app's FileProvider, which the mail app may read.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the apps offered to those that handle email
                // messages.
                sendIntent.setType("message/rfc822");
                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support.one@logs.example",
                        "support.two@logs.example", "support.three@logs.example"});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(LogFileActivity.this, getPackageName() + ".fileprovider", fileName));
                // This flag gives the receiving app temporary read access to the content URI;
                // without it the mail app cannot open the attachment.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(sendIntent);
            }
        }));

    }
}
