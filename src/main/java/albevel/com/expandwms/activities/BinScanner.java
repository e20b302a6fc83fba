/*
 * Lets the user scan or type a bin code, rejects codes that match the WMS pattern, and looks the
 * bin up in the local database for the current scanner mode. If the bin is found, a confirmation
 * dialog opens that mode's product listing. The scannerType from the launching intent (1 to 4)
 * picks both the lookup and the next screen. searchBin sets BinID, BinNum and IsTempBin, which the
 * dialog's OK handler and the back and home navigation read later, so the dialog only carries real
 * data after a successful search.
 */
package albevel.com.expandwms.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import albevel.com.expandwms.R;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.utility.Library;
import albevel.com.expandwms.utility.LocalStorage;
import albevel.com.expandwms.utility.ModalDialog;

public class BinScanner extends AppCompatActivity {

    /**
     * Both stay empty until searchBin finds a bin, so backing out before any match passes an empty
     * BinID to the parent screen.
     */
    private String BinID = "", BinNum = "";
    /**
     * Defaults to 0 when the intent has no extra. Then no branch for 1 to 4 matches, so the OK
     * button, home and back all do nothing.
     */
    private int scannerType = 0;
    private ConstraintLayout layoutScanner1;
    private EditText etBinscan;
    private ImageView delete;

