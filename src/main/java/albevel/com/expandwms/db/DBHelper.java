package albevel.com.expandwms.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import albevel.com.expandwms.model.Bin;
import albevel.com.expandwms.model.PickWMSCodes;
import albevel.com.expandwms.model.Product;
import albevel.com.expandwms.model.PutawayWMSCodes;
import albevel.com.expandwms.model.Store;

/**
 * Owns the schema of expand_wms.db and the insert helpers for master data and WMS codes. Each
 * insert method opens the writable database, writes one row and closes the database again.
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "expand_wms.db";
    private static final String TAG = "DBHelper";
    public static final String PRODUCTS_TABLE_NAME = "tbl_product_master";
    public static final String PROD_ID = "ProdID";
    public static final String PROD_NAME = "ProdName";
    public static final String PROD_NUM = "ProdNum";
    public static final String PROD_BAR_CODE_NUM = "ProdBarCodeNum";
    public static final String PROD_BAR_CODE_EAN13 = "ProdBarCodeEAN13";
    public static final String PROD_IS_WMS_CODE_APPLICABLE = "ProdIsWMSCodeApplicable";
    public static final String PROD_TYPE_INDEX = "ProdTypeIndex";
    public static final String STATUS = "Status";
    public static final String PROD_TYPE_NAME = "ProdTypeName";
    public static final String CHANNEL_ID = "ChannelID";
    public static final String CHANNEL_NAME = "ChannelName";

    public static final String STORE_MASTER_TABLE_NAME = "tbl_StoreMaster";
    public static final String STORE_ID = "StoreID";
    public static final String STORE_NAME = "StoreName";

    public static final String BIN_MASTER_TABLE_NAME = "tbl_BinMaster";
    public static final String BIN_ID = "BinID";
    public static final String BIN_NUM = "BinNum";
    public static final String BIN_CAPACITY = "BinCapacity";
    public static final String BIN_TYPE = "BinType";
    public static final String DOC_NUM = "DocNum";
    public static final String UOM_ID = "UOMID";
    public static final String DATE_CREATED = "Datecreated";


    public static final String PUTAWAY_WMS_CODES = "tbl_WMSCodes";
    public static final String PICK_WMS_CODES = "WMSCodesPick";
    public static final String BIN_TRANSFER_WMS_CODES = "WMSCodesBinTransfer";
    public static final String WMS_ID = "WMSID";
    public static final String WMS_CODE = "WMSCode";
    public static final String WMS_IN_DOCID = "WMSInDocID";
    public static final String WMS_OUT_DOCID = "WMSOutDocID";
    public static final String WMS_IN_JOBCARDPROCESSID = "WMSInJobCardProcessID";
    public static final String WMS_OUT_JOBCARDPROCESSID = "WMSOutJobCardProcessID";
    public static final String WMS_IN_QTY = "WMSInQty";
    public static final String WMS_OUT_QTY = "WMSOutQty";
    public static final String FROM_BIN_ID = "FromBinID";
    public static final String TO_BIN_ID = "ToBinID";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, and each new
     * version needs its own oldVersion < N block there. A stored version higher than this goes to
     * onDowngrade, which SQLiteOpenHelper rejects with an exception by default.
     */
    public static final int DATABASE_VERSION = 4;
    public static final String COLUMN_ID = "id";

    //Begin product store transactions
    public static final String STORE_QTY = "StoreQty";
    public static final String STACKED_QTY = "StackedQty";
    public static final String BINNED_QTY = "BinnedQty";
    public static final String TOT_BINNED_QTY = "TotBinnedQty";
    public static final String TOT_ORDER_QTY = "TotOrderQty";
    public static final String PROD_STORETRANS_ID = "ProdStoreTransID";
    public static final String DOC_ID = "DocID";
    public static final String PROD_STORETRANS_DATE = "ProdStoreTransDate";
    public static final String DISPATCH_BIN_ID = "DispatchBinID";


    public static final String USER_ID = "UserID";
    public static final String USER_NAME = "UserName";
    public static final String TRAN_TYPE_ID = "TranTypeID";
    public static final String INVOICE_DOC_ID = "InvoiceDocID";
    public static final String INVOICE_NUM = "InvoiceNum";
    public static final String INVOICE_DATE = "InvoiceDate";
    public static final String INVOICE_CUSTOMER_NAME = "InvoiceCustomerName";
    public static final String JOB_CARD_PROCESS_ID = "JobCardProcessID";
    public static final String JOB_CARD_PROCESS_NUM = "JobCardProcessNum";
    private static final String COL_IS_HIGH_PRIORITY = "IsHighPriority";
    public static final String IS_SYNCED = "IsSynced";

    public static final String TABLE_SYNC_LOG = "SyncLog";
    public static final String COL_TABLE_NAME = "TableName";
    public static final String COL_LAST_SYNC_DATE = "SyncDate";

    public static final String TABLE_LOG_FILES = "LogFiles";
    public static final String COL_FILE_TYPE = "FileType";
    public static final String COL_FILE_NAME = "FileName";

    public static final String TABLE_ITEMS_PUTAWAY_PROCESS = "ItemsPutawayProcess";
    public static final String COL_ITEM_BATCH_NUM = "ItemBatchNum";
    public static final String COL_ITEM_ID = "ItemID";

    public static final String TABLE_ITEMS_PICK_PROCESS = "ItemsPickProcess";
    public static final String COL_PROD_DOC_ID = "ProdDocID";
    public static final String COL_PROD_DOC_ITEM_ID = "ProdDocItemID";
    private static final String COL_ITEM_QTY = "ItemQty";

    public static final String TABLE_ITEMS_PROCESS = "ItemsProcess";
    private static final String COL_IS_PROCESSED = "IsProcessed";

    public static final String TABLE_PUTAWAY_CANCEL_ORDER = "PutAwayCancelOrder";
    public static final String COL_CANCELLED_PROD_BINNED_QTY = "CancelledProdBinnedQty";
    private static final String COL_IS_CANCELLED_ORDER = "IsCancelledOrder";

    private static final String TABLE_DOCUMENT_TYEPS = "DocumentTypes";
    private static final String COL_DOC_TYPE_NAME = "DocTypeName";
    private static final String COL_DOC_TYPE_INDEX = "DocTypeIndex";
    private static final String COL_DOC_TYPE_ID = "DocTypeID";
    private static final String COL_DOC_REF_NUM = "DocRefNum";


    public static final String PROD_STORE_TRANSACTIONS = "tbl_ProdStoreTransactions";
    /**
     * Also defines IsHighPriority and DocTypeIndex, which onUpgrade adds with ALTER TABLE to older
     * databases; both definitions must stay the same. ProdStoreTransID is UNIQUE, so a second row
     * with the same id is rejected.
     */
    String queryPutaway = "CREATE TABLE IF NOT EXISTS " + PROD_STORE_TRANSACTIONS + "(" +
            COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, " +
            DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
            PROD_STORETRANS_ID + "  TEXT UNIQUE, "
            + PROD_ID + "  TEXT, "
            + STORE_ID + "  TEXT, "
            + BIN_ID + " TEXT, "
            + STORE_QTY + " INT, "
            + STACKED_QTY + " INT, "
            + BINNED_QTY + " INT, "
            + TOT_ORDER_QTY + " INT, "
            + TOT_BINNED_QTY + " INT, "
            + DOC_ID + " TEXT, "
            + DOC_NUM + " TEXT, "
            + PROD_STORETRANS_DATE + " TIMESTAMP, "
            + DISPATCH_BIN_ID + " TEXT, "
            + CHANNEL_ID + " TEXT, "
            + USER_ID + " TEXT, "
            + USER_NAME + " TEXT, "
            + TRAN_TYPE_ID + " TEXT, "
            + INVOICE_DOC_ID + " TEXT, "
            + INVOICE_NUM + " TEXT, "
            + INVOICE_DATE + " TIMESTAMP, "
            + INVOICE_CUSTOMER_NAME + " TEXT, "
            + JOB_CARD_PROCESS_ID + " TEXT, "
            + JOB_CARD_PROCESS_NUM + " TEXT, "
            + COL_IS_HIGH_PRIORITY + " INT DEFAULT 0, "
            + COL_DOC_TYPE_INDEX + " TEXT, "
            + IS_SYNCED + " INT DEFAULT 0" + ");";

    //Begin product store A/c bin transactions
    public static final String PROD_STORE_TRANSACTIONS_BIN_TRANSFER = "ProductStoreTransactionBinTransfer";
    /**
     * TranTypeID has INT affinity here but TEXT in tbl_ProdStoreTransactions, so a numeric string
     * written here is stored as an integer.
     */
    String queryProdStoreBinTransfer = "CREATE TABLE IF NOT EXISTS " + PROD_STORE_TRANSACTIONS_BIN_TRANSFER + "(" +
            COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, " +
            DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
            PROD_STORETRANS_ID + "  TEXT UNIQUE, "
            + PROD_ID + "  TEXT, "
            + STORE_ID + "  TEXT, "
            + DOC_ID + " TEXT, "
            + BIN_ID + " TEXT, "
            + STORE_QTY + " INT, "
            + STACKED_QTY + " INT, "
            + BINNED_QTY + " INT, "
            + PROD_STORETRANS_DATE + " TIMESTAMP, "
            + DISPATCH_BIN_ID + " TEXT, "
            + CHANNEL_ID + " TEXT, "
            + USER_ID + " TEXT, "
            + USER_NAME + " TEXT, "
            + TRAN_TYPE_ID + " INT, "
            + JOB_CARD_PROCESS_ID + " TEXT, "
            + JOB_CARD_PROCESS_NUM + " TEXT, "
            + IS_SYNCED + " INT DEFAULT 0" + ");";


    //Begin sync logs
    String querySyncLog = "CREATE TABLE IF NOT EXISTS " + TABLE_SYNC_LOG + "(" +
            COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, " +
            DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
            COL_TABLE_NAME + " TEXT, "
            + COL_LAST_SYNC_DATE + " TEXT" + ");";

    //Begin Log Files
    String queryLogFile = "CREATE TABLE IF NOT EXISTS " + TABLE_LOG_FILES + "(" +
            COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, " +
            DATE_CREATED + " TEXT, " +
            COL_FILE_TYPE + " TEXT, "
            + COL_FILE_NAME + " TEXT, "
            + USER_NAME + " TEXT, "
            + IS_SYNCED + "  INT DEFAULT 0" + ");";

    //Items Putaway Process
    String queryItemsPutawayProcess = "CREATE TABLE IF NOT EXISTS " + TABLE_ITEMS_PUTAWAY_PROCESS + "(" +
            COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, " +
            DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
            COL_ITEM_BATCH_NUM + " TEXT, "
            + BIN_NUM + " TEXT, "
            + DOC_NUM + " TEXT, "
            + COL_ITEM_ID + " TEXT UNIQUE, "
            + BIN_ID + " TEXT, "
            + DOC_ID + " TEXT, "
            + CHANNEL_ID + " TEXT, "
            + USER_NAME + " TEXT, "
            + IS_SYNCED + "  INT DEFAULT 1" + ");";


    //Items Pick Process
    String queryItemsPickProcess = "CREATE TABLE IF NOT EXISTS " + TABLE_ITEMS_PICK_PROCESS + "(" +
            COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, " +
            DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
            COL_ITEM_BATCH_NUM + " TEXT, "
            + BIN_NUM + " TEXT, "
            + DOC_NUM + " TEXT, "
            + COL_ITEM_ID + " TEXT, "
            + BIN_ID + " TEXT, "
            + DOC_ID + " TEXT, "
            + COL_DOC_REF_NUM + " TEXT , "
            + COL_PROD_DOC_ID + " TEXT, "
            + COL_PROD_DOC_ITEM_ID + " TEXT UNIQUE, "
            + COL_ITEM_QTY + " INT , "
            + CHANNEL_ID + " TEXT, "
            + USER_NAME + " TEXT, "
            + IS_SYNCED + "  INT DEFAULT 1" + ");";


    //Items Process
    String queryItemsProcess = "CREATE TABLE IF NOT EXISTS " + TABLE_ITEMS_PROCESS + "(" +
            COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, " +
            DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
            COL_ITEM_BATCH_NUM + " TEXT, "
            + BIN_NUM + " TEXT, "
            + DOC_NUM + " TEXT, "
            + COL_ITEM_ID + " TEXT, "
            + BIN_ID + " TEXT, "
            + DOC_ID + " TEXT, "
            + COL_DOC_REF_NUM + " TEXT , "
            + COL_PROD_DOC_ID + " TEXT, "
            + COL_PROD_DOC_ITEM_ID + " TEXT UNIQUE, "
            + COL_IS_PROCESSED + " INT DEFAULT 0, "
            + COL_ITEM_QTY + " INT , "
            + CHANNEL_ID + " TEXT, "
            + USER_NAME + " TEXT, "
            + IS_SYNCED + "  INT DEFAULT 1" + ");";

    //Putaway Cancel Order
    String queryPutawayCancel = "CREATE TABLE IF NOT EXISTS " + TABLE_PUTAWAY_CANCEL_ORDER + "(" +
            COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, " +
            DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
            PROD_STORETRANS_ID + "  TEXT UNIQUE, "
            + PROD_ID + "  TEXT, "
            + STORE_ID + "  TEXT, "
            + BIN_ID + " TEXT, "
            + STORE_QTY + " INT, "
            + STACKED_QTY + " INT, "
            + BINNED_QTY + " INT, "
            + TOT_ORDER_QTY + " INT, "
            + TOT_BINNED_QTY + " INT, "
            + COL_CANCELLED_PROD_BINNED_QTY + " INT, "
            + DOC_ID + " TEXT, "
            + DOC_NUM + " TEXT, "
            + PROD_STORETRANS_DATE + " TIMESTAMP, "
            + DISPATCH_BIN_ID + " TEXT, "
            + CHANNEL_ID + " TEXT, "
            + USER_ID + " TEXT, "
            + USER_NAME + " TEXT, "
            + TRAN_TYPE_ID + " TEXT, "
            + INVOICE_DOC_ID + " TEXT, "
            + INVOICE_NUM + " TEXT, "
            + INVOICE_DATE + " TIMESTAMP, "
            + INVOICE_CUSTOMER_NAME + " TEXT, "
            + JOB_CARD_PROCESS_ID + " TEXT, "
            + JOB_CARD_PROCESS_NUM + " TEXT, "
            + COL_IS_CANCELLED_ORDER + " TEXT, "
            + IS_SYNCED + " INT DEFAULT 0" + ");";

    //Document Types
    String queryDocumentTypes = "CREATE TABLE IF NOT EXISTS " + TABLE_DOCUMENT_TYEPS + "(" +
            COLUMN_ID + " INTEGER  PRIMARY KEY NOT NULL, " +
            DATE_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP, " +
            COL_DOC_TYPE_NAME + " TEXT, "
            + COL_DOC_TYPE_INDEX + " TEXT , "
            + COL_DOC_TYPE_ID + " TEXT" + ");";


    //Add high priority column
    String queryAddHighPriorityColumn = "ALTER TABLE " + PROD_STORE_TRANSACTIONS + " ADD COLUMN " + COL_IS_HIGH_PRIORITY + " INT DEFAULT 0;";


    //Add doc type column
    String queryAddDocTypeIndex = "ALTER TABLE " + PROD_STORE_TRANSACTIONS + " ADD COLUMN " + COL_DOC_TYPE_INDEX + " TEXT;";



    /**
     * Used only to show toasts when creating or upgrading the schema fails.
     */
    private Context context = null;
    private int totPendingQty = 0;
    private String channelId, userName;


    public boolean IS_ALLOCATED_WMS = false;
    public String WMSInDocID, WMSInJobCardProcessID, BinID, ProdNum, ProdID;

    /**
     * Both constructors name the same file and version; the database itself is opened on the first
     * getWritableDatabase call, not here.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Keeps channelId and userName for later calls; the single-argument constructor leaves both
     * null.
     */
    public DBHelper(Context context, String channelId, String userName) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.channelId = channelId;
        this.userName = userName;
    }

    /**
     * Runs only when expand_wms.db does not exist yet. Such a database starts at DATABASE_VERSION
     * and never passes through onUpgrade, so every column an upgrade adds must also be defined
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // One failing statement ends this try, so the tables after it in the sequence are not
        // created; the error is only logged and shown as a toast.
        try {
            db.execSQL(querySyncLog);
            // Table Creation
            // Products Table
            StringBuilder productTableSql = new StringBuilder();
            productTableSql.append("create table if not exists ");
            productTableSql.append(PRODUCTS_TABLE_NAME).append(" (");
            // INTEGER PRIMARY KEY makes id the rowid; SQLite assigns it on insert, and it is the
            // value insertOrThrow returns.
            productTableSql.append(COLUMN_ID).append(" INTEGER  primary key not null, ");
            // CURRENT_TIMESTAMP stores UTC as text in the form YYYY-MM-DD HH:MM:SS.
            productTableSql.append(DATE_CREATED).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ");
            productTableSql.append(STATUS).append(" INTEGER DEFAULT 1, ");
            // ProdID is UNIQUE. insertProduct uses insertOrThrow, so a repeated ProdID is rejected
            // and the existing row stays unchanged.
            productTableSql.append(PROD_ID).append(" TEXT UNIQUE, ");
            productTableSql.append(PROD_NAME).append(" text, ");
            productTableSql.append(PROD_NUM).append(" text, ");
            productTableSql.append(PROD_BAR_CODE_NUM).append(" TEXT, ");
            productTableSql.append(PROD_BAR_CODE_EAN13).append(" TEXT, ");
            productTableSql.append(PROD_IS_WMS_CODE_APPLICABLE).append(" INT DEFAULT 0, ");
            productTableSql.append(PROD_TYPE_INDEX).append(" INT, ");
            productTableSql.append(PROD_TYPE_NAME).append(" TEXT, ");
            productTableSql.append(CHANNEL_ID).append(" TEXT, ");
            productTableSql.append(CHANNEL_NAME).append(" TEXT);");
            db.execSQL(productTableSql.toString());


            //Stores Table
            StringBuilder storeMasterTableSql = new StringBuilder();
            storeMasterTableSql.append("create table if not exists ");
            storeMasterTableSql.append(STORE_MASTER_TABLE_NAME).append(" (");
            storeMasterTableSql.append(COLUMN_ID).append(" INTEGER  primary key not null, ");
            storeMasterTableSql.append(DATE_CREATED).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ");
            storeMasterTableSql.append(STORE_ID).append(" TEXT UNIQUE, ");
            storeMasterTableSql.append(STORE_NAME).append(" TEXT);");
            db.execSQL(storeMasterTableSql.toString());

            //Bin Table
            StringBuilder binMasterTableSql = new StringBuilder();
            binMasterTableSql.append("create table if not exists ");
            binMasterTableSql.append(BIN_MASTER_TABLE_NAME).append(" (");
            binMasterTableSql.append(COLUMN_ID).append(" INTEGER  primary key not null, ");
            binMasterTableSql.append(DATE_CREATED).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ");
            binMasterTableSql.append(BIN_ID).append(" TEXT UNIQUE, ");
            binMasterTableSql.append(BIN_NUM).append(" TEXT, ");
            binMasterTableSql.append(STORE_ID).append(" TEXT, ");
            binMasterTableSql.append(BIN_CAPACITY).append(" INT, ");
            binMasterTableSql.append(BIN_TYPE).append(" INT, ");
            binMasterTableSql.append(DOC_NUM).append(" TEXT, ");
            binMasterTableSql.append(UOM_ID).append(" TEXT);");
            db.execSQL(binMasterTableSql.toString());

            //Putaway WMS Codes
            StringBuilder putawayWmsCodes = new StringBuilder();
            putawayWmsCodes.append("create table if not exists ");
            putawayWmsCodes.append(PUTAWAY_WMS_CODES).append(" (");
            putawayWmsCodes.append(COLUMN_ID).append(" INTEGER  primary key not null, ");
            putawayWmsCodes.append(DATE_CREATED).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ");
            // WMSID is UNIQUE per table, so inserting a code whose WMSID is already present fails
            // with a constraint error.
            putawayWmsCodes.append(WMS_ID).append(" TEXT UNIQUE, ");
            putawayWmsCodes.append(WMS_CODE).append(" TEXT, ");
            putawayWmsCodes.append(WMS_IN_DOCID).append(" TEXT, ");
            putawayWmsCodes.append(WMS_OUT_DOCID).append(" TEXT, ");
            putawayWmsCodes.append(WMS_IN_JOBCARDPROCESSID).append(" TEXT, ");
            putawayWmsCodes.append(WMS_OUT_JOBCARDPROCESSID).append(" TEXT, ");
            putawayWmsCodes.append(WMS_IN_QTY).append(" INTEGER , ");
            putawayWmsCodes.append(WMS_OUT_QTY).append(" INTEGER, ");
            putawayWmsCodes.append(CHANNEL_ID).append(" TEXT, ");
            putawayWmsCodes.append(PROD_ID).append(" TEXT, ");
            putawayWmsCodes.append(BIN_ID).append(" TEXT, ");
            // The default 0 applies only when IsSynced is omitted; insertPutawayWMSCodes and
            // insertPickWMSCodes always write 1.
            putawayWmsCodes.append(IS_SYNCED).append(" INTEGER DEFAULT 0);");
            db.execSQL(putawayWmsCodes.toString());

            //Pick WMS Codes
            StringBuilder pickWmsCodes = new StringBuilder();
            pickWmsCodes.append("create table if not exists ");
            pickWmsCodes.append(PICK_WMS_CODES).append(" (");
            pickWmsCodes.append(COLUMN_ID).append(" INTEGER  primary key not null, ");
            pickWmsCodes.append(DATE_CREATED).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ");
            pickWmsCodes.append(WMS_ID).append(" TEXT UNIQUE, ");
            pickWmsCodes.append(WMS_CODE).append(" TEXT, ");
            pickWmsCodes.append(WMS_IN_DOCID).append(" TEXT, ");
            pickWmsCodes.append(WMS_OUT_DOCID).append(" TEXT, ");
            pickWmsCodes.append(WMS_IN_JOBCARDPROCESSID).append(" TEXT, ");
            pickWmsCodes.append(WMS_OUT_JOBCARDPROCESSID).append(" TEXT, ");
            pickWmsCodes.append(WMS_IN_QTY).append(" INTEGER, ");
            pickWmsCodes.append(WMS_OUT_QTY).append(" INTEGER, ");
            pickWmsCodes.append(CHANNEL_ID).append(" TEXT, ");
            pickWmsCodes.append(PROD_ID).append(" TEXT, ");
            pickWmsCodes.append(BIN_ID).append(" TEXT, ");
            pickWmsCodes.append(IS_SYNCED).append(" INTEGER DEFAULT 0);");
            db.execSQL(pickWmsCodes.toString());

            //Bin Transfer WMS Codes
            StringBuilder binTransferWmsCodes = new StringBuilder();
            binTransferWmsCodes.append("create table if not exists ");
            binTransferWmsCodes.append(BIN_TRANSFER_WMS_CODES).append(" (");
            binTransferWmsCodes.append(COLUMN_ID).append(" INTEGER  primary key not null, ");
            binTransferWmsCodes.append(DATE_CREATED).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ");
            binTransferWmsCodes.append(WMS_ID).append(" TEXT UNIQUE, ");
            binTransferWmsCodes.append(WMS_CODE).append(" TEXT, ");
            binTransferWmsCodes.append(WMS_IN_DOCID).append(" TEXT, ");
            binTransferWmsCodes.append(WMS_OUT_DOCID).append(" TEXT, ");
            binTransferWmsCodes.append(BIN_ID).append(" TEXT, ");
            binTransferWmsCodes.append(PROD_ID).append(" TEXT, ");
            binTransferWmsCodes.append(WMS_IN_QTY).append(" INTEGER DEFAULT 0, ");
            binTransferWmsCodes.append(WMS_OUT_QTY).append(" INTEGER DEFAULT 0, ");
            binTransferWmsCodes.append(FROM_BIN_ID).append(" TEXT, ");
            // ToBinID has INTEGER affinity while FromBinID is TEXT. A numeric string written to
            // ToBinID is stored as an integer, and a row inserted without it reads 0 rather than
            // null.
            binTransferWmsCodes.append(TO_BIN_ID).append(" INTEGER DEFAULT 0, ");
            binTransferWmsCodes.append(CHANNEL_ID).append(" TEXT, ");
            binTransferWmsCodes.append(IS_SYNCED).append(" INTEGER DEFAULT 0);");
            db.execSQL(binTransferWmsCodes.toString());

            //Bin/Doc wise products for Putaway
            db.execSQL(queryPutaway);

            //Bin/Doc wise products for bin transfer
            db.execSQL(queryProdStoreBinTransfer);

            //Log table
            db.execSQL(queryLogFile);

            //Items Putaway Process
            db.execSQL(queryItemsPutawayProcess);

            //Items Pick Process
            db.execSQL(queryItemsPickProcess);

            //Items Process
            db.execSQL(queryItemsProcess);

            // PutAwayCancel Order
            db.execSQL(queryPutawayCancel);

            //Document Types
            db.execSQL(queryDocumentTypes);


        } catch (Exception c) {
            Log.e(TAG, c.toString());
            Toast.makeText(context, c.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs instead of onCreate when the file on disk has a version below DATABASE_VERSION. The
     * blocks are cumulative, not exclusive: a version 1 database passes through all three, a
     * version 3 database only through the last.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Errors are logged and shown, not rethrown, so onUpgrade still returns normally and
        // SQLiteOpenHelper records DATABASE_VERSION as the stored version.
        try {
            if (oldVersion < 2) {
                // LogFiles gives Datecreated no default, unlike the other tables, so the writer of
                // each log row has to supply it.
                db.execSQL(queryLogFile);
                Log.i(TAG, "onUpgrade: upgraded to v2.");
            }

            // A CREATE TABLE IF NOT EXISTS that an earlier block already ran is a no-op here, so
            // each block can list every table its version needs.
            if (oldVersion < 3) {
                db.execSQL(queryLogFile);

                //Items Putaway Process
                db.execSQL(queryItemsPutawayProcess);

                //Items Pick Process
                db.execSQL(queryItemsPickProcess);

                //Items Process
                db.execSQL(queryItemsProcess);

                //Putaway cancel order
                db.execSQL(queryPutawayCancel);

                //Add high priority column
                db.execSQL(queryAddHighPriorityColumn);

                Log.i(TAG, "onUpgrade: upgraded to v3.");
            }

            // A fresh install never reaches the two ALTER TABLE statements below, because onCreate
            // already defines IsHighPriority and DocTypeIndex on tbl_ProdStoreTransactions. Unlike
            // CREATE TABLE IF NOT EXISTS, ADD COLUMN raises an error when the column is already
            // present, and the first error skips every later statement in this method.
            if (oldVersion < 4) {
                db.execSQL(queryLogFile);

                //Items Putaway Process
                db.execSQL(queryItemsPutawayProcess);

                //Items Pick Process
                db.execSQL(queryItemsPickProcess);

                //Items Process
                db.execSQL(queryItemsProcess);

                //Putaway cancel order
                db.execSQL(queryPutawayCancel);

                //Doc types
                db.execSQL(queryDocumentTypes);

                //Add high priority column
                db.execSQL(queryAddHighPriorityColumn);

                //Add doc type index column
                db.execSQL(queryAddDocTypeIndex);

                Log.i(TAG, "onUpgrade: upgraded to v4.");
            }
        } catch (Exception c) {
            Log.e(TAG, c.toString());
            Toast.makeText(context, c.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public int getTotPendingQty() {
        return totPendingQty;
    }

    /**
     * Returns the new row id, or 0 when the insert throws. That covers a duplicate ProdID and a
     * null productInfo, since the NullPointerException is caught as well.
     */
    public long insertProduct(Product productInfo) {
        // Opened outside the try, so a failure to open the database reaches the caller instead of
        // returning 0.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0l;

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(STATUS, productInfo.getStatus());
            contentValues.put(PROD_ID, productInfo.getProdID());
            contentValues.put(PROD_NAME, productInfo.getProdName());
            contentValues.put(PROD_NUM, productInfo.getProdNum());
            contentValues.put(PROD_BAR_CODE_NUM, productInfo.getProdBarCodeNum());
            contentValues.put(PROD_BAR_CODE_EAN13, productInfo.getProdBarCodeEAN13());
            contentValues.put(PROD_IS_WMS_CODE_APPLICABLE, productInfo.getProdIsWMSCodeApplicable());
            contentValues.put(PROD_TYPE_INDEX, productInfo.getProdTypeIndex());
            contentValues.put(PROD_TYPE_NAME, productInfo.getProdTypeName());
            contentValues.put(CHANNEL_ID, productInfo.getChannelID());
            contentValues.put(CHANNEL_NAME, productInfo.getChannelName());
            result = db.insertOrThrow(PRODUCTS_TABLE_NAME, null, contentValues);
        } catch (Exception c) {
            // Failures are logged at info level and reported to the caller only through the 0
            // return.
            Log.i(TAG, c.toString());
        }

        // Closes the database opened above; the next helper call opens it again.
        db.close();
        return result;
    }

    /**
     * Returns the row id, or 0 if the insert fails, for example on a StoreID that is already
     * stored.
     */
    public long insertStoreMaster(Store storeInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0l;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(STORE_ID, storeInfo.getStoreID());
            contentValues.put(STORE_NAME, storeInfo.getStoreName());
            result = db.insertOrThrow(STORE_MASTER_TABLE_NAME, null, contentValues);
        } catch (Exception c) {
            Log.i(TAG, c.toString());
        }
        db.close();
        return result;
    }

    /**
     * Returns the row id, or 0 if the insert fails, for example on a BinID that is already stored.
     */
    public long insertBinMaster(Bin binInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0l;

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(BIN_ID, binInfo.getBinID());
            contentValues.put(BIN_NUM, binInfo.getBinNum());
            contentValues.put(STORE_ID, binInfo.getStoreID());
            contentValues.put(BIN_CAPACITY, binInfo.getBinCapacity());
            contentValues.put(BIN_TYPE, binInfo.getBinType());
            contentValues.put(DOC_NUM, binInfo.getDocNum());
            contentValues.put(UOM_ID, binInfo.getUOMID());
            result = db.insertOrThrow(BIN_MASTER_TABLE_NAME, null, contentValues);
        } catch (Exception c) {
            Log.i(TAG, c.toString());
        }

        db.close();
        return result;
    }

    /**
     * Writes one putaway code with IsSynced set to 1. No date is written, so Datecreated takes its
     * default. Returns the row id, or 0 on a duplicate WMSID or any other failure.
     */
    public long insertPutawayWMSCodes(PutawayWMSCodes putawayWMSCodesInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0l;

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(PROD_ID, putawayWMSCodesInfo.getProdID());
            contentValues.put(BIN_ID, putawayWMSCodesInfo.getBinID());
            contentValues.put(WMS_ID, putawayWMSCodesInfo.getWMSID());
            contentValues.put(WMS_CODE, putawayWMSCodesInfo.getWMSCode());
            contentValues.put(WMS_IN_DOCID, putawayWMSCodesInfo.getWMSInDocID());
            contentValues.put(WMS_OUT_DOCID, putawayWMSCodesInfo.getWMSOutDocID());
            contentValues.put(WMS_IN_JOBCARDPROCESSID, putawayWMSCodesInfo.getWMSInJobCardProcessID());
            contentValues.put(WMS_OUT_JOBCARDPROCESSID, putawayWMSCodesInfo.getWMSOutJobCardProcessID());
            contentValues.put(WMS_OUT_QTY, putawayWMSCodesInfo.getWMSOutQty());
            contentValues.put(WMS_IN_QTY, putawayWMSCodesInfo.getWMSInQty());
            contentValues.put(CHANNEL_ID, putawayWMSCodesInfo.getChannelID());
            // Overrides the column default of 0.
            contentValues.put(IS_SYNCED, "1");
            result = db.insertOrThrow(PUTAWAY_WMS_CODES, null, contentValues);
        } catch (Exception c) {
            Log.i(TAG, c.toString());
        }

        db.close();
        return result;
    }

    /**
     * Same as insertPutawayWMSCodes but into WMSCodesPick. Uniqueness is per table, so the same
     * WMSID can exist in both tables.
     */
    public long insertPickWMSCodes(PickWMSCodes pickWMSCodesInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0l;

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(PROD_ID, pickWMSCodesInfo.getProdID());
            contentValues.put(BIN_ID, pickWMSCodesInfo.getBinID());
            contentValues.put(WMS_ID, pickWMSCodesInfo.getWMSID());
            contentValues.put(WMS_CODE, pickWMSCodesInfo.getWMSCode());
            contentValues.put(WMS_IN_DOCID, pickWMSCodesInfo.getWMSInDocID());
            contentValues.put(WMS_OUT_DOCID, pickWMSCodesInfo.getWMSOutDocID());
            contentValues.put(WMS_IN_JOBCARDPROCESSID, pickWMSCodesInfo.getWMSInJobCardProcessID());
            contentValues.put(WMS_OUT_JOBCARDPROCESSID, pickWMSCodesInfo.getWMSOutJobCardProcessID());
            contentValues.put(WMS_OUT_QTY, pickWMSCodesInfo.getWMSOutQty());
            contentValues.put(WMS_IN_QTY, pickWMSCodesInfo.getWMSInQty());
            contentValues.put(CHANNEL_ID, pickWMSCodesInfo.getChannelID());
            // Overrides the column default of 0, as in insertPutawayWMSCodes.
            contentValues.put(IS_SYNCED, "1");
            result = db.insertOrThrow(PICK_WMS_CODES, null, contentValues);
        } catch (Exception c) {
            Log.i(TAG, c.toString());
        }

        db.close();
        return result;
    }

}
