/*
 * Lists the orders waiting for print from the local database and prints a short label for a tapped
 * row on a paired Bluetooth printer. onCreate reads the user and channel from LocalStorage to
 * build the DBHelper, then fills the RecyclerView. Each print click looks up the bonded device by
 * its stored name, opens an RFCOMM socket, starts a background reader and writes the label text.
 * The socket, the streams, the reader thread and the isPrinterDeviceFound flag are shared fields.
 * openBluetoothPrinter sets them, printData uses them, and disconnectBT closes them before the
 * next print or in onDestroy.
 */
package albevel.com.expandwms.activities.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.adapter.OrderRowAdapter;
import albevel.com.expandwms.db.DBHelper;
import albevel.com.expandwms.listener.OnOrderRowPrintClickListener;
import albevel.com.expandwms.model.Channel;
import albevel.com.expandwms.model.User;
import albevel.com.expandwms.model.print.OrderRow;
import albevel.com.expandwms.utility.LocalStorage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class OrderLabPrintActivity extends AppCompatActivity {

    private DBHelper mDBHelper = null;
    private Channel mChannel = null;
    private RecyclerView rvOrderRows;
    /**
     * Set to 1 by beginListenData once a socket and its streams exist, and reset to 0 by printData
     * after writing. The click handler prints only while the flag is 1.
     */
    private int isPrinterDeviceFound = 0;
    private LocalStorage localStorage;
    /*** Bluetooth printer ***/
    BluetoothAdapter bluetoothAdapter;
    BluetoothSocket bluetoothSocket;
    BluetoothDevice bluetoothDevice;

    OutputStream outputStream;
    InputStream inputStream;
    Thread thread;

    /**
     * readBuffer gathers the bytes received since the last newline, and readBufferPosition counts
     * how many are filled. stopWorker is volatile because disconnectBT sets it on the UI thread
     * while the reader thread polls it.
     */
    byte[] readBuffer;
    int readBufferPosition;
    volatile boolean stopWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_lab_print);
        localStorage = new LocalStorage(OrderLabPrintActivity.this);
        User user = localStorage.getUserDetails();
        mChannel = localStorage.getChannel();
        // The channel ID and user name must already be in LocalStorage; a null user or channel
        // throws here, before any view is set up.
        mDBHelper = new DBHelper(OrderLabPrintActivity.this, mChannel.getChannelID(), user.getUserName());

        // initViews must run before loadData, because loadData sets the adapter on rvOrderRows.
        initViews();
        loadData();
    }

    private void initViews() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setTitle("Sorted Order List");
            mToolbar.setSubtitle(mChannel.getChannelName());
            setSupportActionBar(mToolbar);
            // Up navigation is turned on only when the layout has a toolbar, since
            // getSupportActionBar depends on setSupportActionBar above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rvOrderRows = findViewById(R.id.rvOrderRows);
        // A one-column grid lays the rows out like a vertical list.
        rvOrderRows.setLayoutManager(new GridLayoutManager(this, 1));
        rvOrderRows.setItemAnimator(new DefaultItemAnimator());
    }

    private void loadData() {
        // Rows are read on the UI thread. The adapter receives the list and a listener that runs
        // the whole find, connect and print sequence on each tap.
        List<OrderRow> orderRowList = mDBHelper.getOrdersForPrint();

        if (orderRowList != null && orderRowList.size() > 1) {
            OrderRowAdapter mOrderRowAdapter = new OrderRowAdapter(OrderLabPrintActivity.this, orderRowList, new OnOrderRowPrintClickListener() {
                @Override
                public void onPrintClick(OrderRow orderRow) {
                    // Find and connect the bluetooth printer, then print the row
                    try {
                        // Order matters: the device must be found before the socket is opened, and
                        // the flag is only checked after that, because no error is thrown back
                        // here when either step fails. The previous print's connection is closed
                        // first, so only one socket and reader are open.
                        if (bluetoothSocket != null) disconnectBT();
                        findBluetoothDevice();
                        openBluetoothPrinter();
                        if (isPrinterDeviceFound == 1) {
                            printData(orderRow);
                        } else {
                            // Reached when openBluetoothPrinter never got as far as
                            // beginListenData, so the flag is still 0, either from the start or
                            // from the last printData.
                            Toast.makeText(OrderLabPrintActivity.this, localStorage.getDeviceName() + " Printer Device not found...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            rvOrderRows.setAdapter(mOrderRowAdapter);
            mOrderRowAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the reader thread and closes the socket when the screen goes away. The null
            // check skips this when no print was ever attempted.
            if (bluetoothSocket != null) disconnectBT();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    // Finds the paired printer device whose name is kept in local storage
    void findBluetoothDevice() {
        try {
            // getDefaultAdapter returns null on hardware without Bluetooth. In that case
            // bluetoothDevice keeps whatever value an earlier click set.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                Toast.makeText(OrderLabPrintActivity.this, "No Bluetooth Adapter found", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBlueTooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // When Bluetooth is off, the system is asked to turn it on and no search runs, so
                // this click keeps any device an earlier click found.
                startActivityForResult(enableBlueTooth, 0);
            } else {
                if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                    // Match the bonded devices against the stored printer name
                    Set<BluetoothDevice> pairedDevice = bluetoothAdapter.getBondedDevices();
                    if (pairedDevice.size() > 0) {
                        for (BluetoothDevice pairedDev : pairedDevice) {
                            // Only an exact name match is accepted, and the first match ends the
                            // search.
                            if (pairedDev.getName().equals(localStorage.getDeviceName())) {
                                bluetoothDevice = pairedDev;
                                Toast.makeText(OrderLabPrintActivity.this, "Bluetooth Printer Attached: " + pairedDev.getName(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Bluetooth device name not match
                            else
                                Toast.makeText(OrderLabPrintActivity.this, "Bluetooth Printer Attached: " + pairedDev.getName(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(OrderLabPrintActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Bluetooth Printer open method
    void openBluetoothPrinter() throws IOException {
        try {
            // Serial port profile UUID
            UUID uuidSting = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

            // When no device was ever matched, bluetoothDevice is null. The resulting exception is
            // caught below and its message is toasted, and the flag is not set.
            bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuidSting);
            // connect() blocks the calling thread, here the UI thread, until the link is up or
            // fails.
            bluetoothSocket.connect();
            outputStream = bluetoothSocket.getOutputStream();
            inputStream = bluetoothSocket.getInputStream();

            // The reader starts only after the socket and both streams exist. Starting it is also
            // what marks the printer as found.
            beginListenData();
        } catch (Exception ex) {
            Toast.makeText(OrderLabPrintActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    void beginListenData() {
        try {
            // Setting the flag here is what lets the click handler go on to printData.
            isPrinterDeviceFound = 1;
            // A Handler with no argument binds to the calling thread's looper, here the UI thread,
            // so toasts posted from the reader thread run on the UI thread.
            final Handler handler = new Handler();
            // Means new lines
            final byte delimiter = 10;
            stopWorker = false;
            readBufferPosition = 0;
            readBuffer = new byte[1024];
            thread = new Thread(new Runnable() {
                public void run() {
                    // available() is polled in a loop instead of blocking on read, so setting
                    // stopWorker ends the loop on its next pass.
                    while (!Thread.currentThread().isInterrupted() && !stopWorker) {
                        try {
                            int byteAvailable = inputStream.available();
                            if (byteAvailable > 0) {
                                byte[] packetByte = new byte[byteAvailable];
                                inputStream.read(packetByte);

                                for (int i = 0; i < byteAvailable; i++) {
                                    byte b = packetByte[i];
                                    // For example, the bytes 'O', 'K', 10 leave readBufferPosition
                                    // at 2 when the newline arrives, so "OK" is toasted and the
                                    // position goes back to 0. The newline itself is never stored.
                                    if (b == delimiter) {
                                        byte[] encodedByte = new byte[readBufferPosition];
                                        System.arraycopy(readBuffer, 0, encodedByte, 0, encodedByte.length);
                                        final String data = new String(encodedByte, "US-ASCII");
                                        readBufferPosition = 0;

                                        handler.post(new Runnable() {
                                            public void run() {
                                                Toast.makeText(OrderLabPrintActivity.this, data, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    } else {
                                        readBuffer[readBufferPosition++] = b;
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            // Any read error ends the loop, for example one caused by disconnectBT
                            // closing the stream.
                            stopWorker = true;
                        }
                    }
                }
            });
            thread.start();
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(OrderLabPrintActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // printing data using bluetooth
    void printData(OrderRow orderRow) throws IOException {
        try {
            String msg = "";
            // The label number is the invoice number when that is non-empty, otherwise the
            // document id. For example, an empty invoice and doc id D7 print " Ord # D7".
            String ordNum = (orderRow.getInvoiceNum() != null && orderRow.getInvoiceNum().length() > 0)
                    ? orderRow.getInvoiceNum() : orderRow.getDocId();
            // set header
            msg += "" + " Ord # " + ordNum;
            msg += "\n";

            // set body
            msg += " Ord Qty : " + orderRow.getOrdQty();
            msg += "\n\n";

            // getBytes() encodes with the platform default charset, and the text goes straight to
            // the printer with no extra framing.
            outputStream.write(msg.getBytes());
            // Clearing the flag means the next click prints only if its own connection attempt
            // succeeds.
            isPrinterDeviceFound = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Disconnect Printer method
    void disconnectBT() throws IOException {
        try {
            // when closing bluetooth then also it stops data listener
            stopWorker = true;
            // A single catch wraps all three closes, so the first close that fails skips the ones
            // after it.
            outputStream.close();
            inputStream.close();
            bluetoothSocket.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