    private LocalStorage localStorage;
    private DBHelper dbHelper;
    /**
     * True when the bin came from the fallback path in searchBin, where the scanned code itself
     * becomes BinID. Only mode 1 forwards this flag.
     */
    private boolean IsTempBin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner3);

        localStorage = new LocalStorage(this);
        // Index 1 is the channel name shown as the subtitle. Index 0 is handed to DBHelper below.
        String[] channelValues = localStorage.getChannelDetails();
        String channelName = channelValues[1];

        Toolbar toolbar = findViewById(R.id.appBar);
        if (toolbar != null) {
            toolbar.setTitle("Bin Scanner");
            toolbar.setSubtitle(channelName);
            setSupportActionBar(toolbar);

            // setSupportActionBar has just installed the toolbar, so the action bar exists here
            // and the up arrow can be shown.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        if (getIntent() != null) {
            Intent intent = getIntent();
            scannerType = intent.getIntExtra("ScannerType", 0);
        }

        layoutScanner1 = findViewById(R.id.layoutScanner1);

        dbHelper = new DBHelper(this, localStorage.getChannelDetails()[0], localStorage.getUserDetails().getUserName());
        delete = findViewById(R.id.iv_delete);
        etBinscan = findViewById(R.id.et_binscan);
        etBinscan.setFocusable(true);
        Library.clearEditText(etBinscan);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etBinscan.setText("");
            }
        });
        etBinscan.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN handles each Enter press once, because the key-up event
                // also reaches this listener. Returning true consumes the key so the field does
                // not receive a newline.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    String currWmsCode, BinCode = etBinscan.getText().toString().trim();
                    currWmsCode = BinCode;
                    // WMS codes are 10 characters starting with "WMS"; only bins may be scanned here
                    if ((currWmsCode.length() == 10) && (currWmsCode.substring(0,3).toUpperCase().equals("WMS"))) {
                        ModalDialog.showDialog(BinScanner.this, "Information",
                                "WMS Code is not allowed. Scan Bin.");
                        Library.clearEditText(etBinscan);
                    } else {
                        searchBin(BinCode, scannerType);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * scannerType here is the parameter; the caller passes the field value, so the lookup and the
     * later navigation use the same mode.
     */
    public void searchBin(String binCode, int scannerType) {
        try {
            // Column 0 of the result is read as the bin id and column 1 as the bin number.
            Cursor cursor = dbHelper.getBin(scannerType, binCode);
            if (cursor != null && cursor.getCount() > 0) {
                // A row whose number is empty or equals "Temp00" is treated as a temporary bin.
                // The scanned code is kept as BinID, and the display number comes from the
                // single-argument getBin overload.
                if (!TextUtils.isEmpty(cursor.getString(1)) && !cursor.getString(1).equals("Temp00")) {
                    BinID = cursor.getString(0);
                    BinNum = cursor.getString(1);
                    IsTempBin = false;
                } else {
                    BinID = binCode;
                    BinNum = dbHelper.getBin(BinID).getBinNum();
                    IsTempBin = true;
                }
                // The id 123 must match the case in onCreateDialog. Managed dialogs are built once
                // and reused, but the OK handler reads the fields at click time, so a later scan
                // still forwards the newest bin.
                showDialog(123);
            } else {
                // An empty or null cursor means the bin is not valid for this mode. The field is
                // cleared so the next scan starts fresh.
                ModalDialog.showDialog(BinScanner.this, "Information",
                        "Bin is not available for binning list!");
                Library.clearEditText(etBinscan);
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            // Any failure during lookup, including database errors, only shows the exception
            // message as a short toast. The fields keep their previous values.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected final Dialog onCreateDialog(final int id) {
        Dialog dialog = null;
        switch (id) {
            case 123:
                final AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(BinScanner.this);
                dialogbuilder.setMessage("Bin Found !!!").setCancelable(false)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Each mode passes its own number as BinScannerType so the listing
                                // screen knows which flow it serves. Only the put-away mode also
                                // sends IsTempBin.
                                if (scannerType == 1) {
                                    Intent intent = new Intent(BinScanner.this, PutBinProductListing.class);
                                    intent.putExtra("BinID", BinID);
                                    intent.putExtra("BinNum", BinNum);
                                    intent.putExtra("BinScannerType", 1);
                                    intent.putExtra("IsTempBin", IsTempBin);
                                    startActivity(intent);
                                }
                                if (scannerType == 2) {
                                    Intent intent = new Intent(BinScanner.this, PickProductListing.class);
                                    intent.putExtra("BinID", BinID);
                                    intent.putExtra("BinNum", BinNum);
                                    intent.putExtra("BinScannerType", 2);
                                    startActivity(intent);
                                }
                                if (scannerType == 3) {
                                    Intent intent = new Intent(BinScanner.this, FromBinProductListing.class);
                                    intent.putExtra("BinID", BinID);
                                    intent.putExtra("BinNum", BinNum);
                                    intent.putExtra("BinScannerType", 3);
                                    startActivity(intent);
                                }
                                if (scannerType == 4) {
                                    Intent intent = new Intent(BinScanner.this, ToBinProductListing.class);
                                    intent.putExtra("BinID", BinID);
                                    intent.putExtra("BinNum", BinNum);
                                    intent.putExtra("BinScannerType", 4);
                                    startActivity(intent);
                                }
                            }
                        });
                dialog = dialogbuilder.create();
                break;
            // Unknown ids yield no dialog.
            default:
                dialog = null;
        }
        return dialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow starts the mode's parent screen with the last BinID instead of
            // finishing this activity. The method then returns true to mark the item handled.
            case android.R.id.home:
                if (scannerType == 1) {
                    Intent intent = new Intent(BinScanner.this, PutAwayBinning.class);
                    intent.putExtra("BinID", BinID);
                    intent.putExtra("IsTempBin", IsTempBin);
                    startActivity(intent);
                }
                if (scannerType == 2) {
                    Intent intent = new Intent(BinScanner.this, PickingActivity.class);
                    intent.putExtra("BinID", BinID);
                    startActivity(intent);
                }
                if (scannerType == 3) {
                    Intent intent = new Intent(BinScanner.this, FromBinListing.class);
                    intent.putExtra("BinID", BinID);
                    startActivity(intent);
                }
                if (scannerType == 4) {
                    Intent intent = new Intent(BinScanner.this, ToBinListing.class);
                    intent.putExtra("BinID", BinID);
                    startActivity(intent);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (scannerType == 1) {
            Intent intent = new Intent(BinScanner.this, PutAwayBinning.class);
            intent.putExtra("BinID", BinID);
            intent.putExtra("IsTempBin", IsTempBin);
            startActivity(intent);
        }
        if (scannerType == 2) {
            Intent intent = new Intent(BinScanner.this, PickingActivity.class);
            intent.putExtra("BinID", BinID);
            startActivity(intent);
        }
        if (scannerType == 3) {
            Intent intent = new Intent(BinScanner.this, FromBinListing.class);
            intent.putExtra("BinID", BinID);
            startActivity(intent);
        }
        if (scannerType == 4) {
            Intent intent = new Intent(BinScanner.this, ToBinListing.class);
            intent.putExtra("BinID", BinID);
            startActivity(intent);
        }
    }

}
