/*
 * Keeps the device's local SQLite copy of warehouse data and runs the reads and writes the app
 * makes against it. That data is product, store and bin masters, the WMS codes scanned per unit,
 * and the product store transactions that carry StoreQty, StackedQty and BinnedQty per document
 * line. onCreate builds fifteen tables from the constants and query strings, and onUpgrade replays
 * CREATE TABLE IF NOT EXISTS and ALTER TABLE steps by stored version. Many queries filter by the
 * channelId and userName given to the three-argument constructor. Rows inserted from model objects
 * get IsSynced 1, local updates set it to 0, and several getAll and delete methods act on the 0
 * rows. Some lookups leave results in public fields or totPendingQty for the caller to read right
 * after the call.
 */
package albevel.com.expandwms.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import albevel.com.expandwms.model.Bin;
import albevel.com.expandwms.model.BinTransferProdStore;
import albevel.com.expandwms.model.BinTransferSummery;
import albevel.com.expandwms.model.BinTransferWMS;
import albevel.com.expandwms.model.DocumentFiles;
import albevel.com.expandwms.model.ItemPickProcess;
import albevel.com.expandwms.model.ItemProcess;
import albevel.com.expandwms.model.ItemsPutawayProcess;
import albevel.com.expandwms.model.PickBin;
import albevel.com.expandwms.model.PickSummery;
import albevel.com.expandwms.model.PickWMSCodes;
import albevel.com.expandwms.model.ProdStorePickingSummary;
import albevel.com.expandwms.model.ProdStoreSortingSummary;
import albevel.com.expandwms.model.ProdStoreTransSummery;
import albevel.com.expandwms.model.ProdStoreTransaction;
import albevel.com.expandwms.model.ProdTrackerSumery;
import albevel.com.expandwms.model.Product;
import albevel.com.expandwms.model.PutawayWMSCodes;
import albevel.com.expandwms.model.Stacklist;
import albevel.com.expandwms.model.Store;
import albevel.com.expandwms.model.SyncLog;
import albevel.com.expandwms.model.adapterobj.DoubleTextObj;
import albevel.com.expandwms.model.docidlist.CancelledDocID;
import albevel.com.expandwms.model.doclastupdateddate.DocumentUpdatedDate;
import albevel.com.expandwms.model.document.Document;
import albevel.com.expandwms.model.documenttypes.DocumentTypes;
import albevel.com.expandwms.model.ordersearch.OrderSearchData;
import albevel.com.expandwms.model.ordersearch.OrderSummery;
import albevel.com.expandwms.model.print.OrderRow;
import albevel.com.expandwms.model.productstoretransaction.ProductStoreTransaction;
import albevel.com.expandwms.model.putawaycancelled.CancelledPutawayData;
import albevel.com.expandwms.utility.Library;

import java.util.ArrayList;
import java.util.List;

/**
 * As a SQLiteOpenHelper, the file is opened lazily by the first getReadableDatabase or
 * getWritableDatabase call, which also runs onCreate or onUpgrade when needed. Many methods close
 * the database when they finish, so the next call reopens it through the helper. Methods that
 * return a Cursor instead leave reading and closing to the caller.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Every instance opens this same file, whatever channel and user it was built for, so rows of
     * all users share the tables and only the WHERE clauses separate them.
     */
    public static final String DATABASE_NAME = "expand_wms.db";
    private static final String TAG = "DBHelper";
    /**
     * Many queries below spell table and column names as literals instead of going through these
     * constants. Renaming a constant therefore changes the CREATE statements but not those
     * queries, and both must be kept in step by hand.
     */
    public static final String PRODUCTS_TABLE_NAME = "tbl_product_master";
    public static final String PROD_ID = "ProdID";
    public static final String PROD_NAME = "ProdName";
    public static final String PROD_NUM = "ProdNum";
    public static final String PROD_BAR_CODE_NUM = "ProdBarCodeNum";
    public static final String PROD_BAR_CODE_EAN13 = "ProdBarCodeEAN13";
    /**
     * Stored as INT DEFAULT 0. isWMSApplicable and getPutBinProducts compare it with the text "1",
     * while getPutawayPickWMSProductCount compares it with the number 1.
     */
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


    /**
     * Table of putaway WMS codes. The pick and bin transfer code tables below share its core
     * columns, and the bin transfer table adds FromBinID and ToBinID to track a unit moving
     * between bins.
     */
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
     * Raising this makes SQLiteOpenHelper call onUpgrade with the stored version as oldVersion. A
     * new version therefore needs its own block there, and onCreate must also build the same final
     * schema for fresh installs, because onCreate alone runs on a new file.
     */
    public static final int DATABASE_VERSION = 4;
    /**
     * INTEGER PRIMARY KEY of every table, so it is the SQLite rowid. The row ids returned by the
     * insert methods are this value.
     */
    public static final String COLUMN_ID = "id";

    //Begin product store transactions
    public static final String STORE_QTY = "StoreQty";
    /**
     * Per transaction row, StoreQty is the total, StackedQty the part already stacked and
     * BinnedQty the part already binned. Many queries treat a row as open while StoreQty exceeds
     * StackedQty plus BinnedQty, using IFNULL to count a null as 0.
     */
    public static final String STACKED_QTY = "StackedQty";
    public static final String BINNED_QTY = "BinnedQty";
    /**
     * TotBinnedQty is written document-wide by updateTotBinnedQty, so every row of a document
     * carries the same figure. isReadyForshipping compares its sum with the sum of TotOrderQty.
     */
    public static final String TOT_BINNED_QTY = "TotBinnedQty";
    public static final String TOT_ORDER_QTY = "TotOrderQty";
    public static final String PROD_STORETRANS_ID = "ProdStoreTransID";
    public static final String DOC_ID = "DocID";
    public static final String PROD_STORETRANS_DATE = "ProdStoreTransDate";
    public static final String DISPATCH_BIN_ID = "DispatchBinID";


    public static final String USER_ID = "UserID";
    public static final String USER_NAME = "UserName";
    /**
     * In tbl_ProdStoreTransactions, the putaway methods read TranTypeID 1 rows and the pick and
     * sort methods read TranTypeID 0 rows. In ProductStoreTransactionBinTransfer, the from-bin
     * methods read 1 and the to-bin methods read 0.
     */
    public static final String TRAN_TYPE_ID = "TranTypeID";
    public static final String INVOICE_DOC_ID = "InvoiceDocID";
    public static final String INVOICE_NUM = "InvoiceNum";
    public static final String INVOICE_DATE = "InvoiceDate";
    public static final String INVOICE_CUSTOMER_NAME = "InvoiceCustomerName";
    public static final String JOB_CARD_PROCESS_ID = "JobCardProcessID";
    public static final String JOB_CARD_PROCESS_NUM = "JobCardProcessNum";
    /**
     * Ordering key in the pick and sort queries: ORDER BY IsHighPriority DESC puts flagged rows
     * first. updateOrderPriority sets it for a whole document.
     */
    private static final String COL_IS_HIGH_PRIORITY = "IsHighPriority";
    /**
     * Inserts from model objects store 1 and local updates store 0. The getAll methods of the
     * transaction and code tables collect the 0 rows. In the item tables the same rule makes
     * IsSynced '1' mark an item not yet updated on the device, which the waiting-item counts read.
     */
    public static final String IS_SYNCED = "IsSynced";

    /**
     * One row per table name. insertSyncLogData keeps it as an upsert keyed on TableName, and
     * getSyncLogData reads it back.
     */
    public static final String TABLE_SYNC_LOG = "SyncLog";
    public static final String COL_TABLE_NAME = "TableName";
    public static final String COL_LAST_SYNC_DATE = "SyncDate";

    /**
     * Log file names per user. addLogFiles fills UserName from the instance, not from the file
     * object.
     */
    public static final String TABLE_LOG_FILES = "LogFiles";
    public static final String COL_FILE_TYPE = "FileType";
    public static final String COL_FILE_NAME = "FileName";

    public static final String TABLE_ITEMS_PUTAWAY_PROCESS = "ItemsPutawayProcess";
    public static final String COL_ITEM_BATCH_NUM = "ItemBatchNum";
    public static final String COL_ITEM_ID = "ItemID";

    /**
     * Pick lines per item and document. ProdDocItemID is the UNIQUE key, so one item may appear on
     * several document lines.
     */
    public static final String TABLE_ITEMS_PICK_PROCESS = "ItemsPickProcess";
    public static final String COL_PROD_DOC_ID = "ProdDocID";
    public static final String COL_PROD_DOC_ITEM_ID = "ProdDocItemID";
    private static final String COL_ITEM_QTY = "ItemQty";

    /**
     * Same columns as the pick table plus IsProcessed. updateItemsProcess and rollbackItemsProcess
     * flip that flag together with IsSynced.
     */
    public static final String TABLE_ITEMS_PROCESS = "ItemsProcess";
    private static final String COL_IS_PROCESSED = "IsProcessed";

    /**
     * Cancelled order lines. CancelledProdBinnedQty counts what has been binned back, and a line
     * counts as finished once that reaches StoreQty.
     */
    public static final String TABLE_PUTAWAY_CANCEL_ORDER = "PutAwayCancelOrder";
    public static final String COL_CANCELLED_PROD_BINNED_QTY = "CancelledProdBinnedQty";
    private static final String COL_IS_CANCELLED_ORDER = "IsCancelledOrder";

    /**
     * Lookup of document types, filled by insertDocumentTypes and read by getDocumentTypes through
     * a raw IN list of DocTypeIndex values.
     */
    private static final String TABLE_DOCUMENT_TYPES = "DocumentTypes";
    private static final String COL_DOC_TYPE_NAME = "DocTypeName";
    private static final String COL_DOC_TYPE_INDEX = "DocTypeIndex";
    private static final String COL_DOC_TYPE_ID = "DocTypeID";
    private static final String COL_DOC_REF_NUM = "DocRefNum";


    public static final String PROD_STORE_TRANSACTIONS = "tbl_ProdStoreTransactions";
    /**
     * Column order here fixes the positions that getPutawayRecords and both
     * getAllProdStoreTransRecord methods read with getString(n): ProdStoreTransID is 2, TranTypeID
     * 18, JobCardProcessNum 24 and IsSynced 27. A column inserted anywhere but the end shifts
     * them. ProdStoreTransID is UNIQUE, so inserting an ID twice makes insertOrThrow fail.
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
     * Holds the same quantity columns as the putaway table but no order totals, invoice fields or
     * IsHighPriority. ProdStoreTransID is UNIQUE here too. The from-bin queries read TranTypeID 1
     * rows and the to-bin queries TranTypeID 0 rows.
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
    String queryDocumentTypes = "CREATE TABLE IF NOT EXISTS " + TABLE_DOCUMENT_TYPES + "(" +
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
     * Used for the Toast shown when onCreate or onUpgrade fails.
     */
    private Context context = null;
    /**
     * Written by getPutBinProducts and getStackingSummery as the sum of the quantities they
     * listed, and read through getTotPendingQty. getStackingSummery writes it only when its query
     * returned rows, so an earlier value can survive a call that found nothing.
     */
    private int totPendingQty = 0;
    /**
     * Set only by the three-argument constructor. The filtered queries bind them as ChannelID and
     * UserName, so an instance built with the one-argument constructor leaves both null.
     */
    private String channelId, userName;


    /**
     * Output of isExistingPutawayWMS: true when the code's row had a ProdID, a BinID and a product
     * number.
     */
    public boolean IS_ALLOCATED_WMS = false;
    /**
     * Output fields of the lookups. isExistingPutawayWMS sets all five; isExistingPickWMS and
     * isExistingBinTransferWMS set ProdID and ProdNum; searchPickingWMS and isWMSApplicable set
     * ProdNum. The next lookup overwrites them.
     */
    public String WMSInDocID, WMSInJobCardProcessID, BinID, ProdNum, ProdID;

    /**
     * Leaves channelId and userName null, and the channel- and user-filtered queries then bind
     * those nulls.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Ties every filtered query of this instance to one channel and one user.
     */
    public DBHelper(Context context, String channelId, String userName) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.channelId = channelId;
        this.userName = userName;
    }

    /**
     * Runs only when the database file is new. Exceptions are logged and toasted but not rethrown,
     * so SQLiteOpenHelper still commits and stores DATABASE_VERSION even if a table could not be
     * created. The product, store, bin and three WMS code tables are assembled with StringBuilder
     * here; the other tables come from the query fields.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // None of the tables declares a foreign key, so the order of these CREATE statements
            // does not matter.
            db.execSQL(querySyncLog);
            // Table Creation
            // Products Table
            StringBuilder productTableSql = new StringBuilder();
            productTableSql.append("create table if not exists ");
            productTableSql.append(PRODUCTS_TABLE_NAME).append(" (");
            productTableSql.append(COLUMN_ID).append(" INTEGER  primary key not null, ");
            productTableSql.append(DATE_CREATED).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ");
            productTableSql.append(STATUS).append(" INTEGER DEFAULT 1, ");
            // ProdID is UNIQUE, so insertProduct for a product already present fails and returns 0
            // until truncateProductMaster empties the table.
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
            // StoreID is UNIQUE, so a repeated store download returns 0 from insertStoreMaster
            // unless the table was truncated first.
            storeMasterTableSql.append(STORE_ID).append(" TEXT UNIQUE, ");
            storeMasterTableSql.append(STORE_NAME).append(" TEXT);");
            db.execSQL(storeMasterTableSql.toString());

            //Bin Table
            StringBuilder binMasterTableSql = new StringBuilder();
            binMasterTableSql.append("create table if not exists ");
            binMasterTableSql.append(BIN_MASTER_TABLE_NAME).append(" (");
            binMasterTableSql.append(COLUMN_ID).append(" INTEGER  primary key not null, ");
            binMasterTableSql.append(DATE_CREATED).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ");
            // BinID is UNIQUE, but BinNum is not. getBinID, which looks up by BinNum, takes the
            // first matching row.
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
            // WMSID is UNIQUE but WMSCode is not. The update methods match rows by WMSCode, so
            // every row sharing a code changes together.
            putawayWmsCodes.append(WMS_ID).append(" TEXT UNIQUE, ");
            putawayWmsCodes.append(WMS_CODE).append(" TEXT, ");
            putawayWmsCodes.append(WMS_IN_DOCID).append(" TEXT, ");
            putawayWmsCodes.append(WMS_OUT_DOCID).append(" TEXT, ");
            putawayWmsCodes.append(WMS_IN_JOBCARDPROCESSID).append(" TEXT, ");
            putawayWmsCodes.append(WMS_OUT_JOBCARDPROCESSID).append(" TEXT, ");
            // Stays null until updatePutawayWMS mode 0 sets it to 1. getPutBinProducts treats
            // null, 0 and the text 'null' alike as a code not yet put away.
            putawayWmsCodes.append(WMS_IN_QTY).append(" INTEGER , ");
            putawayWmsCodes.append(WMS_OUT_QTY).append(" INTEGER, ");
            putawayWmsCodes.append(CHANNEL_ID).append(" TEXT, ");
            putawayWmsCodes.append(PROD_ID).append(" TEXT, ");
            putawayWmsCodes.append(BIN_ID).append(" TEXT, ");
            putawayWmsCodes.append(IS_SYNCED).append(" INTEGER DEFAULT 0);");
            db.execSQL(putawayWmsCodes.toString());

            //Pick WMS Codes
            StringBuilder pickWmsCodes = new StringBuilder();
            pickWmsCodes.append("create table if not exists ");
            pickWmsCodes.append(PICK_WMS_CODES).append(" (");
            pickWmsCodes.append(COLUMN_ID).append(" INTEGER  primary key not null, ");
            pickWmsCodes.append(DATE_CREATED).append(" TIMESTAMP DEFAULT CURRENT_TIMESTAMP, ");
            // Same UNIQUE WMSID rule as the putaway table; updatePickWMSData and SearchWMSPicking
            // case 4 also match by WMSCode.
            pickWmsCodes.append(WMS_ID).append(" TEXT UNIQUE, ");
            pickWmsCodes.append(WMS_CODE).append(" TEXT, ");
            pickWmsCodes.append(WMS_IN_DOCID).append(" TEXT, ");
            pickWmsCodes.append(WMS_OUT_DOCID).append(" TEXT, ");
            pickWmsCodes.append(WMS_IN_JOBCARDPROCESSID).append(" TEXT, ");
            pickWmsCodes.append(WMS_OUT_JOBCARDPROCESSID).append(" TEXT, ");
            // isExistingPickWMS and searchSortingWMS want WMSInQty 1 with WMSOutQty 0 or null.
            // updatePickWMSData in any mode but 1 sets WMSOutQty to 1.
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
            // Unlike FromBinID, ToBinID has INTEGER affinity and DEFAULT 0, but
            // insertBintransferwms always supplies it. The bin transfer queries treat NULL, '' and
            // the text 'null' or 'NULL' as no bin yet.
            binTransferWmsCodes.append(FROM_BIN_ID).append(" TEXT, ");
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


        } catch (Exception e) {
            Log.e(TAG, e.toString());
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Errors are logged, shown and rethrown, so SQLiteOpenHelper rolls the upgrade back and
        // keeps the old version; the next open runs the upgrade again.
        try {
            // The blocks are cumulative, not else-if. A database at version 1 runs all three; one
            // at version 3 runs only the v4 block. Repeating a CREATE TABLE IF NOT EXISTS across
            // blocks does nothing on a table that already exists.
            if (oldVersion < 2) {
                db.execSQL(queryLogFile);
                Log.i(TAG, "onUpgrade: upgraded to v2.");
            }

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

            // A fresh install never reaches the ALTER TABLE statements, because onCreate already
            // defines IsHighPriority and DocTypeIndex on tbl_ProdStoreTransactions. Unlike
            // CREATE TABLE IF NOT EXISTS, ADD COLUMN raises an error when the column is already
            // present, so IsHighPriority is added only in the v3 block.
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

                //Add doc type index column
                db.execSQL(queryAddDocTypeIndex);

                Log.i(TAG, "onUpgrade: upgraded to v4.");
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            throw e;
        }
    }

    /**
     * Returns whatever getPutBinProducts or getStackingSummery last stored; 0 on a new instance.
     */
    public int getTotPendingQty() {
        return totPendingQty;
    }

    /**
     * Inserts one product master row and returns its row id, or 0 when insertOrThrow fails, for
     * example on a duplicate ProdID; the exception is only logged. Datecreated takes the table
     * default. The database is closed before returning.
     */
    public long insertProduct(Product productInfo) {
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
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }

        db.close();
        return result;
    }

    /**
     * Writes only StoreID and StoreName; Datecreated takes its default. A duplicate StoreID is
     * logged and returns 0.
     */
    public long insertStoreMaster(Store storeInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0l;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(STORE_ID, storeInfo.getStoreID());
            contentValues.put(STORE_NAME, storeInfo.getStoreName());
            result = db.insertOrThrow(STORE_MASTER_TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }
        db.close();
        return result;
    }

    /**
     * Copies the seven bin fields from the model. A duplicate BinID is logged and returns 0.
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
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }

        db.close();
        return result;
    }

    /**
     * Stores a downloaded code with IsSynced 1, so getAllPutawayWMS skips it until one of the
     * updatePutawayWMS methods marks it 0. WMSInQty comes from the model as is. A duplicate WMSID
     * returns 0.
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
            contentValues.put(IS_SYNCED, "1");
            result = db.insertOrThrow(PUTAWAY_WMS_CODES, null, contentValues);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }

        db.close();
        return result;
    }

    /**
     * Same as insertPutawayWMSCodes for WMSCodesPick. IsSynced 1 keeps the row out of
     * getAllPickWMS until updatePickWMSData or SearchWMSPicking case 4 marks it 0.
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
            contentValues.put(IS_SYNCED, "1");
            result = db.insertOrThrow(PICK_WMS_CODES, null, contentValues);
        } catch (Exception e) {
            Log.i(TAG, e.toString());
        }

        db.close();
        return result;
    }



	/**
	 * @return returns the Inserted row id
	 */
	public long insertBintransferwms(BinTransferWMS binTransferWMS) {
		// IsSynced is not written, so the row takes the column default 0. getAllBinTransferWMS can
		// then return it as soon as FromBinID and ToBinID are both filled, without a further
		// update.
		long insertedRowId = 0;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ProdID", binTransferWMS.getProdID());
			values.put("BinID", binTransferWMS.getBinID());

			values.put("WMSID", binTransferWMS.getWMSID());
			values.put("WMSCode", binTransferWMS.getWMSCode());
			values.put("WMSInDocID", binTransferWMS.getWMSInDocID());
			values.put("WMSOutDocID", binTransferWMS.getWMSOutDocID());
			values.put("FromBinID", binTransferWMS.getFromBinID());
			values.put("ToBinID", binTransferWMS.getToBinID());
			values.put("WMSOutQty", binTransferWMS.getWMSOutQty());
			values.put("WMSInQty", binTransferWMS.getWMSInQty());
			values.put("ChannelID", binTransferWMS.getChannelID());
			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"WMSCodesBinTransfer", null, values);
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		mSQLiteDatabase.close();
		return insertedRowId;
	}

	/**
	 * Also leaves IsSynced at its default 0, but getAllBinTransferRecord still returns the rows
	 * only once their job card process is fully binned. A repeated ProdStoreTransID breaks the
	 * UNIQUE constraint and returns 0.
	 */
	public long insertBinTransferSummary(BinTransferProdStore binTransferProdStore) {
		long insertedRowId = 0;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();
			values.put("ProdStoreTransID", binTransferProdStore.getProdStoreTransID());
			values.put("ProdID", binTransferProdStore.getProdID());
			values.put("StoreID", binTransferProdStore.getStoreID());
			values.put("BinID", binTransferProdStore.getBinID());
			values.put("StoreQty", binTransferProdStore.getStoreQty());
			values.put("StackedQty", binTransferProdStore.getStackedQty());
			values.put("BinnedQty", binTransferProdStore.getBinnedQty());
			values.put("DocID", binTransferProdStore.getDocID());
			values.put("ProdStoreTransDate", binTransferProdStore.getProdStoreTransDate());
			values.put("DispatchBinID", binTransferProdStore.getDispatchBinID());
			values.put("ChannelID", binTransferProdStore.getChannelID());
			values.put("UserID", binTransferProdStore.getUserID());
			values.put("UserName", binTransferProdStore.getUserName());
			values.put("TranTypeID", binTransferProdStore.getTranTypeID());
			values.put("JobCardProcessID", binTransferProdStore.getJobCardProcessID());
			values.put("JobCardProcessNum", binTransferProdStore.getJobCardProcessNum());
			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"ProductStoreTransactionBinTransfer", null, values);
		} catch (Exception e) {
			Log.i("DBHelper", e.toString());
		}
		mSQLiteDatabase.close();
		return insertedRowId;
	}

	/**
	 * Copies Datecreated and DocTypeIndex from the model and stores IsSynced 1. IsHighPriority is
	 * not written and keeps its default 0, unlike insertProdStoreTrans, which copies the flag. A
	 * repeated ProdStoreTransID returns 0.
	 */
	public long insertPutAwaySummary(ProdStoreTransaction prodStoreTransaction) {
		long insertedRowId = 0;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {

			ContentValues values = new ContentValues();
			values.put("ProdStoreTransID", prodStoreTransaction.getProdStoreTransID());
			values.put("ProdID", prodStoreTransaction.getProdID());
			values.put("StoreID", prodStoreTransaction.getStoreID());
			values.put("BinID", prodStoreTransaction.getBinID());
			values.put("StoreQty", prodStoreTransaction.getStoreQty());
			values.put("StackedQty", prodStoreTransaction.getStackedQty());
			values.put("BinnedQty", prodStoreTransaction.getBinnedQty());
			values.put("TotOrderQty", prodStoreTransaction.getTotOrderQty());
			values.put("TotBinnedQty", prodStoreTransaction.getTotBinnedQty());
			values.put("DocID", prodStoreTransaction.getDocID());
			values.put("DocNum", prodStoreTransaction.getDocNum());
			values.put("ProdStoreTransDate", prodStoreTransaction.getProdStoreTransDate());
			values.put("DispatchBinID", prodStoreTransaction.getDispatchBinID());
			values.put("ChannelID", prodStoreTransaction.getChannelID());
			values.put("UserID", prodStoreTransaction.getUserID());
			values.put("UserName", prodStoreTransaction.getUserName());
			values.put("TranTypeID", prodStoreTransaction.getTranTypeID());
			values.put("InvoiceDocID", prodStoreTransaction.getInvoiceDocID());
			values.put("InvoiceNum", prodStoreTransaction.getInvoiceNum());
			values.put("InvoiceDate", prodStoreTransaction.getInvoiceDate());
			values.put("InvoiceCustomerName", prodStoreTransaction.getInvoiceCustomerName());
			values.put("JobCardProcessID", prodStoreTransaction.getJobCardProcessID());
			values.put("JobCardProcessNum", prodStoreTransaction.getJobCardProcessNum());
			values.put("DocTypeIndex", prodStoreTransaction.getDocTypeIndex());
			values.put("Datecreated", prodStoreTransaction.getDateCreated());
			values.put("IsSynced", "1");

			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"tbl_ProdStoreTransactions", null, values);
		} catch (Exception e) {
			Log.i("DBHelper", e.toString());
		}
		mSQLiteDatabase.close();
		return insertedRowId;
	}

	/**
	 * @return returns the Inserted row id
	 */
	public long insertItemPutAway(ItemsPutawayProcess itemsPutawayProcess) {

		// ItemID is UNIQUE in ItemsPutawayProcess, so the second insert of the same item returns
		// 0. IsSynced 1 marks the item as waiting: the waiting-item queries read IsSynced '1', and
		// updateItemsPutawayProcess flips it to 0 when a bin is assigned.
		long insertedRowId = 0;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ItemBatchNum", itemsPutawayProcess.getItemBatchNum());
			values.put("BinID", itemsPutawayProcess.getBinID());
			values.put("BinNum", itemsPutawayProcess.getBinNum());
			values.put("DocNum", itemsPutawayProcess.getDocNum());
			values.put("ItemID", itemsPutawayProcess.getItemID());
			values.put("DocID", itemsPutawayProcess.getDocID());
			values.put("UserName", itemsPutawayProcess.getUserName());
			values.put("ChannelID", itemsPutawayProcess.getChannelID());
			values.put("IsSynced", "1");

			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"ItemsPutawayProcess", null, values);
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		mSQLiteDatabase.close();
		return insertedRowId;
	}

	/**
	 * @return returns the Inserted row id
	 */
	public long insertItemPick(ItemPickProcess itemPickProcess) {

		// DocRefNum takes the model's order number and ItemQty its required quantity. The UNIQUE
		// key is ProdDocItemID, so a repeated document line returns 0 while the same item on
		// another line is accepted.
		long insertedRowId = 0;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ItemBatchNum", itemPickProcess.getItemBatchNum());
			values.put("BinID", itemPickProcess.getBinID());
			values.put("BinNum", itemPickProcess.getBinNum());
			values.put("DocNum", itemPickProcess.getDocNum());
			values.put("ItemID", itemPickProcess.getItemID());
			values.put("DocID", itemPickProcess.getDocID());
			values.put("DocRefNum", itemPickProcess.getOrderNum());
			values.put("UserName", itemPickProcess.getUserName());
			values.put("ChannelID", itemPickProcess.getChannelID());
			values.put("ProdDocID", itemPickProcess.getProdDocID());
			values.put("ProdDocItemID", itemPickProcess.getProdDocItemID());
			values.put("ItemQty", itemPickProcess.getReqQty());
			values.put("IsSynced", "1");

			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"ItemsPickProcess", null, values);
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		mSQLiteDatabase.close();
		return insertedRowId;
	}

	/**
	 * @return true if a row was inserted
	 */
	public boolean insertItemProcess(ItemProcess itemProcess) throws Exception {

		// Same columns as insertItemPick, written to ItemsProcess, whose IsProcessed starts at its
		// default 0. It returns true only when a positive row id came back; failures are logged
		// and rethrown wrapped in a new Exception.
		long insertedRowId = 0;
		boolean response = false;
		SQLiteDatabase mSQLiteDatabase = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("ItemBatchNum", itemProcess.getItemBatchNum());
			values.put("BinID", itemProcess.getBinID());
			values.put("BinNum", itemProcess.getBinNum());
			values.put("DocNum", itemProcess.getDocNum());
			values.put("ItemID", itemProcess.getItemID());
			values.put("DocID", itemProcess.getDocID());
			values.put("DocRefNum", itemProcess.getOrderNum());
			values.put("UserName", itemProcess.getUserName());
			values.put("ChannelID", itemProcess.getChannelID());
			values.put("ProdDocID", itemProcess.getProdDocID());
			values.put("ProdDocItemID", itemProcess.getProdDocItemID());
			values.put("ItemQty", itemProcess.getReqQty());
			values.put("IsSynced", "1");

			insertedRowId = mSQLiteDatabase.insertOrThrow(
					"ItemsProcess", null, values);

			if(insertedRowId > 0){
				response = true ;
			}
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
			throw new Exception(e) ;
		}
		mSQLiteDatabase.close();
		return response;
	}

	/**
	 *
	 * returns all the Products
	 */
	public ArrayList<Product> getAllProducts() {
		// Reads every product of every channel in table order, one Product per row. On an empty
		// table moveToFirst leaves the cursor after the last row, so the loop never runs and the
		// list is empty.
		ArrayList<Product> productProductList = new ArrayList<Product>();
		SQLiteDatabase mSQLiteDatabase = this.getReadableDatabase();
		Cursor mCursor = mSQLiteDatabase.rawQuery("SELECT * FROM tbl_product_master", null);
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			Product product = new Product();
			product.setDateCreated(mCursor.getString(mCursor.getColumnIndex("Datecreated")));
			product.setStatus(mCursor.getString(mCursor.getColumnIndex("Status")));
			product.setProdID(mCursor.getString(mCursor.getColumnIndex("ProdID")));
			product.setProdName(mCursor.getString(mCursor.getColumnIndex("ProdName")));
			product.setProdNum(mCursor.getString(mCursor.getColumnIndex("ProdNum")));
			product.setProdBarCodeNum(mCursor.getString(mCursor.getColumnIndex("ProdBarCodeNum")));
			product.setProdBarCodeEAN13(mCursor.getString(mCursor.getColumnIndex("ProdBarCodeEAN13")));
			product.setProdIsWMSCodeApplicable(mCursor.getString(mCursor.getColumnIndex("ProdIsWMSCodeApplicable")));
			product.setProdTypeIndex(mCursor.getString(mCursor.getColumnIndex("ProdTypeIndex")));
			product.setProdTypeName(mCursor.getString(mCursor.getColumnIndex("ProdTypeName")));
			product.setChannelID(mCursor.getString(mCursor.getColumnIndex("ChannelID")));
			product.setChannelName(mCursor.getString(mCursor.getColumnIndex("ChannelName")));
			productProductList.add(product);
			mCursor.moveToNext();
		}
		return productProductList;
	}

	/**
	 * returns all the Store
	 */
	public ArrayList<Store> getAllStore() {
		// Maps each store row to a Store by column name. An empty table gives an empty list
		// because isAfterLast is already true.
		ArrayList<Store> storeProductList = new ArrayList<Store>();
		SQLiteDatabase mSQLiteDatabase = this.getReadableDatabase();
		Cursor mCursor = mSQLiteDatabase.rawQuery("SELECT * FROM tbl_StoreMaster", null);
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			Store store = new Store();
			store.setDateCreated(mCursor.getString(mCursor.getColumnIndex("Datecreated")));
			store.setStoreID(mCursor.getString(mCursor.getColumnIndex("StoreID")));
			store.setStoreName(mCursor.getString(mCursor.getColumnIndex("StoreName")));
			store.setChannelID(mCursor.getString(mCursor.getColumnIndex("ChannelID")));
			store.setChannelName(mCursor.getString(mCursor.getColumnIndex("ChannelName")));
			storeProductList.add(store);
			mCursor.moveToNext();
		}
		return storeProductList;
	}

	/**
	 * returns all the Bin
	 */
	public ArrayList<Bin> getAllBin() {
		// Maps each bin row to a Bin by column name. An empty table gives an empty list.
		ArrayList<Bin> binProductList = new ArrayList<Bin>();
		SQLiteDatabase mSQLiteDatabase = this.getReadableDatabase();
		Cursor mCursor = mSQLiteDatabase.rawQuery("SELECT * FROM tbl_BinMaster", null);
		mCursor.moveToFirst();
		while (!mCursor.isAfterLast()) {
			Bin bin = new Bin();
			bin.setDateCreated(mCursor.getString(mCursor.getColumnIndex("Datecreated")));
			bin.setBinID(mCursor.getString(mCursor.getColumnIndex("BinID")));
			bin.setBinNum(mCursor.getString(mCursor.getColumnIndex("BinNum")));
			bin.setStoreID(mCursor.getString(mCursor.getColumnIndex("StoreID")));
			bin.setBinCapacity(mCursor.getString(mCursor.getColumnIndex("BinCapacity")));
			bin.setBinType(mCursor.getString(mCursor.getColumnIndex("BinType")));
			bin.setDocNum(mCursor.getString(mCursor.getColumnIndex("DocNum")));
			bin.setUOMID(mCursor.getString(mCursor.getColumnIndex("UOMID")));
			bin.setChannelID(mCursor.getString(mCursor.getColumnIndex("ChannelID")));
			bin.setChannelName(mCursor.getString(mCursor.getColumnIndex("ChannelName")));
			binProductList.add(bin);
			mCursor.moveToNext();
		}
		return binProductList;
	}

	/**
	 * Runs caller-supplied SQL with no bind arguments and returns the cursor on its first row. On
	 * any error it logs and returns null, so callers must check for null before reading.
	 */
	public Cursor getQueryResult(String query) {
		Cursor mCursor = null;
		try {
			SQLiteDatabase aSQLiteDatabase = this.getReadableDatabase();
			mCursor = aSQLiteDatabase.rawQuery(query, null);
			mCursor.moveToFirst();
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		return mCursor;
	}


	// pTask selects the query; any other value leaves the query empty
	public Cursor getProducts(int pTask, String pProdBCode, String pBinID) {
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase;
		try {
			String query = "";
			String[] args = null;
			switch(pTask){
				case 1:
					// Case 1 adds up, for the barcode, what is still waiting to be stacked over
					// this user's TranTypeID 1 rows, counting a null StackedQty or BinnedQty as 0.
					// Example: StoreQty 10, StackedQty 4, BinnedQty null adds 6. StoreQty 6,
					// StackedQty 0, BinnedQty 6 fails StoreQty>6 and adds nothing, so PendingQty
					// is 6.
					query = "SELECT ifnull(B.ProdNum,'') as ProdNum, SUM(A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))) AS PendingQty, ifnull(A.ProdID,'') AS ProdID, " +
							"IFNULL(B.ProdIsWMSCodeApplicable,'0') AS ProdIsWMSCodeApplicable FROM tbl_ProdStoreTransactions A " +
							"inner join tbl_product_master B on A.ProdID=B.ProdID" +
							" where A.ChannelID= ? AND A.TranTypeID = 1 AND A.UserName= ? AND B.ProdBarCodeEAN13= ?" +
							" AND A.StoreQty>(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)) ORDER BY A.ProdStoreTransDate";
					args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pProdBCode)};
					break;
				case 2:
					// Selects rows that have stacked stock not yet fully binned, either in pBinID
					// or in any bin whose number contains "Temp00".
					query = "SELECT ifnull(B.ProdNum,'') AS ProdNum, ifnull(A.ProdID,'') AS ProdID, sum(ifnull(A.StackedQty,0)) as StackedQty, B.ProdIsWMSCodeApplicable, ifnull(C.BinNum,'') AS BinNum FROM " +
							"tbl_ProdStoreTransactions A inner join tbl_product_master B on A.ProdID=B.ProdID INNER JOIN tbl_BinMaster C ON A.BinID=C.BinID" +
							" WHERE  A.TranTypeID=1" +
							" AND A.StoreQty>ifnull(A.BinnedQty,0) AND ifnull(A.StackedQty,0)>0 AND A.ChannelID=?" +
							" AND A.UserName=? AND B.ProdBarCodeEAN13=? AND A.BinID in (SELECT ? UNION " +
							"Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions inner JOIN tbl_BinMaster on tbl_ProdStoreTransactions.BinID = " +
							"tbl_BinMaster.BinID WHERE binnum like '%Temp00%')ORDER BY A.ProdStoreTransDate";
					// Bind values follow placeholder order: channel, user, barcode, then the bin
					// value used by SELECT ? inside the IN subquery.
					args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pProdBCode), String.valueOf(pBinID)};
					break;
			}
			mSQLiteDatabase = this.getReadableDatabase();
			mCursor = mSQLiteDatabase.rawQuery(query, args);
			mCursor.moveToFirst();
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		return mCursor;
	}

	// pTask selects the query; any other value leaves the query empty
	public Cursor getBin(int pTask, String pBinNum) {
		Cursor mCursor = null;
		String query = "";
		String[] args = null;
		switch(pTask){
			case 1:
				// Case 1 lists TranTypeID 1 bins that hold stacked stock within their StoreQty. It
				// takes the given value or any bin whose number contains 'Temp00', and DISTINCT
				// collapses the many transaction rows of a bin into one.
				query = "SELECT DISTINCT A.BinID, B.BinNum FROM tbl_ProdStoreTransactions A INNER JOIN " +
						"tbl_BinMaster B ON A.BinID=B.BinID WHERE A.ChannelID=? AND A.UserName=? AND A.TranTypeID" +
						" = 1 AND A.BinID in (SELECT ? UNION " +
						"Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions inner JOIN tbl_BinMaster on " +
						"tbl_ProdStoreTransactions.BinID = " +
						"tbl_BinMaster.BinID WHERE binnum like '%Temp00%') AND A.StackedQty>0 AND A.StoreQty" +
						">=(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0));";
				args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinNum)};
				break;
			case 2:
				// Case 2 checks that the given bin has a TranTypeID 0 row with quantity neither
				// stacked nor binned. Example: StoreQty 5, StackedQty 2, BinnedQty 1 leaves 2 and
				// qualifies; StoreQty 5, StackedQty 3, BinnedQty 2 leaves 0 and does not.
				query = "SELECT DISTINCT A.BinID, B.BinNum FROM tbl_ProdStoreTransactions A INNER JOIN " +
						"tbl_BinMaster B ON A.BinID=B.BinID WHERE A.ChannelID" +
						"=? AND A.UserName=? AND A.TranTypeID=0 AND A.BinID" +
						"=? AND (A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)))>0 AND A.StoreQty>ifnull(A.BinnedQty,0)";
				args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinNum)};
				break;
			case 3:
				// Case 3 searches the bin transfer table for a TranTypeID 1 row in the bin whose
				// StoreQty is not yet fully binned.
				query = "SELECT DISTINCT A.BinID, B.BinNum FROM ProductStoreTransactionBinTransfer A INNER JOIN " +
						"tbl_BinMaster B ON A.BinID=B.BinID WHERE A.ChannelID" +
						"=? AND A.UserName=? AND A.TranTypeID = 1 AND A.BinID" +
						"=? AND A.StoreQty>ifnull(A.BinnedQty,0)";
				args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinNum)};
				break;
			case 4:
				// Case 4 accepts a TranTypeID 0 row only when its JobCardProcessID has TranTypeID
				// 1 rows whose StoreQty total equals their BinnedQty total. Example: rows of one
				// job card with StoreQty 4 and 6 and BinnedQty 4 and 6 sum to 10 each, so its
				// TranTypeID 0 rows qualify; BinnedQty 4 and 5 would not.
				query = "SELECT DISTINCT ifnull(PST.BinID,'') AS BinID, BM.BinNum AS BinNum FROM ProductStoreTransactionBinTransfer PST INNER JOIN " +
						"tbl_BinMaster BM ON PST.BinID=BM.BinID WHERE PST.ChannelID" +
						"=? AND PST.UserName=? AND PST.BinID" +
						"=? AND PST.TranTypeID=0 " +
						" AND PST.JobCardProcessID IN (" +
						"  SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer" +
						"   where TranTypeID=1 " +
						" group by JobCardProcessID" +
						"  HAVING sum(StoreQty)=sum(IFNULL(BinnedQty,0))) GROUP BY PST.BinID";
				args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinNum)};
				break;
		}
		try {
			SQLiteDatabase mSQLiteDatabase = this.getReadableDatabase();
			mCursor = mSQLiteDatabase.rawQuery(query, args);
			mCursor.moveToFirst();
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		return mCursor;
	}

	/**
	 * Returns the cursor on its first row, or null if the query threw. The aggregate has no GROUP
	 * BY, so it yields one row even when nothing matches, with empty ProdNum and ProdID and
	 * TotPendingQty 0. Callers must test those values, not the row count. Example: StoreQty 5 with
	 * StackedQty 2, plus StoreQty 3 with StackedQty null, gives 3 + 3 = 6.
	 */
	public Cursor SearchProductPicking(String pProdBCode, String pBinID){
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase;
		try {
			// A null StackedQty or BinnedQty counts as 0. TotPendingQty subtracts only StackedQty.
			// High-priority rows come first, then the oldest.
			String query = "SELECT ifnull(B.ProdNum,'') AS ProdNum, ifnull(A.ProdID,'') AS ProdID, ifnull(SUM(A.StoreQty-ifnull(A." +
					"StackedQty,0)),0) AS TotPendingQty, B.ProdIsWMSCodeApplicable, ifnull(C.BinNum,'') AS BinNum FROM tbl_ProdStoreTransactions A inner join " +
					"tbl_product_master B on A.ProdID=B.ProdID INNER JOIN tbl_BinMaster C ON A.BinID=C.BinID" +
					" WHERE A.ChannelID=? AND A.UserName" +
					"=? AND A.TranTypeID" +
					"=0 AND A.BinID" +
					"= ? AND A.StoreQty>ifnull(A." +
					"BinnedQty,0) AND (A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A." +
					"BinnedQty,0)))>0 AND B.ProdBarCodeEAN13" +
					"=? ORDER BY A." +
					"IsHighPriority DESC, A.ProdStoreTransDate;";
			// The bin is bound before the barcode, matching the BinID placeholder that comes
			// before ProdBarCodeEAN13 in the WHERE clause, although the method takes the barcode
			// first.
			String[] args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinID), String.valueOf(pProdBCode)};
			mSQLiteDatabase = this.getReadableDatabase();
			mCursor = mSQLiteDatabase.rawQuery(query, args);
			mCursor.moveToFirst();
		}catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		return mCursor;
	}

	/**
	 * Sums StoreQty less BinnedQty over TranTypeID 0 bin transfer rows in the bin for the barcode.
	 * Only job card processes with at least one TranTypeID 1 row of this user where StoreQty
	 * equals BinnedQty count. That per-row test differs from the grouped test in getBin case 4,
	 * where the whole job card must be fully binned. Like SearchProductPicking, the aggregate
	 * returns one row even with no match.
	 */
	public Cursor SearchToBinProduct(String pProdBCode, String pBinID) {
		Cursor mCursor = null;
		SQLiteDatabase mSQLiteDatabase;
		try {
			String query = "SELECT IFNULL(B.ProdNum,'') AS ProdNum, IFNULL(A." +
					"ProdID,'') AS ProdID, IFNULL(A.JobCardProcessID" +
					",'') AS JobCardProcessID, IFNULL(SUM(A.StoreQty-IFNULL(A.BinnedQty,0)),0) AS TotPendingQty, B." +
					"ProdIsWMSCodeApplicable FROM ProductStoreTransactionBinTransfer A inner join tbl_product_master" +
					" B on A.ProdID=B.ProdID WHERE A.ChannelID=? AND A." +
					"UserName=?" + " AND A.TranTypeID=0" +
					" AND A.BinID=? AND A." +
					"StoreQty>IFNULL(A.BinnedQty,0) AND B." +
					"ProdBarCodeEAN13=? AND A.JobCardProcessID IN (SELECT " +
					"JobCardProcessID FROM ProductStoreTransactionBinTransfer WHERE TranTypeID" +
					"=1 AND StoreQty=ifnull(BinnedQty,0)" +
					" AND ChannelID=? AND UserName=?) ORDER BY A.ProdStoreTransDate";
			// Channel and user appear twice: the IN subquery repeats the filter with its own
			// placeholders after the barcode.
			String[] args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pBinID),
					String.valueOf(pProdBCode), String.valueOf(channelId), String.valueOf(userName)};
			mSQLiteDatabase = this.getReadableDatabase();
			mCursor = mSQLiteDatabase.rawQuery(query, args);
			mCursor.moveToFirst();
		} catch (Exception e) {
			Log.e("DBHelper", e.toString());
		}
		return mCursor;
	}

	/**
	 * Picks the single best sorting group for a barcode. This user's TranTypeID 0 rows with
	 * stacked stock are grouped by priority and document, then ordered high priority first, then
	 * ProdID, then largest stacked total. Example: document D1 unflagged with 5 stacked and D2
	 * flagged with 1 stacked gives D2, because IsHighPriority DESC is sorted first. Returns null
	 * when nothing matches or the query fails.
	 */
	public Cursor SearchProductPickSort(String pProdBCode){
		String query = "SELECT A.IsHighPriority, ifnull(SUM(A.StackedQty),0) AS TotStackQty, ifnull(A.DocNum," +
				"'') AS DocNum, ifnull(A.JobCardProcessNum,'') AS JobCardProcessNum, ifnull(A.DocID,'') AS DocID, " +
				"ifnull(A.InvoiceNum,'') AS InvoiceNum, ifnull(A.InvoiceCustomerName,'') AS InvoiceCustomerName, " +
				"ifnull(A.ProdID,'') AS ProdID, ifnull(A.ProdStoreTransID,'') AS ProdStoreTransID, " +
				"ifnull(B.ProdIsWMSCodeApplicable,0) as ProdIsWMSCodeApplicable," +
				"ifnull(BM.BinNum,'') AS DispatchBinNum" +
				" FROM tbl_ProdStoreTransactions A " +
				"inner join tbl_product_master B on A.ProdID=B.ProdID " +
				"LEFT JOIN tbl_BinMaster BM ON A.DispatchBinID=BM.BinID" +
				" where A.ChannelID=? AND A.UserName=? AND A." +
				"TranTypeID=0 AND B.ProdBarCodeEAN13=? AND A.StackedQty>0 " +
				"GROUP BY A.IsHighPriority, A.DocID, A.DocNum " +
				"ORDER BY A.IsHighPriority DESC, A.ProdID, TotStackQty DESC LIMIT 1;";
		String[] args = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(pProdBCode)};

		try (SQLiteDatabase database = this.getReadableDatabase()) {
			Cursor c = database.rawQuery(query, args);
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				return c;
			}
		}catch (Exception e){
			e.printStackTrace();
			Log.e("DBHelper", e.toString());
		}

		return null;
	}





    /**
     * The TranTypeID 1 counterpart of SearchToBinProduct for the from bin, with no job card
     * condition. It sums StoreQty less BinnedQty for the barcode. Bind order is channel, user,
     * bin, barcode, matching the placeholders.
     */
    public Cursor searchProductForFromBin(String prodBarcode, String txtBin) {
        Cursor cursor = null;
        String query = "SELECT " +
                "IFNULL(B.ProdNum,'') AS ProdNum, " +
                "IFNULL(A.ProdID,'') AS ProdID, " +
                "IFNULL(SUM(A.StoreQty-IFNULL(A.BinnedQty,0)),0) AS TotPendingQty, " +
                "B.ProdIsWMSCodeApplicable, " +
                "A.ProdID " +
                "FROM ProductStoreTransactionBinTransfer A " +
                "inner join tbl_product_master B on A.ProdID=B.ProdID " +
                "WHERE A.ChannelID=? AND A.UserName=? AND A.TranTypeID=1 " +
                "AND A.BinID=? " +
                "AND A.StoreQty>IFNULL(A.BinnedQty,0) " +
                "AND B.ProdBarCodeEAN13=? " +
                "ORDER BY A.ProdStoreTransDate;";
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            cursor = db.rawQuery(query, new String[]{channelId, userName, txtBin, prodBarcode});
            cursor.moveToFirst();
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return cursor;
    }

    /**
     * Clears ProdNum, ProdID and BinID, then fills ProdID and ProdNum from the first match and
     * returns true. BinID is not set again here, so it stays null after the call.
     */
    public boolean isExistingPickWMS(String txtWMS, String txtBin, int TranTypeID) {
        ProdNum = null;
        ProdID = null;
        BinID = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String sSql;
            String[] args;
            // TranTypeID 1 requires the code to be tied through WMSCodesPick to an open TranTypeID
            // 0 transaction in the scanned bin, with both an in reference and an out reference
            // filled; a reference is a document or job card ID. A value counts as filled when it
            // is not NULL, not the text 'null' and not empty.
            if (TranTypeID == 1) {
                sSql = "SELECT A.ProdID, A.ProdStoreTransID, C.ProdNum FROM tbl_ProdStoreTransactions A " +
                        "inner join tbl_BinMaster B on A.BinID=B.BinID " +
                        "inner join tbl_product_master C on A.ProdID=C.ProdID " +
                        "left join WMSCodesPick D on (A.ProdID=D.ProdID AND A.BinID=D.BinID) " +
                        "where (A.ChannelID=? AND A.UserName=? AND A.TranTypeID = 0 " +
                        "AND A.StoreQty>ifnull(A.BinnedQty,0) AND A.StoreQty>=(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)) AND B.BinID=? " +
                        "AND D.WMSCode=?" +
                        " AND (((D.WMSInDocID is not null and D.WMSInDocID <>'null' and D.WMSInDocID<>'') OR (D.WMSInJobCardProcessID is not null and D.WMSInJobCardProcessID <>'null' and D.WMSInJobCardProcessID<>'')) " +
                        "AND ((D.WMSOutDocID is not null and D.WMSOutDocID <>'null' and D.WMSOutDocID<>'') OR (D.WMSOutJobCardProcessID is not null and D.WMSOutJobCardProcessID <>'null' and D.WMSOutJobCardProcessID<>'')))) " +
                        "ORDER BY ProdStoreTransDate LIMIT 1";
                args = new String[]{channelId, userName, txtBin, txtWMS};
            } else {
                // Any other TranTypeID ignores bin, channel and user, and wants a code with
                // WMSInQty 1, WMSOutQty 0 or null, and an out reference filled. ProdNum is column
                // 2 in both queries, which is why index 2 is read below.
                sSql = "SELECT A.ProdID,A.WMSCode,B.ProdNum FROM WMSCodesPick A " +
                        "INNER JOIN tbl_product_master B on A.ProdID=B.ProdID " +
                        "WHERE A.WMSCode=? AND ifnull(A.WMSOutQty,0)=0 AND ifnull(A.WMSInQty,0)=1 " +
                        "AND ((A.WMSOutDocID is not null AND A.WMSOutDocID <>'null' AND A.WMSOutDocID <>'') " +
                        "OR (A.WMSOutJobCardProcessID is not null AND A.WMSOutJobCardProcessID <>'null' AND A.WMSOutJobCardProcessID <>''))";
                args = new String[]{txtWMS};
            }
            Cursor cursor = db.rawQuery(sSql, args);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ProdID = cursor.getString(0);
                ProdNum = cursor.getString(2);
                cursor.close();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DBHelper", e.getMessage());
            return false;
        }
    }

    /**
     * Sets ProdID and ProdNum from the oldest match and returns true, otherwise false. Unlike
     * isExistingPickWMS it does not clear them first, so a miss leaves the previous values in
     * place.
     */
    public boolean isExistingBinTransferWMS(String txtWMS, String txtBin, int TranTypeID) {
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String sSql;
            // TranTypeID 1 wants a code that has already left this bin: FromBinID filled, ToBinID
            // empty, and some quantity binned on the TranTypeID 1 row.
            if (TranTypeID == 1) {
                sSql = "SELECT A.ProdID, IFNULL(C.ProdNum,'') AS ProdNum FROM ProductStoreTransactionBinTransfer A " +
                        "INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                        "LEFT JOIN WMSCodesBinTransfer D ON (A.ProdID=D.ProdID AND A.BinID=D.BinID) " +
                        "WHERE A.ChannelID=? AND A.UserName=? AND A.TranTypeID = 1 " +
                        "AND A.BinID=? AND D.WMSCode=? " +
                        "AND A.StoreQty>=ifnull(A.BinnedQty,0) " +
                        "AND ifnull(A.BinnedQty,0)>0 " +
                        "AND (D.FromBinID IS NOT NULL AND D.FromBinID!='NULL' AND D.FromBinID!='') " +
                        "AND (D.ToBinID IS NULL OR D.ToBinID=='NULL' OR D.ToBinID=='') " +
                        "ORDER BY A.ProdStoreTransDate LIMIT 1;";
            } else {
                // Other types want a TranTypeID 0 row in the bin with some binned quantity, and a
                // code with both FromBinID and ToBinID filled. This join matches on ProdID only,
                // not BinID.
                sSql = "SELECT A.ProdID, IFNULL(C.ProdNum,'') AS ProdNum FROM ProductStoreTransactionBinTransfer A " +
                        "INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                        "LEFT JOIN WMSCodesBinTransfer D ON (A.ProdID=D.ProdID) " +
                        "WHERE A.ChannelID=? AND A.UserName=? AND A.BinID=? AND A.TranTypeID = 0 " +
                        "AND A.StoreQty>=ifnull(A.BinnedQty,0) " +
                        "AND ifnull(A.BinnedQty,0)>0 " +
                        "AND D.WMSCode=? " +
                        "AND (D.FromBinID IS NOT NULL AND D.FromBinID!='NULL' AND D.FromBinID!='') " +
                        "AND (D.ToBinID IS NOT NULL AND D.ToBinID!='NULL' AND D.ToBinID!='') " +
                        "ORDER BY A.ProdStoreTransDate LIMIT 1;";
            }
            // Both statements list their placeholders as channel, user, bin, code, so one args
            // array serves either branch.
            Cursor cursor = db.rawQuery(sSql, new String[]{channelId, userName, txtBin, txtWMS});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ProdID = cursor.getString(0);
                ProdNum = cursor.getString(1);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Option 0 looks the code up in tbl_WMSCodes, any other option in WMSCodesPick, with no
     * channel or user filter. On a hit ProdNum gets the product number of the first row and true
     * is returned.
     */
    public boolean searchPickingWMS(int option, String WMSBarCode) {
        String sQry = "";

        if (option == 0) {
            sQry = "SELECT A.*,B.ProdNum FROM tbl_WMSCodes A " +
                    " INNER JOIN tbl_product_master B ON (A.ProdID=B.ProdID) " +
                    " WHERE A.WMSCode =?";
        } else {
            sQry = "SELECT A.*,B.ProdNum FROM WMSCodesPick A " +
                    " INNER JOIN tbl_product_master B ON (A.ProdID=B.ProdID) " +
                    " WHERE A.WMSCode =?";
        }
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(sQry, new String[]{WMSBarCode});
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                ProdNum = cursor.getString(cursor.getColumnIndex("ProdNum"));
                return true;
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return false;
    }

    /**
     * Without TType 1 any row for the code counts; with TType 1 the code must already carry a
     * FromBinID. Only the row count is used and nothing is stored.
     */
    public boolean searchBinTransferWMS(int TType, String WMSBarCode) {
        String sQry = "SELECT * FROM WMSCodesBinTransfer WHERE WMSCode = ?";

        if (TType == 1) {
            sQry = "SELECT * FROM WMSCodesBinTransfer WHERE WMSCode = ?" +
                    " AND FromBinID IS NOT NULL AND FromBinID <> '' AND FromBinID <> 'NULL'";
        }
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(sQry, new String[]{WMSBarCode});
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return false;
    }

    /**
     * A switch over six unrelated statements behind one signature. Each case uses only some of the
     * parameters and ignores the rest. Cases 3 to 5 send UPDATE statements through rawQuery, which
     * runs them only when the cursor is first stepped, so the moveToFirst after each is what
     * executes the change.
     */
    public Cursor SearchWMSPicking(String WMSBarCode, String txtBin, int qryNumber, int pStackedQty,
                                   String prodStoreTransID, String prodID,
                                   String wmsOutDocID, String wmsOutJobCardProcessID, int pStackedQty2) {
        Cursor cursor = null;
        String sQry = "";

        switch (qryNumber) {
            case 1: // Search the pick transaction in the bin for the WMS code
                sQry = " SELECT * FROM tbl_ProdStoreTransactions A " +
                        " inner join tbl_BinMaster B on A.BinID=B.BinID inner join tbl_product_master C on A.ProdID=C.ProdID" +
                        " left join WMSCodesPick D on (A.ProdID=D.ProdID AND A.BinID=D.BinID)" +
                        " where (A.ChannelID=? AND A.UserName=? AND A.TranTypeID = 0" +
                        " AND A.StoreQty>ifnull(A.BinnedQty,0) AND A.StoreQty>=(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))" +
                        " AND B.BinID=? " +
                        " AND D.WMSCode=?" +
                        " AND (((D.WMSInDocID is not null and D.WMSInDocID <>'null' and D.WMSInDocID<>'') OR (D.WMSInJobCardProcessID is not null and D.WMSInJobCardProcessID <>'null' and D.WMSInJobCardProcessID<>''))" +
                        " AND ((D.WMSOutDocID is not null and D.WMSOutDocID <>'null' and D.WMSOutDocID<>'') OR (D.WMSOutJobCardProcessID is not null and D.WMSOutJobCardProcessID <>'null' and D.WMSOutJobCardProcessID<>''))))" +
                        " ORDER BY ProdStoreTransDate LIMIT 1";

                try {
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{channelId, userName, txtBin, WMSBarCode});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
            case 2:  // Check If WMSCode is not used previously
                // Case 2 differs from case 1 in two ways: it requires quantity not yet stacked
                // (StoreQty above stacked plus binned), and it requires both out references still
                // empty. Its emptiness test accepts NULL or the text 'null', but not ''.
                sQry = " SELECT A.ProdID, A.BinID,C.ProdNum, * FROM tbl_ProdStoreTransactions A" +
                        " inner join tbl_BinMaster B on A.BinID=B.BinID inner join tbl_product_master C on A.ProdID=C.ProdID" +
                        " left join WMSCodesPick D on (A.ProdID=D.ProdID AND A.BinID=D.BinID)" +
                        " where (A.ChannelID=? AND A.TranTypeID=0" +
                        " AND A.UserName=?" +
                        " AND A.StoreQty>ifnull(A.BinnedQty,0) AND A.StoreQty>(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))" +
                        " AND B.BinID=? " +
                        " AND D.WMSCode=?" +
                        " AND (((D.WMSInDocID is not null and D.WMSInDocID <>'null') OR (D.WMSInJobCardProcessID is not null and D.WMSInJobCardProcessID <>'null'))" +
                        " AND ((D.WMSOutDocID is null OR D.WMSOutDocID ='null') AND (D.WMSOutJobCardProcessID is null OR D.WMSOutJobCardProcessID ='null'))))" +
                        " ORDER BY ProdStoreTransDate LIMIT 1";
                try {
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{channelId, userName, txtBin, WMSBarCode});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
            case 3:   // Update Pick transactions shifted to stacked
                // pStackedQty is spliced in as a quoted literal; the column's INT affinity stores
                // '3' as 3. IsSynced 0 queues the row for getAllProdStoreTransRecord.
                sQry = "UPDATE tbl_ProdStoreTransactions SET StackedQty='" + pStackedQty + "', IsSynced=0" +
                        " WHERE ProdStoreTransID=? AND ProdID=?";
                try {
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{prodStoreTransID, prodID});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
            case 4:   // Update WMS transactions with OutDocRef
                sQry = "UPDATE WMSCodesPick" +
                        " SET WMSOutDocID=?" +
                        ", WMSOutJobCardProcessID=?" +
                        ", IsSynced=0" +
                        " WHERE WMSCode=?";
                try {
                    // Missing references are stored as the text 'null', which the pick queries check for
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{
                            String.valueOf(wmsOutDocID), String.valueOf(wmsOutJobCardProcessID), WMSBarCode});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
            case 5:   // Update Pick transactions shifted to stacked
                // Same statement as case 3, using pStackedQty2 instead of pStackedQty.
                sQry = "UPDATE tbl_ProdStoreTransactions SET StackedQty='" + pStackedQty2 + "', IsSynced=0" +
                        " WHERE ProdStoreTransID=? AND ProdID=?";
                try {
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{prodStoreTransID, prodID});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
            case 6:
                // Returns every WMSCodesPick row for the code, with no bin, channel or user
                // filter.
                sQry = "SELECT * FROM WMSCodesPick WHERE WMSCode =?";
                try {
                    cursor = this.getReadableDatabase().rawQuery(sQry, new String[]{WMSBarCode});
                    cursor.moveToFirst();
                } catch (Exception e) {
                    Log.e("DBHelper", e.toString());
                }
                break;
        }
        // An unknown qryNumber returns null.
        return cursor;
    }

    /**
     * intTType is not used; the list always describes this user's TranTypeID 0 rows in the bin
     * that still have quantity neither stacked nor binned. Row 0 is a header. Each further PickBin
     * holds one priority and product number, with its priority flag as the third value.
     */
    public ArrayList<PickBin> getBinProducts(int intTType, String txtBin) {
        String userViewQry = "";
        // Sorted by IsHighPriority DESC
        userViewQry = "SELECT PST.IsHighPriority, PM.ProdNum, SUM(PST.StoreQty) AS StoreQty, " +
                "SUM(ifnull(PST.BinnedQty,0)) AS BinnedQty, SUM(ifnull(PST.StackedQty,0)) AS StackedQty" +
                " FROM tbl_ProdStoreTransactions PST" +
                " INNER JOIN tbl_product_master PM ON PST.ProdID= PM.ProdID" +
                " WHERE PST.BinID=? AND PST.UserName=?" +
                " AND PST.ChannelID=?  AND PST.TranTypeID=0" +
                " AND PST.StoreQty>(ifnull(PST.BinnedQty,0)+ifnull(PST.StackedQty,0))" +
                " AND PST.StoreQty>ifnull(PST.BinnedQty,0) GROUP BY PST.IsHighPriority, PM.ProdNum ORDER BY PST.IsHighPriority DESC, PM.ProdNum;";

        Integer pendingQty = 0;
        ArrayList<PickBin> pickBinProductsList = new ArrayList<>();
        pickBinProductsList.add(new PickBin("PRODUCT #", "PENDING QTY", "0"));


        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(userViewQry, new String[]{txtBin, userName, channelId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    // Pending is StoreQty less BinnedQty and StackedQty summed per group. Example:
                    // 12 stored, 3 binned and 4 stacked show 5.
                    pendingQty = cursor.getInt(2) - (cursor.getInt(3) + cursor.getInt(4));
                    pickBinProductsList.add(new PickBin(cursor.getString(1), pendingQty.toString(), cursor.getString(0)));
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
        }
        return pickBinProductsList;
    }
    /**
     * Builds the putaway list for a bin and leaves its total in totPendingQty; intTType is not
     * used. The first UNION branch lists each tbl_WMSCodes row of the bin not yet put away whose
     * product has a TranTypeID 1 row in the bin, as one unit with its code. The second lists
     * stacked TranTypeID 1 rows in the bin or any 'Temp00' bin, with an empty code, for products
     * that have no such pending code.
     */
    public ArrayList<Stacklist> getPutBinProducts(int intTType, String txtBin) {
        Stacklist st;
        ArrayList<Stacklist> stackedLst = new ArrayList<>();
        stackedLst.add(new Stacklist("PRODUCT #", "WMS #", "PENDING QTY"));
        SQLiteDatabase db = this.getReadableDatabase();
        // Ten bind values for ten placeholders in SQL order. The first branch takes bin, channel,
        // user, bin. The second branch takes bin, channel, user, and its NOT IN subquery takes
        // bin, channel, user again. UNION also drops rows that come out identical.
        Cursor cursor = db.rawQuery("select tbl_WMSCodes.ProdID as ProdID, " +
                "tbl_WMSCodes.BinID as BinID, " +
                "tbl_WMSCodes.WMSCode as WMSCode, " +
                "tbl_BinMaster.BinNum as BinNum, " +
                "tbl_product_master.ProdNum as ProdNum, " +
                "tbl_product_master.ProdName as ProdName, " +
                "1 as StoreQty, " +
                "0 as BinnedQty, " +
                "0 as StackedQty, " +
                "tbl_product_master.ProdIsWMSCodeApplicable as ProdIsWMSCodeApplicable  " +
                "from tbl_WMSCodes " +
                "LEFT JOIN tbl_BinMaster ON tbl_WMSCodes.BinID=tbl_BinMaster.BinID " +
                "INNER JOIN tbl_product_master ON tbl_WMSCodes.ProdID=tbl_product_master.ProdID " +
                "where tbl_WMSCodes.ProdID in (select ProdID from tbl_ProdStoreTransactions " +
                "where TranTypeID=1 " +
                "AND BinID=? AND tbl_ProdStoreTransactions.ChannelID=? AND UserName=?) " +
                "and (WMSInQty is null  or WMSInQty='0' or WMSInQty='null') " +
                "AND tbl_WMSCodes.BinID=? " +

                "union " +

                "select tbl_ProdStoreTransactions.ProdID as ProdID," +
                "tbl_ProdStoreTransactions.BinID as BinID," +
                "'' as WMSCode," +
                "tbl_BinMaster.BinNum as BinNum," +
                "tbl_product_master.ProdNum as ProdNum, " +
                "tbl_product_master.ProdName as ProdName," +
                "StoreQty," +
                "ifnull(BinnedQty,0) as BinnedQty, " +
                "ifnull(StackedQty,0) as StackedQty," +
                "tbl_product_master.ProdIsWMSCodeApplicable as ProdIsWMSCodeApplicable " +
                "from tbl_ProdStoreTransactions " +
                "INNER JOIN tbl_BinMaster ON tbl_ProdStoreTransactions.BinID=tbl_BinMaster.BinID " +
                " INNER JOIN tbl_product_master ON tbl_ProdStoreTransactions.ProdID=tbl_product_master.ProdID " +
                "where " +
                "TranTypeID=1 AND tbl_ProdStoreTransactions.BinID in (SELECT ? UNION Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions " +
                "inner JOIN tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID WHERE binnum like '%Temp00%') AND tbl_ProdStoreTransactions.ChannelID=? AND UserName=? " +
                "AND ifnull(StackedQty,0)>0 " +
                "AND tbl_ProdStoreTransactions.prodid not in (select ProdID from tbl_WMSCodes where ProdID in " +
                "(select ProdID from tbl_ProdStoreTransactions where TranTypeID=1 AND BinID in (SELECT ? UNION Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions " +
                "inner JOIN tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID WHERE binnum like '%Temp00%') AND tbl_ProdStoreTransactions.ChannelID=? AND UserName=?) and (WMSInQty is null or WMSInQty='0' or WMSInQty='null'))", new String[]{txtBin, channelId, userName, txtBin, txtBin, channelId, userName, txtBin, channelId, userName});
        cursor.moveToFirst();
        Log.e("Tag", DatabaseUtils.dumpCursorToString(cursor));
        Integer stackedQty = 0;
        Integer binnedQty = 0;
        Integer prodStoreQty = 0;
        Integer pendingQty = 0;

        while (!cursor.isAfterLast()) {
            String prodNum = cursor.getString(cursor.getColumnIndex("ProdNum"));
            String wmsCode = cursor.getString(cursor.getColumnIndex("WMSCode"));
            prodStoreQty = Integer.parseInt(cursor.getString(cursor.getColumnIndex("StoreQty")));
            Log.i("DBHelper", cursor.getString(9));
            // Products with WMS codes count one per code, others use the stacked quantity
            stackedQty = cursor.getString(9).equals("1") ? 1:cursor.getInt(8);
            binnedQty = Integer.parseInt(cursor.getString(cursor.getColumnIndex("BinnedQty")));
            st = new Stacklist(prodNum, wmsCode, stackedQty.toString());
            pendingQty += stackedQty;
            stackedLst.add(st);
            cursor.moveToNext();
        }
        // Example: two pending codes of a WMS product and a non-WMS product stacked 4 give list
        // values 1, 1 and 4, and totPendingQty 6.
        totPendingQty = pendingQty;
        return stackedLst;
    }






    /**
     * Lists products of the given user and channel that still have TranTypeID 1 quantity to stack,
     * after a header row. Per product, TotalProdQty is summed StoreQty less summed StackedQty and
     * BinnedQty over qualifying rows. The pending total goes to totPendingQty only when some row
     * was found.
     */
    public ArrayList<Stacklist> getStackingSummery(String uName, String channelid) {
        String qry = "SELECT A.ProdID, C.ProdNum, SUM(A.StoreQty)-(SUM(IFNULL(A.StackedQty,0))+SUM(IFNULL(A.BinnedQty,0))) AS TotalProdQty, SUM(A.StoreQty) AS StoreQty, SUM(A.StackedQty) AS StackedQty, SUM(A.BinnedQty) AS BinnedQty, C.ProdIsWMSCodeApplicable" +
                " FROM tbl_ProdStoreTransactions A INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                "WHERE A.ChannelID = ? AND TranTypeID = 1 AND UserName = ? AND A.StoreQty>(IFNULL(A.StackedQty,0)+IFNULL(A.BinnedQty,0)) AND A.StoreQty>IFNULL(A.BinnedQty,0) " +
                "GROUP BY A.ProdID ORDER BY C.ProdNum";
        int i = 0;
        ArrayList<Stacklist> rows = new ArrayList<>();
        rows.add(new Stacklist("PRODUCT#", "PENDING", "STACKED"));
        try (SQLiteDatabase db = getReadableDatabase()) {
            Cursor cursor = db.rawQuery( qry, new String[] { String.valueOf(channelid), String.valueOf(uName) });
            if ((cursor != null) && (cursor.getCount() > 0)) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Column 2 is the pending figure; column 4 is the plain SUM(StackedQty).
                    // Example: rows of one product with StoreQty 10 and 5, StackedQty 2 and null,
                    // and BinnedQty null and 1 both qualify, giving 15 - (2 + 1) = 12 pending and
                    // 2 stacked.
                    int pendingQty = cursor.getInt(2);
                    int stackedQty = cursor.getInt(4);
                    i += pendingQty;
                    rows.add(new Stacklist(cursor.getString(1), String.valueOf(pendingQty), String.valueOf(stackedQty)));
                    cursor.moveToNext();
                }
                totPendingQty = i;
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DBHelper", e.toString());
        }
        return rows;
    }

    /**
     * Counts rows by fetching their ids and taking the cursor's count. For
     * tbl_ProdStoreTransactions only rows of the given TranTypeID count; for other tables
     * trantypeid is ignored. The table name is concatenated into the SQL, so it must be one of the
     * names defined here. Errors give 0.
     */
    public int getRowCount(String tablename, int trantypeid) {
        boolean isTransTable = tablename.equals("tbl_ProdStoreTransactions");
        int cnt = 0;

        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor;

            if (isTransTable)
            {
                cursor = db.rawQuery("SELECT id FROM " + tablename + " WHERE TranTypeID =" + trantypeid, null);

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        cnt = cursor.getCount();
                        cursor.close();
                    }
                }
            }
            else
            {
                cursor = db.rawQuery("SELECT id FROM " + tablename, null);
                cursor.moveToFirst();

                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        cnt = cursor.getCount();
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return cnt;
    }

    /**
     * Lists bins holding TranTypeID 0 quantity not yet stacked or binned, grouped by priority and
     * bin, flagged first. A bin with rows of both priorities appears twice. Example: rows of
     * StoreQty 8 with 2 stacked and 1 binned, and StoreQty 4 untouched, give TotPendingQty 5 + 4 =
     * 9.
     */
    public ArrayList<PickBin> getPickBinSummery(String uName, String channelid) {
        PickBin pickBin = null;
        String qry = "select A.IsHighPriority, B.BinNum as 'RacNum', A.BinID, sum(A.StoreQty) as StoreQty, sum(ifnull(A.BinnedQty,0)) as BinnedQty, sum(ifnull(A.StackedQty,0)) as StackedQty, sum(A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))) AS TotPendingQty " +
                "from tbl_ProdStoreTransactions A " +
                "inner join tbl_BinMaster B on A.BinID=B.BinID " +
                "where A.ChannelID=? AND A.UserName=? AND A.TranTypeID=0 AND (A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)))>0 AND A.StoreQty>ifnull(A.BinnedQty,0) " +
                "group by A.IsHighPriority, B.BinNum, A.BinID " +
                "ORDER BY A.IsHighPriority DESC, B.BinNum;";
        Integer pendingQty;
        ArrayList<PickBin> rows = new ArrayList<>();
        rows.add(new PickBin("BIN #", "QUANTITY", "0"));
        try (SQLiteDatabase db = getReadableDatabase()) {
            Cursor cursor = db.rawQuery( qry, new String[] { String.valueOf(channelid), String.valueOf(uName) });
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    pendingQty = 0;

                    while (!cursor.isAfterLast()) {
                        // Column 6 is TotPendingQty. Column 0, IsHighPriority, is passed as the
                        // third PickBin value.
                        pendingQty = Integer.parseInt(cursor.getString(6));
                        pickBin = new PickBin(cursor.getString(1), pendingQty.toString(), cursor.getString(0));
                        rows.add(pickBin);
                        cursor.moveToNext();
                    }

                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
        }
        return rows;
    }

    /**
     * Lists, after a header, each product of the from bin with TranTypeID 1 bin transfer quantity
     * not yet binned, as StoreQty less BinnedQty summed per product. Filters use the instance
     * channelId and userName, not arguments.
     */
    public ArrayList<PickBin> getFromBinProducts(String binid) {
        PickBin pickBin = null;
        String qry = "SELECT PM.ProdNum, SUM(PST.StoreQty-ifnull(PST.BinnedQty,0)) AS PendingQty FROM ProductStoreTransactionBinTransfer PST " +
                " INNER JOIN tbl_product_master PM ON PST.ProdID= PM.ProdID " +
                " WHERE PST.BinID=? AND PST.UserName=?" +
                " AND PST.ChannelID=? " +
                " AND PST.TranTypeID=1 AND PST.StoreQty>ifnull(PST.BinnedQty,0) GROUP BY PST.ProdID;";
        Integer pendingQty = 0;
        ArrayList<PickBin> rows = new ArrayList<>();
        rows.add(new PickBin("PRODUCT #", "PENDING QTY"));

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery( qry, new String[] { String.valueOf(binid), String.valueOf(userName), String.valueOf(channelId) });
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                Log.i("DBHelper", cursor.toString());
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    pendingQty = cursor.getInt(1);
                    pickBin = new PickBin(cursor.getString(0), pendingQty.toString());
                    rows.add(pickBin);
                    cursor.moveToNext();
                }
            }
        }
        return rows;

    }

    /**
     * The TranTypeID 0 counterpart of getFromBinProducts. It is limited to job card processes
     * whose TranTypeID 1 rows are fully binned as a group, the same grouped test as getBin case 4.
     */
    public ArrayList<PickBin> getToBinProducts(String binid) {
        Object pendingQty = null;
        String qry = "SELECT PM.ProdNum, SUM(PST.StoreQty-ifnull(PST.BinnedQty,0)) AS PendingQty FROM ProductStoreTransactionBinTransfer PST" +
                " INNER JOIN tbl_product_master PM ON PST.ProdID= PM.ProdID " +
                " WHERE PST.BinID=? AND PST.UserName=? " +
                "AND PST.ChannelID=? AND PST.TranTypeID=0 AND PST.StoreQty>ifnull(PST.BinnedQty,0)" +
                " and PST.JobCardProcessID in ( SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer" +
                " where TranTypeID=1 group by JobCardProcessID HAVING sum(StoreQty)=sum(IFNULL(BinnedQty,0))) GROUP BY PST.ProdID";

        ArrayList<PickBin> rows = new ArrayList<>();
        rows.add(new PickBin("PRODUCT #", "PENDING QTY"));
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery( qry, new String[] { String.valueOf(binid), String.valueOf(userName), String.valueOf(channelId) });
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                Log.i("DBHelper", cursor.toString());
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    pendingQty = cursor.getInt(1);
                    PickBin pickBin = new PickBin(cursor.getString(0), pendingQty.toString());
                    rows.add(pickBin);
                    cursor.moveToNext();
                }
            }
        }
        return rows;
    }

    /**
     * Resets all six output fields, then reads the tbl_WMSCodes row for the code in this channel.
     * It returns true once a first row was read, whether or not that row is allocated. With no
     * matching row, moveToFirst fails, getString throws, and the catch ends in false.
     */
    public boolean isExistingPutawayWMS(String wmsCode, int applynonpasswms)
    {
        WMSInJobCardProcessID=null;
        WMSInDocID=null;
        IS_ALLOCATED_WMS=false;
        ProdNum=null;
        ProdID=null;
        BinID=null;
        try
        {
            try (SQLiteDatabase db = this.getReadableDatabase())
            {
                Cursor cursor = null;
                String strQuery = "";

                if (applynonpasswms == 1)
                    strQuery = "SELECT ifnull(A.ProdID,'') AS ProdID, ifnull(A.BinID,'') AS BinID, ifnull(A.WMSInDocID,'') AS WMSInDocID, ifnull(A.WMSInJobCardProcessID,'') AS WMSInJobCardProcessID, ifnull(B.ProdNum,'') AS ProdNum,  IFNULL(A.WMSCode,'') AS WMSCode FROM tbl_WMSCodes A LEFT JOIN tbl_product_master B ON A.ProdID=B.ProdID WHERE A.ChannelID=? AND A.WMSCode=?;";

                cursor = db.rawQuery(strQuery, new String[]{String.valueOf(channelId), wmsCode});

                if (cursor != null) {
                    cursor.moveToFirst();

                    ProdID = cursor.getString(0);
                    BinID = cursor.getString(1);
                    WMSInDocID = cursor.getString(2);
                    WMSInJobCardProcessID = cursor.getString(3);
                    ProdNum = cursor.getString(4);

                    // The query turns NULLs into '', so TextUtils.isEmpty covers both missing and
                    // blank values. A row lacking a product, bin or product number still returns
                    // true, but with IS_ALLOCATED_WMS false.
                    if ((!TextUtils.isEmpty(ProdID)) && (!TextUtils.isEmpty(BinID))) {
                        if (!TextUtils.isEmpty(ProdNum))
                            IS_ALLOCATED_WMS = true;
                    }
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Fills a ProdStoreTransaction from this user's oldest TranTypeID 1 row of the product that
     * still has quantity to stack. A query is built only for isapplywms 1. It returns the object,
     * never null; when nothing matches, the first getString throws on the empty cursor and the
     * catch leaves every field unset.
     */
    public ProdStoreTransaction getPutawayRecords(String prodID, int isapplywms)
    {
        ProdStoreTransaction prodStoreTransaction = new ProdStoreTransaction();

        try (SQLiteDatabase db = this.getReadableDatabase())
        {
            String strQuery = "";
            if (isapplywms == 1)
                strQuery = "SELECT * FROM tbl_ProdStoreTransactions WHERE (ChannelID=? AND TranTypeID=1 AND UserName=? AND ProdID=? AND StoreQty>(IFNULL(StackedQty,0)+IFNULL(BinnedQty,0))) ORDER BY ProdStoreTransDate LIMIT 1;";

            Cursor cursor = db.rawQuery(strQuery, new String[] { String.valueOf(channelId), String.valueOf(userName), prodID });

            if (cursor != null)
            {
                cursor.moveToFirst();

                // Positions 2 to 24 follow the column order of queryPutaway. IsHighPriority,
                // DocTypeIndex and IsSynced are not copied.
                prodStoreTransaction.setProdStoreTransID(cursor.getString(2)); //2
                prodStoreTransaction.setProdID(cursor.getString(3)); //3
                prodStoreTransaction.setStoreID(cursor.getString(4)); //4 storeid
                prodStoreTransaction.setBinID(cursor.getString(5)); //5
                prodStoreTransaction.setStoreQty(cursor.getString(6)); //6
                prodStoreTransaction.setStackedQty(cursor.getString(7)); //7
                prodStoreTransaction.setBinnedQty(cursor.getString(8)); //8
                prodStoreTransaction.setTotOrderQty(cursor.getString(9)); //9
                prodStoreTransaction.setTotBinnedQty(cursor.getString(10)); //10
                prodStoreTransaction.setDocID(cursor.getString(11)); //11
                prodStoreTransaction.setDocNum(cursor.getString(12)); //12
                prodStoreTransaction.setProdStoreTransDate(cursor.getString(13)); //13
                prodStoreTransaction.setDispatchBinID(cursor.getString(14)); //14
                prodStoreTransaction.setChannelID(cursor.getString(15)); //15
                prodStoreTransaction.setUserID(cursor.getString(16)); //16
                prodStoreTransaction.setUserName(cursor.getString(17)); //17
                prodStoreTransaction.setTranTypeID(cursor.getString(18)); //18
                prodStoreTransaction.setInvoiceDocID(cursor.getString(19)); //19
                prodStoreTransaction.setInvoiceNum(cursor.getString(20)); //20
                prodStoreTransaction.setInvoiceDate(cursor.getString(21)); //21
                prodStoreTransaction.setInvoiceCustomerName(cursor.getString(22)); //22
                prodStoreTransaction.setJobCardProcessID(cursor.getString(23)); //23
                prodStoreTransaction.setJobCardProcessNum(cursor.getString(24)); //24
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return prodStoreTransaction;
    }

    /**
     * prodID is bound to D.WMSCode, so it only matches when it holds a WMS code. The row must be
     * an unstacked TranTypeID 0 transaction in the bin whose pick code has an in reference but no
     * out reference yet; the oldest wins. An empty PickSummery comes back when nothing matches.
     */
    public PickSummery getPickingRecords(String prodID, String binid)
    {
        PickSummery pickSummery = new PickSummery();
        String strQuery = "SELECT  IFNULL(C.ProdNum,'') AS ProdNum, A.ProdID, A.BinID, " +
                "IFNULL(A.ProdStoreTransID,'') AS ProdStoreTransID, A.StoreQty, A.StackedQty, A.BinnedQty, " +
                "A.JobCardProcessID,  A.DocID, D.WMSCode, D.WMSOutJobCardProcessID, D.WMSInDocID " +
                "FROM tbl_ProdStoreTransactions A inner join tbl_BinMaster B on A.BinID=B.BinID " +
                "inner join tbl_product_master C on A.ProdID=C.ProdID left join WMSCodesPick D on " +
                "(A.ProdID=D.ProdID AND A.BinID=D.BinID) where (A.ChannelID=? AND A.TranTypeID=0 " +
                "AND A.UserName=? AND A.StoreQty>ifnull(A.BinnedQty,0) AND A.StoreQty>(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)) " +
                "AND B.BinID=? AND D.WMSCode=? " +
                "AND (((D.WMSInDocID is not null and D.WMSInDocID <>'null' AND D.WMSInDocID<>'') " +
                "OR (D.WMSInJobCardProcessID is not null and D.WMSInJobCardProcessID <>'null' AND D.WMSInJobCardProcessID<>'')) " +
                "AND ((D.WMSOutDocID is null OR D.WMSOutDocID ='null' OR D.WMSOutDocID='') " +
                "AND (D.WMSOutJobCardProcessID is null OR D.WMSOutJobCardProcessID ='null' OR D.WMSOutJobCardProcessID=''))" +
                ")) " +
                " ORDER BY ProdStoreTransDate LIMIT 1";

        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery( strQuery, new String[] { String.valueOf(channelId), String.valueOf(userName), String.valueOf(binid), String.valueOf(prodID) });
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    pickSummery.setProdNum(cursor.getString(0)); //ProdNum
                    pickSummery.setProdId(cursor.getString(1)); //ProdID
                    pickSummery.setBinId(cursor.getString(2)); //BinID
                    pickSummery.setProdStoreTransID(cursor.getString(3)); //ProdStoreTransID
                    pickSummery.setStoreQty(cursor.getInt(4)); //StoreQty
                    pickSummery.setStackQty(cursor.getInt(5)); //StackedQty
                    pickSummery.setBinnedQty(cursor.getInt(6)); //BinnedQty
                    pickSummery.setJobCardProcessId(cursor.getString(7)); //JobCardProcessID
                    pickSummery.setDocId(cursor.getString(8)); //DocID
                    pickSummery.setWmsCode(cursor.getString(9)); //WMSCode
                    pickSummery.setWmsOutJobCardProcessID(cursor.getString(10)); //WMSOutJobCardProcessID
                    pickSummery.setWmsOutDocID(cursor.getString(11)); //WMSInDocID
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
        }
        return pickSummery;
    }

    /**
     * Here too prodID is bound to D.WMSCode. It takes the flagged-first, then oldest, TranTypeID 0
     * row with stacked stock for the code. IFNULL turns missing quantities into 0 and missing text
     * into ''.
     */
    public PickSummery getPickingRecords(String prodID)
    {
        PickSummery pickSummery = new PickSummery();
        Cursor cursor;
        String strQuery = "SELECT A.ProdStoreTransID, ifnull(TotBinnedQty,0) AS TotBinnedQty, ifnull(A.BinnedQty,0) as BinnedQty, A.DocNum, ifnull(JobCardProcessNum,'') AS JobCardProcessNum, A.DocID, ifnull(A.InvoiceNum,'') AS InvoiceNum, ifnull(A.InvoiceCustomerName,'') AS InvoiceCustomerName, A.BinID, ifnull(A.StackedQty,0) as StackedQty, ifnull(E.BinNum,'') AS DispatchBinNum, ifnull(A.StoreQty,0) AS StoreQty FROM tbl_ProdStoreTransactions A inner join WMSCodesPick D on (A.ProdID=D.ProdID AND A.BinID=D.BinID) left join tbl_BinMaster E on A.DispatchBinID=E.BinID WHERE A.ChannelID=? AND A.UserName=?  AND D.WMSCode=? AND ifnull(A.StackedQty,0)>0 AND A.StoreQty>=(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)) AND A.TranTypeID=0 ORDER BY A.IsHighPriority DESC, A.ProdStoreTransDate LIMIT 1;";

        try (SQLiteDatabase db = this.getReadableDatabase()) {
            cursor = db.rawQuery(strQuery, new String[] { String.valueOf(channelId), String.valueOf(userName), String.valueOf(prodID) });

            if (cursor != null)
            {
                if (cursor.getCount() > 0)
                {
                    cursor.moveToFirst();

                    pickSummery.setProdStoreTransID(cursor.getString(0));
                    pickSummery.setTotBinnedQty(cursor.getInt(1));
                    pickSummery.setBinnedQty(cursor.getInt(2));
                    pickSummery.setDocNum(cursor.getString(3));
                    pickSummery.setJobCardProcessNum(cursor.getString(4));
                    pickSummery.setDocId(cursor.getString(5));
                    pickSummery.setInvoiceNum(cursor.getString(6));
                    pickSummery.setInvoiceCustomerName(cursor.getString(7));
                    pickSummery.setBinId(cursor.getString(8));
                    pickSummery.setStackQty(cursor.getInt(9));
                    pickSummery.setDispatchBinNum(cursor.getString(10));
                    pickSummery.setStoreQty(cursor.getInt(11));
                    cursor.close();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return pickSummery;
    }

    /**
     * Finds the oldest stacked TranTypeID 1 row linked through tbl_WMSCodes to the code in the
     * given bin; productID is not bound. The sum A.StackedQty+A.BinnedQty has no IFNULL, and a
     * null operand makes an SQL comparison unknown, so only rows with both quantities set pass.
     */
    public Cursor getTransRecords(String wmscode, String productID, String binID)
    {
        Cursor cursor = null;

        try
        {
            try (SQLiteDatabase db = this.getReadableDatabase()) {

                String strquery = "select ifnull(A.JobCardProcessID,0) as JobCardProcessID, ifnull(D.WMSInJobCardProcessID,'') as WMSInJobCardProcessID," +
                    " *, ifnull(A.BinID,\'\') as BinID, A.DocID, ifnull(C.ProdID,'') as ProdID, ifnull(C.ProdNum,'') as ProdNum," +
                    " ifnull(B.BinNum,'') as BinNum FROM tbl_ProdStoreTransactions A" +
                    " inner join tbl_BinMaster B on A.BinID=B.BinID " +
                    " inner join tbl_product_master C on A.ProdID=C.ProdID" +
                    " left join tbl_WMSCodes D on (A.ProdID=D.ProdID AND A.BinID=D.BinID)" +
                    " where A.ChannelID=?" +
                    " AND A.TranTypeID=1 AND A.UserName=?" +
                    " AND D.WMSCode=? AND A.StackedQty>0" +
                    " AND A.StoreQty>=(A.StackedQty+A.BinnedQty)" +
                    " AND D.BinID=? AND D.ProdID is not null" +
                    " ORDER BY A.ProdStoreTransDate LIMIT 1;";
                cursor = db.rawQuery( strquery, new String[] { channelId, userName, wmscode, binID});

                if (cursor != null)
                {
                    if (cursor.getCount() > 0)
                    {
                        cursor.moveToFirst();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("DBHelper", e.toString());
            return null;
        }

        return cursor;
    }

    /**
     * Lists bins holding stacked TranTypeID 1 stock, one row per bin, with the stacked total as
     * the figure shown. The trailing null argument of rawQuery is its cancellation signal.
     */
    public ArrayList<PickBin> getPutBinSummery(String uName, String channelid)
    {
        ArrayList<PickBin> rows = new ArrayList<PickBin>();
        rows.add(new PickBin("BIN #", "PENDING"));

        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery( "select B.BinNum as 'RacNum', A.BinID, sum(A.StoreQty) as StoreQty, sum(ifnull(A.StackedQty,0)) as StackedQty, sum(ifnull(A.BinnedQty,0)) as BinnedQty from tbl_ProdStoreTransactions A inner join tbl_BinMaster B on A.BinID=B.BinID where (A.ChannelID=? AND A.TranTypeID=1 AND A.UserName=? AND ifnull(A.StackedQty,0)>0) group by B.BinNum,B.BinID", new String[] { channelid, uName }, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {

                        int stackedQty = cursor.getInt(3); //stackedqty in query result position
                        rows.add(new PickBin(cursor.getString(0), Integer.toString(stackedQty)));
                        cursor.moveToNext();
                    }

                    cursor.close();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e("DBHelper", e.toString());
        }

        return rows;
    }





    /**
     * Per from bin, column 4 sums StoreQty less BinnedQty over TranTypeID 1 rows not yet fully
     * binned. Example: StoreQty 6 with BinnedQty 2, and StoreQty 3 with BinnedQty null, give 4 + 3
     * = 7.
     */
    public ArrayList<PickBin> getFromBinSummery(String Username, String ChannelID){
        ArrayList<PickBin> pickBins = new ArrayList<PickBin>();
        try {
            PickBin pickBin = new PickBin("BIN #", "AVL QTY");
            pickBins.add(pickBin);
            String query = "SELECT B.BinNum AS 'BinNum', A.BinID, SUM(A.StoreQty) AS StoreQty, SUM(ifnull(A.BinnedQty,0)) AS BinnedQty, SUM(StoreQty-ifnull(A.BinnedQty,0)) AS PendingQty FROM ProductStoreTransactionBinTransfer A INNER JOIN tbl_BinMaster B on A.BinID=B.BinID " +
                    "WHERE A.ChannelID=? AND A.TranTypeID=1 AND A.UserName=? AND StoreQty>ifnull(A.BinnedQty,0) GROUP BY B.BinNum,B.BinID";


            SQLiteDatabase dB = this.getReadableDatabase();
            Cursor cursor = dB.rawQuery(query, new String[]{ChannelID, Username}, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Integer RemainingQty = 0;

                while (!cursor.isAfterLast()) {
                    RemainingQty = Integer.parseInt(cursor.getString(4));
                    pickBin = new PickBin(cursor.getString(0), RemainingQty.toString());
                    pickBins.add(pickBin);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("Tag", e.getMessage());
        }
        return pickBins;
    }

    /**
     * Per to bin, shows summed StoreQty less summed BinnedQty over TranTypeID 0 rows whose job
     * card is fully binned on its TranTypeID 1 side. Example: StoreQty 5 and 5 with BinnedQty 2
     * and null give 10 - 2 = 8.
     */
    public ArrayList<PickBin> getToBinSummery(String Username, String ChannelID) {
        ArrayList<PickBin> pickBins = new ArrayList<PickBin>();
        try {
            PickBin pickBin = new PickBin("BIN #", "AVL QTY");
            pickBins.add(pickBin);
            String query = "SELECT A.BinID, B.BinNum, SUM(A.StoreQty) AS StoreQty, SUM(ifnull(A.BinnedQty,0)) AS BinnedQty, A.TranTypeID, A.JobCardProcessID, " +
                    "A.JobCardProcessNum, A.TranTypeID " +
                    "FROM ProductStoreTransactionBinTransfer A INNER JOIN tbl_BinMaster B on A.BinID=B.BinID " +
                    "WHERE A.TranTypeID=0 AND A.StoreQty>ifnull(A.BinnedQty,0) AND A.JobCardProcessID IN (SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer WHERE TranTypeID=1 AND ChannelID=? AND " +
                    "UserName=? GROUP BY JobCardProcessID HAVING sum(StoreQty)=sum(ifnull(BinnedQty,0))) " +
                    "AND A.ChannelID=? AND A.UserName=? " +
                    "GROUP BY A.BinID, B.BinNum;";

            SQLiteDatabase dB = this.getReadableDatabase();
            // Channel and user are bound twice, first for the subquery and then for the outer
            // filter, following placeholder order.
            Cursor cursor = dB.rawQuery(query, new String[]{ChannelID, Username, ChannelID, Username}, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                Integer RemainingQty = 0;

                while (!cursor.isAfterLast()) {
                    RemainingQty= Integer.parseInt(cursor.getString(2)) - Integer.parseInt(cursor.getString(3));
                    pickBin = new PickBin(cursor.getString(1), RemainingQty.toString());
                    pickBins.add(pickBin);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper",e.toString());
        }
        return pickBins;
    }

    /**
     * Lists stacked TranTypeID 0 stock per priority, product number and document, flagged first,
     * after a header row. The fourth Stacklist value carries IsHighPriority from column 0.
     */
    public ArrayList<Stacklist> getPicksortSummery(String Username, String ChannelId) {
        String query = "select A.IsHighPriority , C.ProdNum, A.DocNum, sum(ifnull(A.StackedQty,0)) as StackedQty, A.IsHighPriority from tbl_ProdStoreTransactions A" +
                " INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID where A.ChannelID=? AND " +
                "A.UserName=? AND A.TranTypeID=0 AND ifnull(A.StackedQty,0)>0 GROUP BY A.IsHighPriority ," +
                " C.ProdNum, A.DocNum, A.IsHighPriority " +
                "ORDER BY A.IsHighPriority DESC, C.ProdNum;";
        ArrayList<Stacklist> stackList = new ArrayList<Stacklist>();
        Stacklist stacklist = new Stacklist("PRODUCT #", "ORDER #", "PENDING","0");
        stackList.add(stacklist);
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(ChannelId), String.valueOf(Username)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Stacklist productInfo = new Stacklist(cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(0));
                    stackList.add(productInfo);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("DBHelper",ex.getMessage());
        }
        return stackList;

    }

    /**
     * TranTypeID 1 returns every row of the product with quantity still to stack, oldest first.
     * Any other value returns rows in the given bin that have stacked stock and BinnedQty below
     * StoreQty; these are still TranTypeID 1 rows. The second query has no IFNULL, so rows with a
     * null StackedQty or BinnedQty drop out.
     */
    public List<ProdStoreTransSummery> getProdForPutaway(int TranTypeID, String ProdID, String BinID){
        List<ProdStoreTransSummery> storeTransSummeryList = new ArrayList<>();
        String query ="";
        String[] args;
        if(TranTypeID == 1){
            query =
                    "SELECT ProdStoreTransID, ProdID, BinID, StoreQty, StackedQty, BinnedQty FROM tbl_ProdStoreTransactions " +
                    "WHERE ChannelID=? AND TranTypeID = 1 AND UserName=? AND ProdID=? " +
                    "AND StoreQty>(IFNULL(StackedQty,0)+IFNULL(BinnedQty,0)) " +
                    "ORDER BY ProdStoreTransDate;";
            args = new String[]{channelId, userName, ProdID};
        }else {
            query =
                    "SELECT ProdStoreTransID, ProdID, BinID, StoreQty, StackedQty, BinnedQty FROM tbl_ProdStoreTransactions " +
                    " WHERE ChannelID=? AND TranTypeID = 1 AND UserName=? AND BinID=? AND ProdID=? AND StackedQty>0 AND BinnedQty<StoreQty " +
                    "ORDER BY ProdStoreTransDate";
            args = new String[]{channelId, userName, String.valueOf(BinID), ProdID};

        }



        try (SQLiteDatabase db = this.getWritableDatabase()) {

            final Cursor cursor = db.rawQuery(query, args);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    ProdStoreTransSummery transSummary = new ProdStoreTransSummery();
                    transSummary.setProdStoreTransID(cursor.getString(0));
                    transSummary.setProdID(cursor.getString(1));
                    transSummary.setBinID(cursor.getString(2));
                    transSummary.setStoreQty(cursor.getString(3));
                    transSummary.setStackedQty(cursor.getString(4));
                    transSummary.setBinnedQty(cursor.getString(5));

                    storeTransSummeryList.add(transSummary);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
           Log.e("DBHelper",e.toString());
        }
        return storeTransSummeryList;
    }

    /**
     * Uses the same two filters as getProdForPutaway but returns DocID and ProdStoreTransID.
     * Datecreated is stored as the sync date of each DocumentUpdatedDate.
     */
    public List<DocumentUpdatedDate> getProdDocData(int TranTypeID, String ProdID, String BinID){
        List<DocumentUpdatedDate> storeTransSummeryList = new ArrayList<>();
        String query ="";
        String[] args;
        if(TranTypeID == 1){
            query =
                    "SELECT DocID, ProdStoreTransID, Datecreated FROM tbl_ProdStoreTransactions " +
                            "WHERE ChannelID=? AND TranTypeID = 1 AND UserName=?" +
                            " AND ProdID=? " +
                            "AND StoreQty>(IFNULL(StackedQty,0)+IFNULL(BinnedQty,0)) " +
                            "ORDER BY ProdStoreTransDate;";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), String.valueOf(ProdID)};
        }else {
            query =
                    "SELECT DocID, ProdStoreTransID, Datecreated FROM tbl_ProdStoreTransactions " +
                            " WHERE ChannelID=? AND TranTypeID = 1 " +
                            "AND UserName=? AND BinID=? AND ProdID=? " +
                            "AND StackedQty>0 AND BinnedQty<StoreQty " +
                            "ORDER BY ProdStoreTransDate;";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), String.valueOf(BinID), String.valueOf(ProdID)};

        }



        try (SQLiteDatabase db = this.getWritableDatabase()) {

            final Cursor cursor = db.rawQuery(query,args);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    DocumentUpdatedDate documentUpdatedDate = new DocumentUpdatedDate();
                    documentUpdatedDate.setDocId(cursor.getString(0));
                    documentUpdatedDate.setProdStoreTransId(cursor.getString(1));
                    documentUpdatedDate.setAppSyncDate(cursor.getString(2));


                    storeTransSummeryList.add(documentUpdatedDate);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DBHelper",e.toString());
        }
        return storeTransSummeryList;
    }

    /**
     * binnum and prodnum are bound to BinID and ProdID. It takes TranTypeID 0 rows with BinnedQty
     * below StoreQty and stacked plus binned within StoreQty, flagged first, then oldest. Without
     * IFNULL here, a row with a null StackedQty or BinnedQty is left out.
     */
    public List<ProdStorePickingSummary> getProdForPicking(String binnum,String prodnum) {
        List<ProdStorePickingSummary> prodStorePickingSummaryList = new ArrayList<>();

        String query =
                "SELECT StoreQty,StackedQty,BinnedQty,ProdStoreTransID,ProdID FROM tbl_ProdStoreTransactions " +
                "WHERE ChannelID=? AND UserName=? AND TranTypeID=0 AND BinID=? AND " +
                        "StoreQty>BinnedQty AND StoreQty>=(StackedQty+BinnedQty) AND ProdID=? " +
                "ORDER BY IsHighPriority DESC, ProdStoreTransDate";


        try (SQLiteDatabase db = this.getWritableDatabase()) {

            final Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(this.channelId),
                    String.valueOf(this.userName), String.valueOf(binnum), String.valueOf(prodnum)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ProdStorePickingSummary prodStorePickingSummary = new ProdStorePickingSummary(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4)
                    );
                    prodStorePickingSummaryList.add(prodStorePickingSummary);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper",ex.toString());

        }
        return prodStorePickingSummaryList;
    }

    /**
     * Same order as getProdForPicking, but null quantities count as 0, so a row with null
     * quantities appears here and not there.
     */
    public List<DocumentUpdatedDate> getDocDataForPicking(String binnum,String prodnum) {
        List<DocumentUpdatedDate> documentUpdatedDateList = new ArrayList<>();

        String query =
                "SELECT DocID, ProdStoreTransID, Datecreated FROM tbl_ProdStoreTransactions " +
                        "WHERE ChannelID=? AND UserName=? AND TranTypeID=0 AND BinID=? AND " +
                        "StoreQty>IFNULL(BinnedQty ,0) AND StoreQty>=(IFNULL(StackedQty, 0)+IFNULL(BinnedQty,0)) AND ProdID=? " +
                        "ORDER BY IsHighPriority DESC, ProdStoreTransDate";


        try (SQLiteDatabase db = this.getWritableDatabase()) {

            final Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(this.channelId),
                    String.valueOf(this.userName), String.valueOf(binnum), String.valueOf(prodnum)});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DocumentUpdatedDate documentUpdatedDate = new DocumentUpdatedDate();
                    documentUpdatedDate.setDocId(cursor.getString(0));
                    documentUpdatedDate.setProdStoreTransId(cursor.getString(1));
                    documentUpdatedDate.setAppSyncDate(cursor.getString(2));

                    documentUpdatedDateList.add(documentUpdatedDate);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception ex) {
            Log.e("DBHelper",ex.toString());

        }
        return documentUpdatedDateList;
    }

    /**
     * Only TranTypeID 1 builds a query. It finds the bin transfer row for the code in this bin
     * whose code has neither FromBinID nor ToBinID and whose StoreQty is not fully binned. The
     * loop breaks after the first row, so only that row's values are kept; an empty summary
     * returns when nothing matches.
     */
    public BinTransferSummery getFromBinRecords(String WMSCode,String BinID,int TranTypeID) {
        String query = "";
        String[] args = null;
        BinTransferSummery bintransfersummary = new BinTransferSummery();


        try (SQLiteDatabase db = this.getReadableDatabase()) {
            if (TranTypeID == 1) {
                query = "SELECT A.ProdID, A.BinID, C.ProdNum, * FROM ProductStoreTransactionBinTransfer A INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                        "LEFT JOIN WMSCodesBinTransfer D ON (A.ProdID=D.ProdID AND A.BinID=D.BinID) WHERE A.ChannelID=? " +
                        "AND A.TranTypeID=1 AND A.UserName=? AND A.BinID=? AND D.WMSCode=? " +
                        "AND (D.FromBinID IS NULL OR D.FromBinID=='NULL' OR D.FromBinID=='') AND (D.ToBinID IS NULL OR D.ToBinID=='NULL'" +
                        " OR D.ToBinID=='') AND A.StoreQty>ifnull(A.BinnedQty,0);";
                args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName),
                        String.valueOf(BinID), String.valueOf(WMSCode)};

            }
            Cursor cursor = db.rawQuery(query, args);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    bintransfersummary.setProdStoreTransId(cursor.getString(cursor.getColumnIndex("ProdStoreTransID")));
                    bintransfersummary.setProdId(cursor.getString(cursor.getColumnIndex("ProdID")));
                    bintransfersummary.setBinId(cursor.getString(cursor.getColumnIndex("BinID")));
                    bintransfersummary.setProdNum(cursor.getString(cursor.getColumnIndex("ProdNum")));
                    bintransfersummary.setStoreQty(cursor.getInt(cursor.getColumnIndex("StoreQty")));
                    bintransfersummary.setBinnedQty(cursor.getInt(cursor.getColumnIndex("BinnedQty")));
                    break;
                }
            }

        } catch (Exception e) {
            Log.e("DBHelper",e.toString());

        }
        return bintransfersummary;
    }

    /**
     * Returns true when the first product with this barcode in this channel has the flag "1", and
     * stores that product's ProdNum either way. A barcode not found leaves ProdNum unchanged and
     * returns false. A null flag makes equals throw after ProdNum was set, and the catch then
     * returns false.
     */
    public boolean isWMSApplicable(String barCodeNum){
        boolean ret = false;
        String query=
                "SELECT ProdIsWMSCodeApplicable, ProdNum FROM tbl_product_master WHERE " +
                        "ProdBarCodeEAN13=? AND ChannelID=?";
        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,new String[]{barCodeNum,channelId},null);
            cursor.moveToFirst();

            while ( !cursor.isAfterLast()){
                String isWmsIsApplicable = cursor.getString(0);
                ProdNum = cursor.getString(1);
                ret = (isWmsIsApplicable.equals("1") ? true : false);
                break;
            }
        }catch (Exception ex){
            Log.e("DBHelper",ex.toString());

        }
        return ret;
    }


    /**
     * Sums StoreQty less stacked and binned over TranTypeID 1 rows that still have room, for the
     * whole user or, with a ProdID, one product. Example: StoreQty 10 with 3 stacked and 2 binned,
     * plus StoreQty 4 untouched, give 5 + 4 = 9.
     */
    public int getProdQtyForStacking(String ProdID){
        int prodQty = 0;
        String query = "select sum(StoreQty-(ifnull(StackedQty,0)+ifnull(BinnedQty,0))) AS PendingForStacking, " +
                "SUM(IFNULL(StoreQty,0)) AS StoreQty, SUM(IFNULL(StackedQty,0)) AS StackedQty, " +
                "SUM(IFNULL(BinnedQty,0)) AS BinnedQty from tbl_ProdStoreTransactions where " +
                "ChannelID=? AND UserName=? AND TranTypeID=1 " +
                "AND (ifnull(StackedQty,0)+ifnull(BinnedQty,0))<StoreQty ";
        String[] args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName)};
        if(ProdID!=null){
            query+=" AND ProdID=?";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), ProdID};
        }

        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,args,null);

            if(cursor!=null && cursor.getCount()>0){
                cursor.moveToFirst();

                prodQty = cursor.getInt(0);//PendingForStacking
                cursor.close();
            }

        }catch (Exception ex){
            ex.printStackTrace();
            Log.e("DBHelper",ex.toString());

        }
        return prodQty;
    }

    /**
     * Sums stacked TranTypeID 1 quantity for the user. The filter can be narrowed to a bin, which
     * also takes every 'Temp00' bin, and to a product. ProdID is applied only together with
     * binNum; a ProdID with a null binNum is ignored. The outer IFNULL makes no match return 0.
     */
    public int getProdQtyForBinning(String binNum, String ProdID){
        int prodQty = 0;
        String query = "select ifnull(sum(ifnull(StackedQty,0)),0) as PendingForShorting, " +
                "ifnull(sum(StoreQty),0) as StoreQty from tbl_ProdStoreTransactions where " +
                "ChannelID=? AND UserName=? " +
                 "AND TranTypeID=1 AND ifnull(StackedQty,0)>0 ";
        String[] args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName)};
        if(binNum != null && ProdID!=null){
            // The bin filter matches the given bin plus every BinID from the '%Temp00%' subquery.
            query += " AND BinID in (SELECT ? UNION Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions " +
                    "inner JOIN tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID " +
                    "WHERE binnum like '%Temp00%') AND ProdID=?";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), binNum, ProdID};
        }
        else if (binNum != null){
            query += " AND BinID in (SELECT ? UNION Select tbl_BinMaster.binid FROM tbl_ProdStoreTransactions " +
                    "inner JOIN tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID " +
                    "WHERE binnum like '%Temp00%')";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), binNum};
        }


        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,args,null);

            if(cursor!=null && cursor.getCount()>0){
                cursor.moveToFirst();

                prodQty = cursor.getInt(0);//PendingForShorting
                cursor.close();
            }

        }catch (Exception ex){
            ex.printStackTrace();
            Log.e("DBHelper",ex.toString());

        }
        return prodQty;
    }


    /**
     * This method is used to get the quantity which is pending for picking
     * */

    public int getProdQtyForPicking(String binNum){
        int prodQty=0;

        // Only TranTypeID 0 rows with quantity neither stacked nor binned are summed; a null or
        // empty binNum covers all bins. Example: StoreQty 7 with 2 stacked and 1 binned adds 4.
        String query = "select sum(StoreQty-(ifnull(StackedQty,0)+ifnull(BinnedQty,0))) AS " +
                "PendingForPicking from tbl_ProdStoreTransactions where ChannelID= " +
                "? AND UserName= ? AND TranTypeID=0 AND " +
                "(StoreQty-(ifnull(StackedQty,0)+ifnull(BinnedQty,0)))>0 AND StoreQty>ifnull(BinnedQty,0)";
        String[] args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName)};

        if(binNum!=null && !binNum.isEmpty()){
            query+=" AND BinID=?";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), binNum};
        }



        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,args,null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()){
                prodQty = cursor.getInt(0);
                cursor.moveToNext();
            }

        }catch (Exception ex){
            Log.e("DBHelper",ex.toString());

        }
        return prodQty;
    }

    /**
     * Totals stacked TranTypeID 0 quantity for the user across all bins. The summed StoreQty
     * column is also selected, but only column 0 is read.
     */
    public int getProdQtyForSorting(){
        int prodQty = 0;
        String query = "select sum(ifnull(StackedQty,0)) as PendingForShorting, sum(StoreQty) as " +
                "StoreQty from tbl_ProdStoreTransactions where ChannelID=? " +
                "AND UserName=? AND TranTypeID=0 AND ifnull(StackedQty,0)>0";
        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,new String[]{String.valueOf(this.channelId), String.valueOf(this.userName)},null);

            if(cursor!=null && cursor.getCount()>0){
                cursor.moveToFirst();

                while (!cursor.isAfterLast()){
                    prodQty = cursor.getInt(0);//PendingForShorting
                    cursor.moveToNext();
                }
                cursor.close();
            }

        }catch (Exception ex){

            Log.e("DBHelper",ex.toString());

        }
        return prodQty;
    }

    /**
     * Pending from-bin quantity: StoreQty less BinnedQty on TranTypeID 1 bin transfer rows. prod
     * narrows the sum only together with bin, and TextUtils.isEmpty treats null and "" alike as
     * absent.
     */
    public int getProdQtyForFromBinTransfer(String bin,String prod){
        int prodQty =0;
        String query= "SELECT SUM(StoreQty-IFNULL(BinnedQty,0)) AS PendingQty FROM ProductStoreTransactionBinTransfer " +
                "WHERE ChannelID=? AND UserName=? AND TranTypeID= 1 " +
                "AND StoreQty>IFNULL(BinnedQty,0)";
        String[] args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName)};

        if(!TextUtils.isEmpty(bin) && !TextUtils.isEmpty(prod)){
            query += " AND BinID=? AND ProdID=?";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), bin, prod};
        }else if(!TextUtils.isEmpty(bin)){
            query += " AND BinID=?";
            args = new String[]{String.valueOf(this.channelId), String.valueOf(this.userName), bin};
        }

        try(SQLiteDatabase db = this.getReadableDatabase()){
            Cursor cursor = db.rawQuery(query,args,null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast()){
                prodQty = cursor.getInt(0);
                cursor.moveToNext();
            }

        }catch (Exception ex){
            Log.e("DBHelper",ex.toString());

        }
        return prodQty;
    }


    /************** Get product stock total pending for To Bin Transfer.********/
    public int getProdQtyForToBinTransfer(String BinID, String ProdID) {
        int prodStoreSortings = 0;
        // Same sum for TranTypeID 0 rows, limited by the grouped fully-binned test on TranTypeID 1
        // rows. The numbers 0 and 1 are concatenated as literals while user values are bound. The
        // args list grows with the optional bin and product placeholders in the order they are
        // appended.
        String selectQuery =
            "SELECT SUM(StoreQty-IFNULL(BinnedQty,0)) AS PendingQty FROM ProductStoreTransactionBinTransfer" +
            " WHERE ChannelID=? AND UserName=?"+
            " AND TranTypeID= "+ 0 +
            " AND StoreQty>IFNULL(BinnedQty,0)"+
            " AND JobCardProcessID in ( SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer where TranTypeID="+ 1 +" group by JobCardProcessID HAVING sum(StoreQty) = sum(IFNULL(BinnedQty,0)))";
        List<String> args = new ArrayList<>();
        args.add(String.valueOf(channelId));
        args.add(String.valueOf(userName));

        // For TO BIN Transfer filter.
        if(!TextUtils.isEmpty(BinID) && !TextUtils.isEmpty(ProdID)){
            selectQuery += " AND BinID=? AND ProdID=?";
            args.add(BinID);
            args.add(ProdID);
        }else if(!TextUtils.isEmpty(BinID)){
            selectQuery += " AND BinID=?";
            args.add(BinID);
        }

        Cursor c;
        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            c = db.rawQuery(selectQuery, args.toArray(new String[0]));
            c.moveToFirst();
            while (!c.isAfterLast()) {
                prodStoreSortings = c.getInt(0);
                c.moveToNext();
            }

        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }

        return prodStoreSortings;
    }

    /************** Get highest priority sales material document with stacked quantity for sorting.**********/
    public List<ProdStoreSortingSummary> getProdForSorting(String ProdID) {
        List<ProdStoreSortingSummary> ProdStoreSortings = new ArrayList<>();
        // Groups this user's stacked TranTypeID 0 rows of the product by priority and document and
        // keeps one group: flagged first, then largest StackedQty. SQLite takes the non-aggregated
        // columns of a group from one of its rows, so StoreQty, ProdStoreTransID and the other
        // fields describe a single row of the chosen document.
        String selectQuery = "SELECT IsHighPriority, StoreQty, StackedQty, BinnedQty, TotBinnedQty" +
                ", ProdStoreTransID, ProdID, DocNum,"+
                " IFNULL(InvoiceNum,'') AS InvoiceNum," +
                " IFNULL(InvoiceCustomerName,'') AS InvoiceCustomerName" +
                " from tbl_ProdStoreTransactions" +
                " where ChannelID=?"+
                " AND UserName=?"+
                " AND TranTypeID="+ 0 +""+
                " AND ProdID=?"+
                " AND ifnull(StackedQty,0)>0" +
                " GROUP BY IsHighPriority, DocNum" +
                " ORDER BY IsHighPriority DESC, ProdID, StackedQty DESC LIMIT 1";
        Cursor c;

        try (final SQLiteDatabase db = this.getWritableDatabase()) {
            c = db.rawQuery(selectQuery, new String[] {String.valueOf(channelId), String.valueOf(userName), String.valueOf(ProdID)});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // Column 0, IsHighPriority, is skipped; columns 1 to 9 fill the summary in
                    // SELECT order.
                    final ProdStoreSortingSummary ProdStore = new ProdStoreSortingSummary(
                            c.getString(1), c.getString(2), c.getString(3),
                            c.getString(4), c.getString(5), c.getString(6),
                            c.getString(7), c.getString(8), c.getString(9)
                    );
                    ProdStoreSortings.add(ProdStore);
                    c.moveToNext();
                }
                c.close();
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return ProdStoreSortings;
    }

    /************** Get sales material doc ids for sorting.**********/
    public List<DocumentUpdatedDate> getDocDataForSorting(String ProdID) {
        List<DocumentUpdatedDate> documentUpdatedDates = new ArrayList<>();
        // Same grouping as getProdForSorting but returns every group and sorts StackedQty
        // ascending, so its first entry need not be the group getProdForSorting chose.
        String selectQuery = "SELECT DocID, ProdStoreTransID, Datecreated FROM tbl_ProdStoreTransactions" +
                " WHERE ChannelID=?"+
                " AND UserName=?"+
                " AND TranTypeID="+ 0 +""+
                " AND ProdID=?"+
                " AND IFNULL(StackedQty,0)>0"+
                " GROUP BY IsHighPriority, DocNum" +
                " ORDER BY IsHighPriority DESC, ProdID, StackedQty;";
        Cursor c;

        try (final SQLiteDatabase db = this.getWritableDatabase()) {
            c = db.rawQuery(selectQuery, new String[] {String.valueOf(channelId), String.valueOf(userName), String.valueOf(ProdID)});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    final DocumentUpdatedDate documentUpdatedDate = new DocumentUpdatedDate();
                    documentUpdatedDate.setDocId(c.getString(0));
                    documentUpdatedDate.setProdStoreTransId(c.getString(1));
                    documentUpdatedDate.setAppSyncDate(c.getString(2));
                    documentUpdatedDates.add(documentUpdatedDate);
                    c.moveToNext();
                }
                c.close();
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return documentUpdatedDates;
    }

    /************** Get product quantity with pending Bin transfer from bin. *********/
    public List<BinTransferSummery> getProdForFromBin(String BinID, String ProdID) {
        List<BinTransferSummery> binTransferSummeries = new ArrayList<>();
        // Reads SELECT * plus a computed PendingQty by column name, for TranTypeID 1 rows of the
        // product in the bin not yet fully binned, oldest first. Example: StoreQty 6 with
        // BinnedQty 4 gives PendingQty 2.
        String selectQuery = "SELECT *, (StoreQty-IFNULL(BinnedQty,0)) AS PendingQty" +
                " FROM ProductStoreTransactionBinTransfer" +
                " WHERE ChannelID=?" +
                " AND UserName=?" +
                " AND TranTypeID="+ 1 +
                " AND BinID=?" +
                " AND StoreQty>IFNULL(BinnedQty,0)" +
                " AND ProdID=?"+
                " ORDER BY ProdStoreTransDate;";
        Cursor c;

        try (final SQLiteDatabase db = this.getWritableDatabase()) {
            c = db.rawQuery(selectQuery, new String[] {String.valueOf(channelId), String.valueOf(userName),
                    String.valueOf(BinID), String.valueOf(ProdID)});
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final BinTransferSummery binTransferSummery = new BinTransferSummery();
                binTransferSummery.setProdStoreTransId(c.getString(c.getColumnIndex("ProdStoreTransID")));
                binTransferSummery.setStoreQty(c.getInt(c.getColumnIndex("StoreQty")));
                binTransferSummery.setBinnedQty(c.getInt(c.getColumnIndex("BinnedQty")));
                binTransferSummery.setPendingQty(c.getInt(c.getColumnIndex("PendingQty")));
                binTransferSummeries.add(binTransferSummery);
                c.moveToNext();
            }

        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return binTransferSummeries;
    }

    /*********** Get product quantity with pending Bin transfer to bin. *********/
    public List<BinTransferSummery> getProdForToBin(String BinID, String ProdID) {
        List<BinTransferSummery> binTransferSummeries = new ArrayList<>();

        // The TranTypeID 0 counterpart. Its job card condition is the per-row form, a TranTypeID 1
        // row with StoreQty equal to BinnedQty, as in SearchToBinProduct and getToBinRecords, not
        // the grouped form.
        String selectQuery = "SELECT *, (StoreQty-IFNULL(BinnedQty,0)) AS PendingQty" +
                " FROM ProductStoreTransactionBinTransfer WHERE ChannelID=?" +
                " AND UserName=?"+
                " AND TranTypeID="+ 0 +
                " AND BinID=?"+
                " AND StoreQty>IFNULL(BinnedQty,0)"+
                " AND ProdID=?"+
                " AND JobCardProcessID IN (SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer" +
                " WHERE TranTypeID="+ 1 +" AND StoreQty=ifnull(BinnedQty,0)" +
                " AND ChannelID=? AND UserName=?)"+
                " ORDER BY ProdStoreTransDate;";
        Cursor c;

        try (final SQLiteDatabase db = this.getWritableDatabase()) {
            c = db.rawQuery(selectQuery, new String[] {String.valueOf(channelId), String.valueOf(userName),
                    String.valueOf(BinID), String.valueOf(ProdID),
                    String.valueOf(channelId), String.valueOf(userName)});
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    final BinTransferSummery binTransferSummery = new BinTransferSummery();
                    binTransferSummery.setProdStoreTransId(c.getString(c.getColumnIndex("ProdStoreTransID")));
                    binTransferSummery.setStoreQty(c.getInt(c.getColumnIndex("StoreQty")));
                    binTransferSummery.setBinnedQty(c.getInt(c.getColumnIndex("BinnedQty")));
                    binTransferSummery.setPendingQty(c.getInt(c.getColumnIndex("PendingQty")));
                    binTransferSummeries.add(binTransferSummery);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return binTransferSummeries;
    }


    /** Get all unsynced sales material of a transaction type. **/
    public List<ProdStoreTransaction> getAllProdStoreTransRecord(int TranTypeID){
        // Returns this user's rows of the type with IsSynced 0, the rows changed on the device
        // since insert. Columns are read by position as laid out in queryPutaway, where index 27
        // is IsSynced.
        List<ProdStoreTransaction> StoreTrans = new ArrayList<>();

        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor c = db.rawQuery("SELECT * FROM tbl_ProdStoreTransactions WHERE " +
                    "ChannelID=? AND "+
                    "UserName=? AND "+
                    "TranTypeID=? AND "+
                    "IsSynced=?",
                    new String[] {channelId, userName, String.valueOf(TranTypeID), "0"});

            if (c != null && c.getCount() > 0){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    final ProdStoreTransaction storeTrans = new ProdStoreTransaction();

                    storeTrans.setProdStoreTransID(c.getString(2));
                    storeTrans.setProdID(c.getString(3));
                    storeTrans.setStoreID(c.getString(4));
                    storeTrans.setBinID(c.getString(5));

                    storeTrans.setStoreQty(c.getString(6));
                    storeTrans.setStackedQty(c.getString(7));
                    storeTrans.setBinnedQty(c.getString(8));
                    storeTrans.setTotOrderQty(c.getString(9));
                    storeTrans.setTotBinnedQty(c.getString(10));

                    storeTrans.setDocID(c.getString(11));
                    storeTrans.setDocNum(c.getString(12));

                    storeTrans.setProdStoreTransDate(c.getString(13));
                    storeTrans.setDispatchBinID(c.getString(14));

                    storeTrans.setChannelID(c.getString(15));
                    storeTrans.setUserID(c.getString(16));
                    storeTrans.setUserName(c.getString(17));
                    storeTrans.setTranTypeID(c.getString(18));

                    storeTrans.setInvoiceDocID(c.getString(19));
                    storeTrans.setInvoiceNum(c.getString(20));
                    storeTrans.setInvoiceDate(c.getString(21));
                    storeTrans.setInvoiceCustomerName(c.getString(22));

                    storeTrans.setJobCardProcessID(c.getString(23));
                    storeTrans.setJobCardProcessNum(c.getString(24));
                    storeTrans.setIsSynced(c.getString(27));

                    StoreTrans.add(storeTrans);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return StoreTrans;
    }

    /** Get all unsynced sales material of a document. **/
    public List<ProdStoreTransaction> getAllProdStoreTransRecord(String DocID){
        // Per-document variant. IFNULL(IsSynced,1)<>1 keeps rows with IsSynced 0 and treats a null
        // flag as already synced.
        List<ProdStoreTransaction> StoreTrans = new ArrayList<>();
        String query = "SELECT * FROM tbl_ProdStoreTransactions" +
                " WHERE IFNULL(IsSynced,1)<>1"+
                " AND ChannelID=?"+
                " AND UserName=?"+
                " AND DocID=?;";
        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor c = db.rawQuery(query, new String[] {String.valueOf(channelId), String.valueOf(userName), String.valueOf(DocID)});
            if (c != null && c.getCount() > 0){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    final ProdStoreTransaction storeTrans = new ProdStoreTransaction();

                    storeTrans.setProdStoreTransID(c.getString(2));
                    storeTrans.setProdID(c.getString(3));
                    storeTrans.setStoreID(c.getString(4));
                    storeTrans.setBinID(c.getString(5));

                    storeTrans.setStoreQty(c.getString(6));
                    storeTrans.setStackedQty(c.getString(7));
                    storeTrans.setBinnedQty(c.getString(8));
                    storeTrans.setTotOrderQty(c.getString(9));
                    storeTrans.setTotBinnedQty(c.getString(10));

                    storeTrans.setDocID(c.getString(11));
                    storeTrans.setDocNum(c.getString(12));

                    storeTrans.setProdStoreTransDate(c.getString(13));
                    storeTrans.setDispatchBinID(c.getString(14));

                    storeTrans.setChannelID(c.getString(15));
                    storeTrans.setUserID(c.getString(16));
                    storeTrans.setUserName(c.getString(17));
                    storeTrans.setTranTypeID(c.getString(18));

                    storeTrans.setInvoiceDocID(c.getString(19));
                    storeTrans.setInvoiceNum(c.getString(20));
                    storeTrans.setInvoiceDate(c.getString(21));
                    storeTrans.setInvoiceCustomerName(c.getString(22));

                    storeTrans.setJobCardProcessID(c.getString(23));
                    storeTrans.setJobCardProcessNum(c.getString(24));
                    storeTrans.setIsSynced(c.getString(27));

                    StoreTrans.add(storeTrans);
                    c.moveToNext();
                }
                c.close();
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return StoreTrans;
    }

    //======================= WMS =================-//

    /** Get all unsynced sales material with Bin and WMS details for putaway. **/
    public List<PutawayWMSCodes> getAllPutawayWMS(){
        // No channel filter. Returns every tbl_WMSCodes row with IsSynced 0; insertPutawayWMSCodes
        // stores 1, so such rows come from the updatePutawayWMS methods.
        List<PutawayWMSCodes> wmsCodes = new ArrayList<>();

        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor c = db.rawQuery("SELECT * FROM tbl_WMSCodes WHERE " +
                    "IsSynced=?", new String[] {"0"});

            if (c != null){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    final PutawayWMSCodes putawayWMSCodes = new PutawayWMSCodes();

                    putawayWMSCodes.setProdID(c.getString(c.getColumnIndex("ProdID")));
                    putawayWMSCodes.setBinID(c.getString(c.getColumnIndex("BinID")));
                    putawayWMSCodes.setWMSID(c.getString(c.getColumnIndex("WMSID")));
                    putawayWMSCodes.setWMSCode(c.getString(c.getColumnIndex("WMSCode")));
                    putawayWMSCodes.setWMSInDocID(c.getString(c.getColumnIndex("WMSInDocID")));
                    putawayWMSCodes.setWMSOutDocID(c.getString(c.getColumnIndex("WMSOutDocID")));
                    putawayWMSCodes.setWMSInJobCardProcessID(c.getString(c.getColumnIndex("WMSInJobCardProcessID")));
                    putawayWMSCodes.setWMSOutJobCardProcessID(c.getString(c.getColumnIndex("WMSOutJobCardProcessID")));
                    putawayWMSCodes.setDateCreated(c.getString(c.getColumnIndex("Datecreated")));
                    putawayWMSCodes.setChannelID(c.getString(c.getColumnIndex("ChannelID")));
                    putawayWMSCodes.setWMSOutQty(c.getString(c.getColumnIndex("WMSOutQty")));
                    putawayWMSCodes.setWMSInQty(c.getString(c.getColumnIndex("WMSInQty")));

                    wmsCodes.add(putawayWMSCodes);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return wmsCodes;
    }

    /** Get all unsynced sales material with Bin and WMS details for pick. **/
    public List<PickWMSCodes> getAllPickWMS(){
        // Same for WMSCodesPick: updatePickWMSData and SearchWMSPicking case 4 are the writers
        // here that set IsSynced 0.
        List<PickWMSCodes> pickWMSCodes = new ArrayList<>();

        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor c = db.rawQuery("SELECT * FROM WMSCodesPick WHERE " +
                    "IsSynced=?", new String[] {"0"});
            if (c != null){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    final PickWMSCodes pickWMSCode = new PickWMSCodes();

                    pickWMSCode.setProdID(c.getString(c.getColumnIndex("ProdID")));
                    pickWMSCode.setWMSID(c.getString(c.getColumnIndex("WMSID")));
                    pickWMSCode.setBinID(c.getString(c.getColumnIndex("BinID")));
                    pickWMSCode.setWMSCode(c.getString(c.getColumnIndex("WMSCode")));
                    pickWMSCode.setWMSInDocID(c.getString(c.getColumnIndex("WMSInDocID")));
                    pickWMSCode.setWMSOutDocID(c.getString(c.getColumnIndex("WMSOutDocID")));
                    pickWMSCode.setWMSInJobCardProcessID(c.getString(c.getColumnIndex("WMSInJobCardProcessID")));
                    pickWMSCode.setWMSOutJobCardProcessID(c.getString(c.getColumnIndex("WMSOutJobCardProcessID")));
                    pickWMSCode.setDateCreated(c.getString(c.getColumnIndex("Datecreated")));
                    pickWMSCode.setChannelID(c.getString(c.getColumnIndex("ChannelID")));
                    pickWMSCode.setWMSOutQty(c.getString(c.getColumnIndex("WMSOutQty")));
                    pickWMSCode.setWMSInQty(c.getString(c.getColumnIndex("WMSInQty")));

                    pickWMSCodes.add(pickWMSCode);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return pickWMSCodes;
    }

    /** Get all unsynced Bin Transfer material of a fully binned job card process. **/
    public List<BinTransferProdStore> getAllBinTransferRecord(String JobCardProcessID){
        // Returns this user's unsynced rows of the job card process, but only once its StoreQty
        // total equals its BinnedQty total over both transaction types. Example: from rows
        // totalling 5 and to rows totalling 5 need BinnedQty totalling 10.
        List<BinTransferProdStore> binTransfers = new ArrayList<>();
        String query = "SELECT * FROM ProductStoreTransactionBinTransfer "+
                "WHERE IsSynced = 0" +
                " AND JobCardProcessID IN (SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer" +
                " where JobCardProcessID=?"+
                " group by JobCardProcessID HAVING sum(StoreQty)=sum(IFNULL(BinnedQty,0)))" +
                " AND ChannelID = ?"+
                " AND UserName= ?";
        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor c = db.rawQuery(query, new String[] {String.valueOf(JobCardProcessID), String.valueOf(channelId), String.valueOf(userName)});
            if (c != null && c.getCount() > 0){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    BinTransferProdStore binTransfer = new BinTransferProdStore();
                    binTransfer.setProdStoreTransID(c.getString(c.getColumnIndex("ProdStoreTransID")));
                    binTransfer.setProdID(c.getString(c.getColumnIndex("ProdID")));
                    binTransfer.setStoreID(c.getString(c.getColumnIndex("StoreID")));
                    binTransfer.setBinID(c.getString(c.getColumnIndex("BinID")));
                    binTransfer.setStoreQty(c.getString(c.getColumnIndex("StoreQty")));
                    binTransfer.setStackedQty(c.getString(c.getColumnIndex("StackedQty")));
                    binTransfer.setBinnedQty(c.getString(c.getColumnIndex("BinnedQty")));
                    binTransfer.setDocID(c.getString(c.getColumnIndex("DocID")));
                    binTransfer.setDispatchBinID(c.getString(c.getColumnIndex("DispatchBinID")));
                    binTransfer.setUserID(c.getString(c.getColumnIndex("UserID")));
                    binTransfer.setUserName(c.getString(c.getColumnIndex("UserName")));
                    binTransfer.setJobCardProcessID(c.getString(c.getColumnIndex("JobCardProcessID")));
                    binTransfer.setJobCardProcessNum(c.getString(c.getColumnIndex("JobCardProcessNum")));
                    binTransfers.add(binTransfer);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return binTransfers;
    }

    /** Get all unsynced Bin Transfer WMS entries that have both a from and a to bin. **/
    public List<BinTransferWMS> getAllBinTransferWMS(){
        // Returns this channel's unsynced codes whose FromBinID and ToBinID are both set.
        // insertBintransferwms leaves IsSynced at 0, so downloaded codes qualify once both bins
        // are filled.
        List<BinTransferWMS> binTransferWMSList = new ArrayList<>();

        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor c = db.rawQuery("SELECT * FROM WMSCodesBinTransfer" +
                    " WHERE IsSynced=0 AND (FromBinID IS NOT NULL AND FromBinID!='null' AND FromBinID!='')" +
                    " AND (ToBinID IS NOT NULL AND ToBinID!='null' AND ToBinID!='')" +
                    " AND ChannelID=?", new String[] {String.valueOf(channelId)});

            if (c != null){
                c.moveToFirst();
                while (!c.isAfterLast()){
                    BinTransferWMS binTransferWMS = new BinTransferWMS();

                    binTransferWMS.setWMSID(c.getString(c.getColumnIndex("WMSID")));
                    binTransferWMS.setWMSCode(c.getString(c.getColumnIndex("WMSCode")));
                    binTransferWMS.setWMSInDocID(c.getString(c.getColumnIndex("WMSInDocID")));
                    binTransferWMS.setWMSOutDocID(c.getString(c.getColumnIndex("WMSOutDocID")));
                    binTransferWMS.setBinID(c.getString(c.getColumnIndex("BinID")));
                    binTransferWMS.setProdID(c.getString(c.getColumnIndex("ProdID")));
                    binTransferWMS.setWMSInQty(c.getString(c.getColumnIndex("WMSInQty")));
                    binTransferWMS.setWMSOutQty(c.getString(c.getColumnIndex("WMSOutQty")));
                    binTransferWMS.setFromBinID(c.getString(c.getColumnIndex("FromBinID")));
                    binTransferWMS.setToBinID(c.getString(c.getColumnIndex("ToBinID")));

                    binTransferWMSList.add(binTransferWMS);
                    c.moveToNext();
                }
            }
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return binTransferWMSList;
    }

    /** Function to check whether a pending sync is available for To Bin Transfer. **/
    public boolean isSyncAvailableForBinTransfer(){
        // True when some unsynced TranTypeID 0 row of this user has positive BinnedQty within
        // StoreQty. Exceptions are not caught here and reach the caller.
        String query = "SELECT * FROM ProductStoreTransactionBinTransfer WHERE IsSynced = 0"+
                " AND TranTypeID = 0 AND StoreQty>=ifnull(BinnedQty,0)"+
                " AND ifnull(BinnedQty,0)>0"+
                " AND ChannelID =?"+
                " AND UserName= ?";
        try (final SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor c = db.rawQuery(query, new String[] {String.valueOf(channelId), String.valueOf(userName)});
            if (c != null && c.getCount() > 0){
                return true;
            }else {
                return false;
            }
        }
    }



    /**
     * Compares summed TotOrderQty with summed TotBinnedQty over the document's TranTypeID 0 rows
     * for this user, and returns true when nothing is pending. Example: three rows each with
     * TotOrderQty 4 and TotBinnedQty 4 give 12 - 12 = 0, so true.
     */
    public boolean isReadyForshipping(String docId) {

        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery("SELECT sum(TotOrderQty) as TotOrderQty, sum(TotBinnedQty) as TotBinnedQty, sum(TotOrderQty)- sum(ifnull(TotBinnedQty,0)) AS PendingQty FROM tbl_ProdStoreTransactions WHERE DocID=? and ChannelID=? and UserName=? and TranTypeid=?", new String[]{docId, channelId, userName, "0"});
            return cursor != null && cursor.moveToFirst() && cursor.getInt(2) <= 0;
        }catch (Exception ex){
            Log.e("DBHelper", ex.toString());
        }
        return false;
    }

    /**
     * Mode 1 writes StackedQty only; any other mode writes StackedQty and BinnedQty. Both set
     * IsSynced 0 and return the number of rows with this ProdStoreTransID, at most 1 since the
     * column is UNIQUE. SQLite errors are not caught.
     */
    public int updatePutawayRecords(String ProdStoreTransID, int mode, int sQty, int bQty)
    {
        ContentValues values = new ContentValues();
        if (mode == 1) {
            values.put("StackedQty", sQty);
            values.put("IsSynced", "0");
        } else {
            values.put("StackedQty", sQty);
            values.put("BinnedQty", bQty);
            values.put("IsSynced", "0");
        }
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // updating row
            return db.update("tbl_ProdStoreTransactions", values,
                    "ProdStoreTransID = ?",
                    new String[]{ProdStoreTransID});
        }
    }

    /**
     * Updates the code and the transaction in one database transaction. Mode 1 assigns the code to
     * ProdID and BinID and writes StackedQty; other modes only mark the code unsynced and write
     * BinnedQty. An early return still runs finally, which ends the transaction without
     * setTransactionSuccessful and so rolls back the code update; 0 is returned.
     */
    public int updatePutawayWMS(String WMSCode,int mode, String ProdID,String BinID, String ProdStoreTranID, int sQty, int bQty)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        int updatedRows = 0;
        ContentValues WMSValues = new ContentValues();
        ContentValues TranValues = new ContentValues();

        if (mode == 1) {
            WMSValues.put("ProdID",ProdID);
            WMSValues.put("BinID", BinID);
            WMSValues.put("IsSynced", "0");
            TranValues.put("StackedQty", sQty);
            TranValues.put("IsSynced", "0");
        } else {
            WMSValues.put("IsSynced", "0");
            TranValues.put("BinnedQty", bQty);
            TranValues.put("IsSynced", "0");
        }
        try
        {
            db.beginTransaction();
            int updated = db.update("tbl_WMSCodes",WMSValues,
                    "WMSCode = ?", new String[] { WMSCode });
            if(updated >0) {
                updated = db.update("tbl_ProdStoreTransactions", TranValues,
                        "ProdStoreTransID = ?", new String[]{ProdStoreTranID});
                if (updated <= 0){
                    return updatedRows;
                }
                db.setTransactionSuccessful();
            }
            updatedRows = updated;
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            db.endTransaction();
            db.close();
        }

        return updatedRows;

    }

    /**
     * Mode 0 records the inward references on the code, sets WMSInQty to 1 and writes both
     * quantities, committing only when both updates hit rows. Any other mode changes nothing and
     * returns 0. After mode 0, getPutBinProducts no longer lists the code, because its WMSInQty is
     * 1.
     */
    public int updatePutawayWMS(int mode, String transId, int stackedQt,
                                int binnedQty, String wmsCode, String docId, String jobProcId) {
        int val = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues wmsCodesContentValues = new ContentValues();
        ContentValues tranContentValues = new ContentValues();
        if (mode == 0) {

            try {
                wmsCodesContentValues.put("WMSInDocID", docId);
                wmsCodesContentValues.put("WMSInJobCardProcessID", jobProcId);
                wmsCodesContentValues.put("WMSInQty", 1);
                wmsCodesContentValues.put("IsSynced", "0");
                tranContentValues.put("StackedQty", stackedQt);
                tranContentValues.put("BinnedQty", binnedQty);
                tranContentValues.put("IsSynced", "0");

                db.beginTransaction();
                val = db.update("tbl_WMSCodes", wmsCodesContentValues,
                        "WMSCode = ?", new String[]{wmsCode});
                if (val > 0) {
                    val = db.update("tbl_ProdStoreTransactions",
                            tranContentValues, "ProdStoreTransID = ?",
                            new String[]{transId});
                    if (val > 0) {
                        db.setTransactionSuccessful();
                    } else {
                        val = 0;
                    }
                } else {
                    val = 0;
                }
            } catch (Exception e) {
                Log.e("DBHelper", e.toString());
            } finally {
                db.endTransaction();
                db.close();
            }
        } else {
            // no transaction was started, so only the connection is released
            db.close();
        }
        return val;
    }

    /**
     * Mode 1 stores the out references on the pick code; every other mode sets WMSOutQty to 1.
     * Both write StackedQty and BinnedQty to the transaction and mark both rows unsynced. The
     * result is the transaction update count, or 0 when either update matched nothing.
     */
    public int updatePickWMSData(int mode,String transId,int stackedQty,int binnedQty, String docId,String jobCardProcessId,String wmsCode, int totBinnedQty) {
        int val = 0;
        boolean isUpdatePickingRecords = false;
        SQLiteDatabase db= this.getWritableDatabase();
        ContentValues wmsCodesContentValues = new ContentValues();
        ContentValues tranContentValues= new ContentValues();

        try{
            if(mode ==1){
                wmsCodesContentValues.put("WMSOutDocID", docId);
                wmsCodesContentValues.put("WMSOutJobCardProcessID", jobCardProcessId);

                wmsCodesContentValues.put("IsSynced", "0");
                tranContentValues.put("StackedQty",stackedQty);
                tranContentValues.put("BinnedQty", binnedQty);
                tranContentValues.put("IsSynced", "0");
            }else{
                wmsCodesContentValues.put("WMSOutQty", "1");
                wmsCodesContentValues.put("IsSynced", "0");
                tranContentValues.put("StackedQty",stackedQty);
                tranContentValues.put("BinnedQty", binnedQty);
                tranContentValues.put("IsSynced", "0");
            }

            val  = db.update("WMSCodesPick",wmsCodesContentValues,
                    "WMSCode = ?", new String[] { wmsCode });
            if(val > 0) {
                val = db.update("tbl_ProdStoreTransactions", tranContentValues, "ProdStoreTransID = ?", new String[]{transId});
                if(val > 0) {
                    isUpdatePickingRecords = true;
                }else {
                    val = 0;
                }
            }
            else {
                val = 0;
            }


        }
        catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        finally {
            db.close();
        }

        // Only mode 0 then copies totBinnedQty to every row of the document through
        // updateTotBinnedQty, which opens its own connection after this one was closed. Example:
        // mode 2 performs the same updates as mode 0 but skips this step.
        if(isUpdatePickingRecords && mode == 0) {
            updateTotBinnedQty(transId, totBinnedQty);
        }
        return val;
    }

    /**
     * Only mode 1 sets StackedQty; BinnedQty is never touched here. Other modes write nothing and
     * return 0.
     */
    public int updatePickingRecords(String ProdStoreTransID, int mode, int sQty)
    {
        ContentValues values = new ContentValues();
        if (mode == 1) {
            values.put("StackedQty", sQty);
            values.put("IsSynced", "0");
        } else {
            return 0;
        }
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // updating row
            return db.update("tbl_ProdStoreTransactions", values,
                    "ProdStoreTransID = ?",
                    new String[]{ProdStoreTransID});
        }
    }

    /**
     * Only mode 1 sets quantities; mode 1 writes StackedQty and BinnedQty together. Other modes
     * write nothing and return 0.
     */
    public int updateSortingRecords(String ProdStoreTransID, int mode, int sQty, int bQty)
    {
        ContentValues values = new ContentValues();
        if (mode == 1) {
            values.put("StackedQty", sQty);
            values.put("BinnedQty", bQty);
            values.put("IsSynced", "0");
        } else {
            return 0;
        }
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // updating row
            return db.update("tbl_ProdStoreTransactions", values,
                    "ProdStoreTransID = ?",
                    new String[]{ProdStoreTransID});
        }
    }

    /**
     * Sets TotBinnedQty on every row sharing the DocID of the given transaction, so the value is a
     * document total, not a per-row one. Example: a transaction of a document with three rows and
     * val 6 leaves 6 on all three. Errors are only logged.
     */
    public void updateTotBinnedQty(String ProdStoraTransId, int val) {
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            final String UPDATE_QUERY = "UPDATE tbl_ProdStoreTransactions SET TotBinnedQty=?"
                    + " WHERE DocID=" +
                    "(SELECT DocID FROM tbl_ProdStoreTransactions WHERE ProdStoreTransID=?)";
            db.execSQL(UPDATE_QUERY, new Object[]{String.valueOf(val), String.valueOf(ProdStoraTransId)});
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
    }

    /**
     * Stores FromBinID on the code and the new BinnedQty on the from row in one transaction. An
     * update that matches nothing returns early, and finally ends the transaction unsuccessfully,
     * which undoes the code change. Returns the second update's count on success, otherwise 0.
     */
    public int updateFromBinWMSData(String ProdStoreTransactionBinTransfer,int Qty,String WMSCodesBinTransfer,String FromBinId) {

        SQLiteDatabase db = this.getWritableDatabase();
        int val = 0;
        ContentValues tmpUpdateValues = new ContentValues();
        ContentValues tmpUpdateValues1 = new ContentValues();
        try {
            tmpUpdateValues.put("FromBinID", FromBinId);
            tmpUpdateValues.put("IsSynced", "0");
            tmpUpdateValues1.put("BinnedQty", Qty);
            tmpUpdateValues1.put("IsSynced", "0");

            db.beginTransaction();
            val  = db.update("WMSCodesBinTransfer",tmpUpdateValues,
                    "WMSCode = ?", new String[] { WMSCodesBinTransfer });
            if(val <= 0)
                return val;
            val = db.update("ProductStoreTransactionBinTransfer",
                    tmpUpdateValues1,
                    "ProdStoreTransID = ?",
                    new String[] { ProdStoreTransactionBinTransfer});
            if(val <= 0)
                return 0;
            db.setTransactionSuccessful();

        }
        catch (Exception e){
            Log.e("DBHelper", e.toString());
        }
        finally {
            db.endTransaction();
            db.close();
        }
        return val;
    }

    /**
     * Writes BinnedQty alone and marks the row unsynced, inside a transaction committed only when
     * a row matched. Returns the number of rows updated.
     */
    public int updateBinTransferRecords(String ProdStoreTransactionBinTransfer, int Qty){
        int val=0;
        ContentValues updateRecordValues = new ContentValues();
        updateRecordValues.put("BinnedQty", Qty);
        updateRecordValues.put("IsSynced", "0");
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try{
            val = db.update("ProductStoreTransactionBinTransfer", updateRecordValues, "ProdStoreTransID = ?",
                    new String[]{ProdStoreTransactionBinTransfer});
            if(val > 0) {
                db.setTransactionSuccessful();
            }
        }catch(Exception ex){
            Log.e("DBHelper", ex.toString());
        }
        finally{
            db.endTransaction();
            db.close();
        }
        return val;
    }

    /**
     * Mode 1 accepts a pick code that is in (WMSInQty 1), not yet out (WMSOutQty 0 or null), and
     * has an out reference filled. Every other mode returns false without querying.
     */
    public boolean searchSortingWMS(String wmsCode,int mode){
        String selectQuery;
        if(mode ==1){
            selectQuery = "SELECT * FROM WMSCodesPick WHERE WMSCode=?"
                    +" AND ifnull(WMSOutQty,0)=0 AND ifnull(WMSInQty,0)=1 AND ((WMSOutDocID is not null AND WMSOutDocID <>'null' AND WMSOutDocID <>'') " +
                    "OR (WMSOutJobCardProcessID is not null AND WMSOutJobCardProcessID <>'null' AND WMSOutJobCardProcessID <>''))";
            try (SQLiteDatabase db = this.getReadableDatabase()) {
                Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(wmsCode)});
                if (cursor != null) {
                    if (cursor.getCount() > 0)
                        return true;
                }

            } catch (Exception e) {
                Log.e("DBHelper", e.toString());
            }
        }
        return false;
    }

    /**
     * Oldest stacked TranTypeID 0 row for the code, without the StoreQty column and priority order
     * used by getPickingRecords(String). Returns the cursor on that row, or null on error.
     */
    public Cursor SortingWMSRecords(String wmsCode){
        Cursor cursor = null;
        String queryStr ="SELECT A.ProdStoreTransID, ifnull(TotBinnedQty,0) AS TotBinnedQty, ifnull(A.BinnedQty,0) as BinnedQty,"
                +" A.DocNum, ifnull(JobCardProcessNum,'') AS JobCardProcessNum, A.DocID, ifnull(A.InvoiceNum,'') AS InvoiceNum,"
                +" ifnull(A.InvoiceCustomerName,'') AS InvoiceCustomerName, A.BinID, ifnull(A.StackedQty,0) as StackedQty,"
                +" ifnull(E.BinNum,'') AS DispatchBinNum FROM tbl_ProdStoreTransactions A"
                +" inner join WMSCodesPick D on (A.ProdID=D.ProdID AND A.BinID=D.BinID)"
                +" left join tbl_BinMaster E on A.DispatchBinID=E.BinID"
                +" WHERE A.ChannelID=? AND A.UserName=? AND D.WMSCode=?"
                +" AND ifnull(A.StackedQty,0)>0 AND A.StoreQty>=(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)) AND A.TranTypeID=0 ORDER BY A.ProdStoreTransDate LIMIT 1";

        try{
            SQLiteDatabase sqldb = this.getReadableDatabase();
            cursor = sqldb.rawQuery(queryStr, new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(wmsCode)});
            cursor.moveToFirst();

        }
        catch (Exception e){
            Log.e("DBHelper", e.toString());
        }
        return cursor;
    }

    /**
     * Removes every row of the type for all channels and users, synced or not, and returns the
     * count.
     */
    public int deleteAllProdStoreTransRecord(int tranTypeID){
        int delJobCardRecordsCnt =0;
        try(SQLiteDatabase db = this.getWritableDatabase();){
            delJobCardRecordsCnt = db.delete("tbl_ProdStoreTransactions", "TranTypeID=?",
                    new String[]{String.valueOf(tranTypeID)});

        }catch (Exception e){
            Log.e("DBHelper", e.toString());
            Log.i("DBHelper", "deleteAllProdStoreTransRecord");
        }
        return delJobCardRecordsCnt;
    }

    /**
     * The where clause "1" matches every row, so delete returns the number removed.
     */
    public int deletePutawayWMS() {
        int delPutWMSInRecordsCnt = 0;
        try (SQLiteDatabase db = this.getWritableDatabase();) {
            delPutWMSInRecordsCnt = db.delete("tbl_WMSCodes", "1", null);

        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            Log.i("DBHelper", "deletePutawayWMS");
        }
        return delPutWMSInRecordsCnt;
    }

    /**
     * Empties WMSCodesPick for all channels and returns the count, or 0 on error.
     */
    public int deletePickWMS() {
        int delPickWMSInRecordsCnt = 0;
        try (SQLiteDatabase db = this.getWritableDatabase();) {
            delPickWMSInRecordsCnt = db.delete("WMSCodesPick", "1", null);
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return delPickWMSInRecordsCnt;
    }

    public int deleteWMSAfterSync() {
        int delWMSRecordsCnt = 0;
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            // unsynced bin transfer codes of this channel with both bins set
            delWMSRecordsCnt = db.delete("WMSCodesBinTransfer",
                    "IsSynced=0 AND (FromBinID IS NOT NULL AND FromBinID!='null' AND FromBinID!='') AND (ToBinID IS NOT NULL AND ToBinID!='null' AND ToBinID!='') AND ChannelID=?",
                    new String[]{channelId});
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return delWMSRecordsCnt;
    }

    // Removes the bin transfer rows of every job card whose store quantity is fully binned
    public boolean deleteBinTransferAfterSync(){
        int delJobCardRecordsCnt =0;
        boolean isDeleted = false;
        // Only TranTypeID 0 rows are grouped here. Each job card whose StoreQty total equals its
        // BinnedQty total is then deleted across both types through deleteBinTransfer. The result
        // reflects only the last deletion, so true means the last job card removed rows.
        String queryUTranType = "SELECT " +
                "JobCardProcessID " +
                "FROM ProductStoreTransactionBinTransfer " +
                "WHERE ChannelID = ?" +
                " AND UserName= ?" +
                " AND TranTypeID=0" +
                " GROUP BY JobCardProcessID" +
                " HAVING SUM(StoreQty)=SUM(IFNULL(BinnedQty,0));";
        try(SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor = db.rawQuery(queryUTranType, new String[]{String.valueOf(channelId), String.valueOf(userName)});
            cursor.moveToFirst();
            if (cursor != null && cursor.getCount() > 0) {
                while (!cursor.isAfterLast()) {
                    delJobCardRecordsCnt = deleteBinTransfer(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        }catch (Exception e){
            Log.e("DBHelper", e.toString());
        }
        if(delJobCardRecordsCnt > 0){
            isDeleted = true;
        }
        return isDeleted;
    }


    /**
     * Deletes every bin transfer row of the job card, for any user or channel, returns the count
     * and closes the database.
     */
    public int deleteBinTransfer(String JobCardProcessID) {

        SQLiteDatabase db= this.getWritableDatabase();
        int delJobCardRecordsCnt =0;
        try{
            delJobCardRecordsCnt = db.delete("ProductStoreTransactionBinTransfer","JobCardProcessID=?",
                    new String[]{JobCardProcessID});
        }
        catch (Exception e){
            Log.e("DBHelper", e.toString());
        }
        finally {
            db.close();
        }
        return delJobCardRecordsCnt;
    }

    /**
     * Empties ItemsPickProcess, waiting and synced rows alike, and returns the count.
     */
    public int deleteItemPickRecords(){
        int delJobCardRecordsCnt =0;
        try(SQLiteDatabase db = this.getWritableDatabase()){
            delJobCardRecordsCnt = db.delete("ItemsPickProcess","1",null);
        }catch (Exception e){
            Log.e("DBHelper", e.toString());
            Log.i("DBHelper", "deletePickRecord");
        }
        return delJobCardRecordsCnt;
    }

    /**
     * Empties ItemsProcess, processed or not, and returns the count.
     */
    public int deleteItemProcessRecords(){
        int delJobCardRecordsCnt =0;
        try(SQLiteDatabase db = this.getWritableDatabase()){
            delJobCardRecordsCnt = db.delete("ItemsProcess","1",null);
        }catch (Exception e){
            Log.e("DBHelper", e.toString());
            Log.i("DBHelper", "deletePickRecord");
        }
        return delJobCardRecordsCnt;
    }

    /**
     * Returns a cursor on the first row of one of four searches by exact product or bin number, or
     * null on error or an unknown mode.
     */
    public Cursor SearchProducts(String text,int mode ){
        Cursor dbCursor = null;
        String queryStr = "";
        String[] queryArgs = null;
        switch (mode) {
            case 1:
                // Case 1 returns one row per TranTypeID 1 transaction of the product number that
                // still has quantity to stack, not a total.
                queryStr = "SELECT C.ProdNum ," +
                        "(A.StoreQty-(IFNULL(A.StackedQty,0)+IFNULL(A.BinnedQty,0))) AS TotalProdQty," +
                        "A.StackedQty AS StackedQty " +
                        "FROM tbl_ProdStoreTransactions A " +
                        "INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                        "where A.ChannelID=? " +
                        "AND TranTypeID = 1 " +
                        "AND UserName= ? " +
                        "and C.ProdNum=? " +
                        "AND A.StoreQty>(IFNULL(A.StackedQty,0)+IFNULL(A.BinnedQty,0))";
                queryArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(text)};
                break;
            case 2:
                // Case 2 sums stacked TranTypeID 0 stock. With no GROUP BY it always yields one
                // row, whose DocNum comes from one of the matching rows.
                queryStr = "select C.ProdNum,  sum(ifnull(A.StackedQty,0)) as StackedQty, " +
                        " A.DocNum from tbl_ProdStoreTransactions A" +
                        " INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID" +
                        " where A.ChannelID=? AND A.UserName=?" +
                        " AND A.TranTypeID=0 AND Prodnum = ?" +
                        "  and ifnull(A.StackedQty,0)>0   ";
                queryArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(text)};
                break;
            case 3:
                // Case 3 totals stacked TranTypeID 1 stock in the bin, again one row even when
                // nothing matches.
                queryStr = "select B.BinNum as BinNum,sum(ifnull(A.StackedQty,0)) as StackedQty" +
                        " from tbl_ProdStoreTransactions A" +
                        " inner join tbl_BinMaster B on A.BinID=B.BinID" +
                        " where (A.ChannelID=? AND A.TranTypeID=1" +
                        " AND A.UserName=?" +
                        " AND BinNum = ?" +
                        " and ifnull(A.StackedQty,0)>0)";
                queryArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(text)};
                break;
            case 4:
                // Case 4 totals pending TranTypeID 0 quantity in the bin, StoreQty less stacked
                // and binned, over rows with some left.
                queryStr = "select B.BinNum as BinNum," +
                        " sum(A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))) AS TotPendingQty" +
                        " from tbl_ProdStoreTransactions A inner join tbl_BinMaster B" +
                        " on A.BinID=B.BinID" +
                        " where A.ChannelID=? AND A.UserName=?" +
                        " AND A.TranTypeID=0 AND BinNum = ?" +
                        " and (A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)))>0  ";
                queryArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(text)};
                break;
        }
        try{
            SQLiteDatabase db = this.getReadableDatabase();
            dbCursor = db.rawQuery(queryStr, queryArgs);
            dbCursor.moveToFirst();

        }
        catch (Exception e){
            Log.e("DBHelper", e.toString());
        }
        return dbCursor;
    }

    /**
     * Partial-match search: text is wrapped in % on both sides, so "12" finds product numbers
     * containing 12. Mode 1 lists products with TranTypeID 1 quantity still to stack, with pending
     * and stacked totals. Mode 2 lists stacked TranTypeID 0 stock per product and document. Other
     * modes return an empty list without a header.
     */
    public ArrayList<Stacklist> SearchProductItems(String text,int mode ) {
        ArrayList<Stacklist> tmpList = new ArrayList<Stacklist>();
        String queryStr;
        switch (mode)
        {
            case 1:
                queryStr = "SELECT C.ProdNum ,SUM(A.StoreQty-(IFNULL(A.StackedQty,0)+IFNULL(A.BinnedQty,0))) AS TotalProdQty, " +
                        "SUM(IFNULL(A.StackedQty,0)) AS StackedQty " +
                        "FROM tbl_ProdStoreTransactions A " +
                        "INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID " +
                        "where A.ChannelID=? " +
                        "AND TranTypeID = 1 " +
                        "AND UserName=? " +
                        "and C.ProdNum LIKE ? " +
                        "AND A.StoreQty>(IFNULL(A.StackedQty,0)+IFNULL(A.BinnedQty,0)) " +
                        "GROUP BY A.ProdID";
                tmpList.add(new Stacklist("PRODUCT#", "PENDING" , "STACKED"));
                break;
            case 2:
                queryStr = "select C.ProdNum,  sum(ifnull(A.StackedQty,0)) as StackedQty, " +
                        " A.DocNum from tbl_ProdStoreTransactions A" +
                        " INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID" +
                        " where A.ChannelID=? AND A.UserName=?" +
                        " AND A.TranTypeID=0 AND IFNULL(StackedQty,0)>0 AND C.ProdNum LIKE ?" +
                        " GROUP BY A.ProdID, A.DocNum";
                tmpList.add(new Stacklist("PRODUCT#", "ORDER #" , "PENDING"));
                break;
            default:
                return tmpList;
        }
        SQLiteDatabase sqldb = this.getReadableDatabase();
        Cursor cursor = sqldb.rawQuery(queryStr,
                new String[]{String.valueOf(channelId), String.valueOf(userName), "%" + text + "%"});
        cursor.moveToFirst();
        Integer pendingInt = 0;
        Integer stackedInt = 0;
        while (cursor.isAfterLast() == false) {
            switch (mode) {
                case 1:
                    pendingInt = Integer.parseInt(cursor.getString(1));
                    stackedInt = Integer.parseInt(cursor.getString(2));
                    tmpList.add(new Stacklist(cursor.getString(0), pendingInt.toString() , stackedInt.toString()));
                    break;
                case 2:
                    // Each mode 2 row passes through Library.isValidStr on its product number
                    // before its quantity is parsed.
                    if(Library.isValidStr(cursor.getString(0))) {
                        pendingInt = Integer.parseInt(cursor.getString(1));
                        tmpList.add(new Stacklist(cursor.getString(0), cursor.getString(2) , pendingInt.toString()));
                    }
                    break;
            }
            cursor.moveToNext();
        }
        return tmpList;
    }




    /**
     * Type 1 lists stacked TranTypeID 1 totals per bin whose number contains binSearch; type 2
     * lists pending TranTypeID 0 totals. The LIKE pattern is built inside SQL with ||, so only the
     * bare search text is bound.
     */
    public ArrayList<PickBin> SearchBinItems(String binSearch, int type){
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "";
        String[] selectionArgs = null;
        PickBin binPickSum;
        ArrayList<PickBin> binPickSumList = new ArrayList<>();
        binPickSumList.add(new PickBin("BIN #", "AVL QTY"));

        if(type==1){
            selectQuery="select B.BinNum as BinNum,sum(ifnull(A.StackedQty,0)) as StackedQty from tbl_ProdStoreTransactions A inner join tbl_BinMaster B on A.BinID=B.BinID where (A.ChannelID=? AND A.TranTypeID=1 " +
                    "AND A.UserName=? AND B.BinNum Like '%' || ? || '%') GROUP BY A.BINID";
            selectionArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(binSearch)};
        }else if(type==2){
            selectQuery="select B.BinNum as BinNum, sum(A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0))) AS TotPendingQty from tbl_ProdStoreTransactions A inner join tbl_BinMaster B on A.BinID=B.BinID where A.ChannelID=? AND A.UserName=? AND A.TranTypeID=0 AND BinNum LIKE '%' || ? || '%' and (A.StoreQty-(ifnull(A.StackedQty,0)+ifnull(A.BinnedQty,0)))>0 group by A.BinID";
            selectionArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(binSearch)};
        }
        Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            if(Library.isValidStr(cursor.getString(0))) {
                Integer finQty = Integer.parseInt(cursor.getString(1));
                binPickSum = new PickBin(cursor.getString(0), finQty.toString());
                binPickSumList.add(binPickSum);
            }
            cursor.moveToNext();
        }
        return binPickSumList;
    }

    /**
     * Returns an empty summary, never null, when nothing matches or the query fails. It picks the
     * oldest record by ProdStoreTransDate in the given bin that still has quantity to bin and whose
     * WMS code has a from bin but no to bin yet. Its JobCardProcessID must also have an outgoing
     * record (TranTypeID=1) that is fully binned. Any type other than 1 leaves the query empty.
     */
    public BinTransferSummery getToBinRecords(String wmsCode, String ToBinID, int type){
        BinTransferSummery binTransferSummery = new BinTransferSummery();
        try(SQLiteDatabase db = getReadableDatabase()){

            String selectQuery="";
            String[] selectionArgs = null;
            if(type==1) {
                selectQuery = "SELECT A.ProdID, A.BinID, C.ProdNum, * FROM ProductStoreTransactionBinTransfer A " +
                        "INNER JOIN tbl_product_master C ON A.ProdID=C.ProdID LEFT JOIN WMSCodesBinTransfer D ON (A.ProdID=D.ProdID) " +
                        "WHERE A.ChannelID=? AND A.TranTypeID=0 AND A.UserName=? AND A.BinID=? AND A.StoreQty>ifnull(A.BinnedQty,0) " +
                        "AND D.WMSCode=? AND (FromBinID IS NOT NULL AND FromBinID!='null' AND FromBinID!='') " +
                        "AND (ToBinID IS NULL OR ToBinID == 'null' OR ToBinID == '') " +
                        "AND A.JobCardProcessID IN (SELECT JobCardProcessID FROM ProductStoreTransactionBinTransfer WHERE TranTypeID=1 AND StoreQty=ifnull(BinnedQty,0) AND ChannelID=? AND UserName=?) " +
                        "ORDER BY ProdStoreTransDate LIMIT 1";
                // Channel and user are bound twice, once for the outer row and once for the
                // subquery.
                selectionArgs = new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(ToBinID),
                        String.valueOf(wmsCode), String.valueOf(channelId), String.valueOf(userName)};
            }
            Cursor cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor != null && cursor.getCount()>0) {
                cursor.moveToFirst();
                binTransferSummery.setProdStoreTransId(cursor.getString(cursor.getColumnIndex("ProdStoreTransID")));
                binTransferSummery.setProdId(cursor.getString(cursor.getColumnIndex("ProdID")));
                binTransferSummery.setBinId(cursor.getString(cursor.getColumnIndex("BinID")));
                binTransferSummery.setProdNum(cursor.getString(cursor.getColumnIndex("ProdNum")));
                binTransferSummery.setStoreQty(cursor.getInt(cursor.getColumnIndex("StoreQty")));
                binTransferSummery.setBinnedQty(cursor.getInt(cursor.getColumnIndex("BinnedQty")));
                binTransferSummery.setJobCardProcessID(cursor.getString(cursor.getColumnIndex("JobCardProcessID")));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return binTransferSummery;
    }

    /**
     * Sets ToBinID on the code and the received BinnedQty on the to row in one transaction,
     * committed only when both updates hit rows. Once ToBinID is filled, getAllBinTransferWMS can
     * return the code and deleteWMSAfterSync can remove it.
     */
    public int updateToBinWMSData(String product_store_trans_id, int received_qty, String wms_code, String tobinid){
        SQLiteDatabase db = this.getWritableDatabase();
        int status =0;


        //Values for the WMS code record
        ContentValues args = new ContentValues();
        args.put("ToBinID", tobinid);
        args.put("IsSynced", "0");

        //Values for the incoming record
        ContentValues inComingRcrd = new ContentValues();
        inComingRcrd.put("BinnedQty", received_qty);
        inComingRcrd.put("IsSynced", "0");

        try {
            db.beginTransaction();
            status = db.update("WMSCodesBinTransfer", args, "WMSCode = ?", new String[]{wms_code});
            if (status > 0) {
                status = db.update("ProductStoreTransactionBinTransfer", inComingRcrd, "ProdStoreTransID = ?", new String[]{product_store_trans_id});
                if(status > 0){
                    db.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        } finally {
            db.endTransaction();
            db.close();
        }
        return status;
    }

    /**
     * Type 1 requires a code that has left its bin (FromBinID set) but not reached one (ToBinID
     * NULL, '' or 'NULL'). Only the row count is used.
     */
    public boolean searchBinTransferTobinWMS(int type, String wmscode){
        boolean success = false;
        String selectQuery = "SELECT * FROM WMSCodesBinTransfer";
        if(type==1){
            selectQuery = new StringBuilder().append(selectQuery)
                    .append(" WHERE WMSCode = ?")
                    .append(" AND FromBinID IS NOT NULL AND FromBinID <> '' AND FromBinID <> 'NULL'")
                    .append(" AND (ToBinID IS NULL OR ToBinID = ''")
                    .append(" OR ToBinID = 'NULL')").toString();
        }
        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{wmscode});
            if (cursor != null) {
                if(cursor.getCount()>0){
                    success = true;
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return success;
    }

    /**
     * Returns false and deletes nothing while any TranTypeID 0 row of this user has binned
     * quantity. Otherwise it deletes all bin transfer rows and, only if some were deleted, all bin
     * transfer codes. Both deletes cover every channel and user.
     */
    public boolean clearBinTransferData() {
        boolean success = false;
        SQLiteDatabase wdb = this.getWritableDatabase();
        int status = 0;
        String query = "SELECT * FROM ProductStoreTransactionBinTransfer WHERE ChannelID = ? AND UserName= ? AND " +
                "TranTypeID=0 AND ifnull(BinnedQty,0)>0";
        SQLiteDatabase rdb = this.getReadableDatabase();

        try {
            Cursor cursor = rdb.rawQuery(query, new String[]{String.valueOf(channelId), String.valueOf(userName)});
            if (cursor!=null && cursor.getCount() > 0) {
                success = false;

            } else {
                //Delete all bin transfer data
                status = wdb.delete("ProductStoreTransactionBinTransfer", "1", null);
                if (status > 0) {
                    wdb.delete("WMSCodesBinTransfer", "1", null);
                    success = true;
                }
            }
        }catch(Exception e){
            Log.e("DBHelper", e.toString());
        }finally {
            wdb.close();
            rdb.close();
        }
        return success;
    }

    /**
     * Returns true when some bin transfer row of this user has StoreQty different from BinnedQty,
     * so true means at least one row is not fully binned.
     */
    public boolean isBinTransferTaskOver(){
        getWritableDatabase();
        String query = "SELECT * FROM ProductStoreTransactionBinTransfer WHERE ChannelID = ? AND UserName= ? " +
                "AND StoreQty<>ifnull(BinnedQty,0);";
        boolean success = false;
        try (SQLiteDatabase rdb = getReadableDatabase()) {

            Cursor cursor = rdb.rawQuery(query, new String[]{String.valueOf(channelId), String.valueOf(userName)});
            if (cursor!=null && cursor.getCount() > 0){
                // StoreQty and BinnedQty are not equal on some record
                success = true;
            }
        }
        return success;
    }

    /**
     * Deletes bin transfer rows of one type for all users and returns the count.
     */
    public int deleteAllBinTransferRecord(int tran_type_id){

        int success = 0;

        try (SQLiteDatabase wdb = getWritableDatabase()) {
            success = wdb.delete("ProductStoreTransactionBinTransfer", "TranTypeID=?", new String[]{String.valueOf(tran_type_id)});
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return success;
    }

    /**
     * Empties WMSCodesBinTransfer for every channel and returns the count.
     */
    public int deleteBinTransferWMS(){

        int success = 0;

        try (SQLiteDatabase wdb = getWritableDatabase()) {
            success = wdb.delete("WMSCodesBinTransfer", "1", null);
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return success;
    }

    /**
     * Empties the product master for every channel, returning the count or 0 on error;
     * insertProduct can then load a fresh set without UNIQUE failures.
     */
    public int truncateProductMaster() {
        int deletedRows=0;
        try (SQLiteDatabase wdb = getWritableDatabase()) {
            deletedRows = wdb.delete("tbl_product_master", "1", null);
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return deletedRows;
    }

    /**
     * Empties the store master and returns the count, or 0 on error.
     */
    public int truncateStoreMaster() {
        int deletedRows=0;
        try (SQLiteDatabase wdb = getWritableDatabase()) {
            deletedRows = wdb.delete("tbl_StoreMaster", "1", null);
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return deletedRows;
    }

    /**
     * Empties the bin master and returns the count, or 0 on error.
     */
    public int truncateBinMaster() {
        int deletedRows=0;
        try (SQLiteDatabase wdb = getWritableDatabase()) {
            deletedRows = wdb.delete("tbl_BinMaster", "1", null);
        } catch (Exception ex) {
            Log.e("DBHelper", ex.toString());
        }
        return deletedRows;
    }

    /**
     * Upsert keyed on TableName: getSyncLogData decides whether to insert or update. It returns
     * the new row id after an insert and the updated row count after an update. Example: the first
     * call for a table might return id 3, and the next call returns 1.
     */
    public long insertSyncLogData(SyncLog syncLog){
        long syncLogCount = 0L;
        SyncLog currenSyncLog = getSyncLogData(syncLog.getTableName());

        if(currenSyncLog == null){
            SQLiteDatabase db = getWritableDatabase();

            try {

                //Create sync log param
                ContentValues args = new ContentValues();
                args.put("TableName", syncLog.getTableName());
                args.put("SyncDate", syncLog.getLastSync());

                //Execute query
                syncLogCount = db.insertOrThrow("SyncLog", null, args);
            } catch (Exception e) {
                Log.i("DBHelper", e.toString());
            }
            db.close();
        }else{
            syncLogCount = updateSyncLogData(syncLog);
        }

        return syncLogCount;
    }

    /**
     * Rewrites SyncDate on every row with that TableName and returns how many changed.
     */
    public long updateSyncLogData(SyncLog SyncLog){

        SQLiteDatabase db = getWritableDatabase();
        long count = 0;

        try {

            ContentValues args = new ContentValues();
            args.put("TableName", SyncLog.getTableName());
            args.put("SyncDate", SyncLog.getLastSync());

            //Update query
            count = db.update("SyncLog", args, "TableName=?", new String[]{SyncLog.getTableName()});
        } catch (Exception e) {
            Log.i("DBHelper", e.toString());
        }
        db.close();

        return count;
    }
    /**
     * Returns the first row for the table, or null when none exists or the query fails;
     * insertSyncLogData relies on that null.
     */
    public SyncLog getSyncLogData(String tableName){

        SyncLog syncLog =null;
        String query = "SELECT id, TableName, SyncDate FROM SyncLog WHERE TableName = ?;";
        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(query, new String[]{tableName});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                syncLog = new SyncLog(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return syncLog;
    }

    /**
     * Counts unsynced rows of the type whose product needs WMS codes, across every channel and
     * user. The type is concatenated into the SQL as a quoted string.
     */
    public int getPutawayPickWMSProductCount(int tranType){

        int WMSProductCount = 0;
        String query = "SELECT count(pst.prodid) as record FROM tbl_ProdStoreTransactions pst " +
                "inner join tbl_product_master pm" +
                " on pst.prodid=pm.prodid" +
                " where ifnull(pm.ProdIsWMSCodeApplicable,0)=1" +
                " and pst.trantypeid='"+String.valueOf(tranType)+"'" +
                " AND pst.ISSYNCED=0; ";

        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                WMSProductCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return WMSProductCount;
    }

    /**
     * Maps a bin number to its BinID. The first match wins because BinNum is not unique, and null
     * means not found.
     */
    public String getBinID (String binNum){
        String binID=null;
        String query = "SELECT BinID FROM tbl_BinMaster WHERE BinNum=?;";

        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(query, new String[]{binNum});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                binID = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return binID;
    }

    /**
     * UserName comes from the instance, not from documentFiles; FileName takes the archive name.
     * Returns the row id, or 0 on failure.
     */
    public long addLogFiles(DocumentFiles documentFiles){
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0L;
        try {
            //Create log file param
            ContentValues args = new ContentValues();
            args.put("FileName", documentFiles.getArchive());
            args.put("FileType", documentFiles.getFileType());
            args.put("UserName", userName);
            args.put("Datecreated", documentFiles.getDateCreated());

            //Execute query
            id = db.insertOrThrow("LogFiles", null, args);

        } catch (Exception e) {
            Log.i("DBHelper", e.toString());
        }
        db.close();
        return id;
    }

    /**
     * Returns this user's log files, or null rather than an empty list when there are none or the
     * query fails. The DocumentFiles constructor receives name, date and type in that order.
     */
    public List<DocumentFiles> getLogFiles(){
        List<DocumentFiles> docFiles = new ArrayList<>();
        DocumentFiles documentFiles;
        String selectQuery = "SELECT FileName, FileType, Datecreated FROM LogFiles WHERE UserName=?";

        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{userName});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    documentFiles = new DocumentFiles(cursor.getString(0), cursor.getString(2), cursor.getString(1));
                    docFiles.add(documentFiles);
                    cursor.moveToNext();
                }
                return docFiles;
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return null;
    }

    /**
     * Counts this user's rows of the type, but only when the type as a whole is fully stacked or
     * fully binned; otherwise HAVING removes the single group and 0 comes back. Example: StoreQty
     * total 10 with 10 stacked returns the row count; 9 stacked and 0 binned returns 0.
     */
    public int getProdQtyForSync(String tranTypeID){
        int counter = 0;
        String query = "SELECT COUNT(ProdStoreTransID) AS record FROM tbl_ProdStoreTransactions" +
                " WHERE CHANNELID=? AND USERNAME=?" +
                " AND TRANTYPEID=?" +
                " GROUP BY TRANTYPEID" +
                " HAVING SUM(IFNULL(STOREQTY,0))=SUM(IFNULL(STACKEDQTY,0)) OR SUM(IFNULL(STOREQTY,0))=SUM(IFNULL(BINNEDQTY,0));";
        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(channelId), String.valueOf(userName), String.valueOf(tranTypeID)}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                counter = cursor.getInt(0);
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return counter;
    }

    /**
     * Lists waiting items (IsSynced '1') under a header, one per ItemID. ItemID is UNIQUE in this
     * table, so each count is 1.
     */
    public List<PickBin> getItemsPutawayRecord(){
        List<PickBin> itemList = new ArrayList<>();
        PickBin data ;
        itemList.add(new PickBin("BATCH#","AVL QTY"));

        try (SQLiteDatabase db = getReadableDatabase()) {
            String selectQuery = "SELECT ItemBatchNum, COUNT(ItemID) AS QTY FROM ItemsPutawayProcess " +
                    "WHERE IsSynced='1' AND ChannelID=? AND UserName=?  GROUP BY ItemID ORDER BY ItemID;";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName});
            cursor.moveToFirst();
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    data = new PickBin();
                    data.setBinnum(cursor.getString(0));
                    data.setQuantity(cursor.getString(1));

                    itemList.add(data);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return  itemList;
    }

    /**
     * Per bin, gives its BinNum and the number of waiting pick rows it holds.
     */
    public List<PickBin> getItemsPickRecord(){
        List<PickBin> itemList = new ArrayList<>();
        PickBin data ;
        itemList.add(new PickBin("BIN #","AVL QTY"));

        try (SQLiteDatabase db = getReadableDatabase()) {
            String selectQuery = "SELECT BinNum, COUNT(BinID) AS QTY FROM ItemsPickProcess " +
                    "WHERE IsSynced='1' AND ChannelID=? AND UserName=?  GROUP BY BinID ORDER BY BinID;";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName});
            cursor.moveToFirst();
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    data = new PickBin();
                    data.setBinnum(cursor.getString(0));
                    data.setQuantity(cursor.getString(1));

                    itemList.add(data);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return  itemList;
    }

    /**
     * Lists this user's unprocessed items after a header, summing ItemQty per ItemId and ordering
     * by batch number. Example: an item on two document lines with ItemQty 2 and 3 shows 5.
     */
    public List<ItemProcess> getItemsProcessRecord(){

        List<ItemProcess> itemList = new ArrayList<>();
        ItemProcess data;
        String selectQuery = "SELECT ItemId, ItemBatchNum, SUM(ItemQty) AS ReqQty" +
                " FROM ItemsProcess WHERE ChannelID=? AND Username=?  AND IFNULL(IsProcessed,0)==0 GROUP BY ItemId ORDER BY ItemBatchNum ASC;";

        itemList.add(new ItemProcess("BATCH#","REQ QTY"));
        try (SQLiteDatabase db = getReadableDatabase()) {

            //Execute query
            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName});

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        data = new ItemProcess();
                        data.setItemBatchNum(cursor.getString(1));
                        data.setReqQty(cursor.getString(2));

                        itemList.add(data);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                Log.e("DBHelper", e.toString());
            }
        return itemList;
 }

    /**
     * Lists one item's unprocessed document lines, one per document. ReqQty is the ItemQty of one
     * row of each group, not a sum.
     */
    public ArrayList<ItemProcess> getAllItemsProcessRecord(String itemID){
        ArrayList<ItemProcess> itemList = new ArrayList<>();
        ItemProcess data ;
        itemList.add(new ItemProcess("BATCH#", "ORD#", "REQ QTY"));

        try (SQLiteDatabase db = getReadableDatabase()) {
            String selectQuery = "SELECT ItemId, ItemBatchNum, IFNULL(DocRefNum,'') AS DocRefNum, DocID, DocNum, ItemQty AS ReqQty FROM ItemsProcess " +
                    "WHERE ChannelID=? AND Username=? AND ItemId=? AND IFNULL(IsProcessed,0)==0 GROUP BY ItemId, DocID, DocNum;";

            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName, itemID});

            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    data = new ItemProcess();
                    data.setItemID(cursor.getString(0));
                    data.setItemBatchNum(cursor.getString(1));
                    data.setOrderNum(cursor.getString(2));
                    data.setDocID(cursor.getString(3));
                    data.setDocNum(cursor.getString(4));
                    data.setReqQty(cursor.getString(5));

                    itemList.add(data);
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return  itemList;
    }

    /**
     * Returns items already given a bin and not yet synced; updateItemsPutawayProcess sets
     * IsSynced 0 along with the BinID.
     */
    public List<ItemsPutawayProcess> getAllItemsPutawayRecord(){
        List<ItemsPutawayProcess> allItemsPutawayRecords = new ArrayList<>();
        ItemsPutawayProcess itemsPutawayProcess;
        String selectQuery="SELECT ItemID, BinID FROM ItemsPutawayProcess WHERE IsSynced='0' AND ChannelID=? AND UserName=?;";
        try(SQLiteDatabase db = getReadableDatabase()){

            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName});
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    itemsPutawayProcess = new ItemsPutawayProcess();
                    itemsPutawayProcess.setItemID(cursor.getString(0));
                    itemsPutawayProcess.setBinID(cursor.getString(1));
                    allItemsPutawayRecords.add(itemsPutawayProcess);
                    cursor.moveToNext();
                }
            }

        }catch(Exception e){
            Log.e("DBHelper", e.toString());
        }
        return allItemsPutawayRecords;
    }

    /**
     * Returns pick rows marked IsSynced 0 by updateItemsPickProcess, with their item, document,
     * product document and bin.
     */
    public List<ItemPickProcess> getAllItemsPickRecord(){
        List<ItemPickProcess> allItemsPickProcess = new ArrayList<>();
        ItemPickProcess itemPickProcess;
        String selectQuery="SELECT ItemID, DocID, ProdDocID, BinID FROM ItemsPickProcess WHERE IsSynced='0' AND ChannelID=? AND UserName=?;";
        try(SQLiteDatabase db = getReadableDatabase()){

            Cursor cursor = db.rawQuery(selectQuery, new String[]{channelId, userName});
            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    itemPickProcess = new ItemPickProcess();
                    itemPickProcess.setItemID(cursor.getString(0));
                    itemPickProcess.setDocID(cursor.getString(1));
                    itemPickProcess.setProdDocID(cursor.getString(2));
                    itemPickProcess.setBinID(cursor.getString(3));
                    allItemsPickProcess.add(itemPickProcess);
                    cursor.moveToNext();
                }
            }

        }catch(Exception e){
            Log.e("DBHelper", e.toString());
        }
        return allItemsPickProcess;
    }


    /**
     * Returns the lines of one item and document that updateItemsProcess marked processed and
     * unsynced.
     */
    public List<ItemProcess> getAllItemsProcessedRecord(String itemID, String docID) {
        List<ItemProcess> docItemList = new ArrayList<>();

        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "ItemID, " +
                    "DocID, " +
                    "ProdDocID, " +
                    "BinID " +
                    "FROM ItemsProcess " +
                    "WHERE " +
                    "IsSynced ='0' AND ChannelID =? AND UserName =? AND " +
                    "ItemID =? AND " +
                    "DocID =? AND " +
                    "IsProcessed='1';";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, itemID, docID});

            if (cursor != null) {
                int rowCount = cursor.getCount();

                if (rowCount > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        ItemProcess docItem = new ItemProcess();
                        docItem.setItemID(cursor.getString(0));
                        docItem.setDocID(cursor.getString(1));
                        docItem.setProdDocID(cursor.getString(2));
                        docItem.setBinID(cursor.getString(3));
                        docItemList.add(docItem);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return docItemList;
    }

    /**
     * Counts this user's waiting putaway items with SQL COUNT; 0 on error.
     */
    public int getItemsForPutaway() {
        int itemCount = 0;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "COUNT(ItemID) AS QTY " +
                    "FROM ItemsPutawayProcess " +
                    "WHERE IsSynced='1' " +
                    "AND ChannelID=? " +
                    "AND UserName=? ;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName});
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    itemCount = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return itemCount;
    }

    /**
     * With a bin, counts the distinct waiting ItemIDs in it through GROUP BY; without one, counts
     * all waiting rows of the user. Either way the figure is the cursor's row count, not an SQL
     * COUNT.
     */
    public int getItemsForPick(String binID) {
        int itemCount = 0;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString;
            Cursor cursor;
            if (!TextUtils.isEmpty(binID)) {
                queryString = "SELECT " +
                        "ItemId " +
                        "FROM ItemsPickProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? " +
                        "AND BinID=? " +
                        "GROUP BY ItemID;";
                cursor = db.rawQuery(queryString, new String[]{channelId, userName, binID});
            } else {
                queryString = "SELECT " +
                        "ItemId " +
                        "FROM ItemsPickProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? ";
                cursor = db.rawQuery(queryString, new String[]{channelId, userName});
            }
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    itemCount = cursor.getCount();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return itemCount;
    }

    /**
     * Uses SQL COUNT. The bin and item filter applies only when both are non-empty; otherwise
     * every waiting row of the user counts.
     */
    public int getItemsForPick(String binID, String itemID) {
        int itemCount = 0;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString;
            Cursor cursor;
            if (!TextUtils.isEmpty(binID) && !TextUtils.isEmpty(itemID)) {
                queryString = "SELECT " +
                        "COUNT(ItemID) AS QTY " +
                        "FROM ItemsPickProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? " +
                        "AND BinID=? " +
                        "AND ItemID=?" + ";";
                cursor = db.rawQuery(queryString, new String[]{channelId, userName, binID, itemID});
            } else {
                queryString = "SELECT " +
                        "COUNT(ItemID) AS QTY " +
                        "FROM ItemsPickProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? ";
                cursor = db.rawQuery(queryString, new String[]{channelId, userName});
            }
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    itemCount = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return itemCount;
    }

    /**
     * Counts unprocessed rows still flagged '1'. With an item, GROUP BY collapses them to at most
     * one row, so the result is 1 or 0.
     */
    public int getItemsForProcess(String itemID) {
        String queryString;
        int itemCount = 0;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            Cursor cursor;
            if (!TextUtils.isEmpty(itemID)) {
                queryString = "SELECT " +
                        "ItemID " +
                        "AS QTY FROM ItemsProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? " +
                        " AND IFNULL(IsProcessed,0)==0 " + "AND ItemID=? " +
                        "GROUP BY ItemId;";

                cursor = db.rawQuery(queryString, new String[]{channelId, userName, itemID});
            } else {
                queryString = "SELECT " +
                        "ItemID " +
                        "AS QTY FROM ItemsProcess " +
                        "WHERE IsSynced='1' " +
                        "AND ChannelID=? " +
                        "AND UserName=? " +
                        " AND IFNULL(IsProcessed,0)==0 ";

                cursor = db.rawQuery(queryString, new String[]{channelId, userName});
            }
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    itemCount = cursor.getCount();
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return itemCount;
    }

    /**
     * Returns the waiting item's ID and batch number, or an empty object when the item is not
     * waiting.
     */
    public ItemsPutawayProcess getItemsPutawayRecord(String itemID) {
        ItemsPutawayProcess item = new ItemsPutawayProcess();
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "ItemID, " +
                    "ItemBatchNum " +
                    "FROM ItemsPutawayProcess " +
                    "WHERE IsSynced='1' " +
                    "AND ChannelID=? " +
                    "AND UserName=? " +
                    "AND ItemID=?;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, itemID});
            cursor.moveToFirst();
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    item.setItemID(cursor.getString(0));
                    item.setItemBatchNum(cursor.getString(1));
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return item;
    }

    /**
     * Returns the bin ID, batch and bin number of the first waiting pick row in the bin, or an
     * empty object when there is none.
     */
    public ItemPickProcess getPickRecord(String binID) {
        ItemPickProcess item = new ItemPickProcess();
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "PP.BinID, " +
                    "PP.ItemBatchNum, " +
                    "BM.BinNum " +
                    "FROM ItemsPickProcess PP " +
                    "INNER JOIN tbl_BinMaster BM " +
                    "ON PP.BinID = BM.BinID " +
                    "WHERE PP.IsSynced='1' " +
                    "AND PP.ChannelID=? " +
                    "AND PP.UserName=? " +
                    "AND PP.BinID=?;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, binID});
            cursor.moveToFirst();
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    item.setBinID(cursor.getString(0));
                    item.setItemBatchNum(cursor.getString(1));
                    item.setBinNum(cursor.getString(2));
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return item;
    }

    /**
     * Returns the waiting pick line of the item in the bin with the lowest DocNum, or null when
     * none exists or the query fails.
     */
    public ItemPickProcess getSingleDataForPick(String binID, String itemID) {
        ItemPickProcess docListForPick = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String[] params = new String[]{
                    "ProdDocID", // 0
                    "ItemID", // 1
                    "BinID", // 2
                    "DocID", // 3
                    "ItemBatchNum", // 4
                    "BinNum", // 5
                    "DocNum", // 6
                    "ProdDocItemID" // 7

            };

            String queryString = "SELECT " +
                    params[0] + ", " +
                    params[1] + ", " +
                    params[2] + ", " +
                    params[3] + ", " +
                    params[4] + ", " +
                    params[5] + ", " +
                    params[6] + ", " +
                    params[7] +
                    " FROM ItemsPickProcess " +
                    "WHERE IsSynced='1' " +
                    "AND ChannelID=? " +
                    "AND UserName=? " +
                    "AND BinID=? " +
                    "AND ItemID=? " +
                    "ORDER BY DocNum " +
                    "LIMIT 1;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, binID, itemID});
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    docListForPick = new ItemPickProcess();
                    cursor.moveToFirst();
                    docListForPick.setProdDocID(cursor.getString(0));
                    docListForPick.setItemID(cursor.getString(1));
                    docListForPick.setBinID(cursor.getString(2));
                    docListForPick.setDocID(cursor.getString(3));
                    docListForPick.setItemBatchNum(cursor.getString(4));
                    docListForPick.setBinNum(cursor.getString(5));
                    docListForPick.setDocNum(cursor.getString(6));
                    docListForPick.setProdDocItemID(cursor.getString(7));
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            // any failure yields no record
            docListForPick = null;
        }
        return docListForPick;
    }

    /**
     * Returns the unprocessed line of the item with the lowest DocNum, or null.
     */
    public ItemProcess getSingleItemForProcess(String itemID) {
        ItemProcess item = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String[] params = new String[]{
                    "ProdDocID", // 0
                    "ItemID", // 1
                    "BinID", // 2
                    "DocID", // 3
                    "ItemBatchNum", // 4
                    "BinNum", // 5
                    "DocNum", // 6
                    "ProdDocItemID" // 7
            };

            String queryString = "SELECT " +
                    params[0] + ", " +
                    params[1] + ", " +
                    params[2] + ", " +
                    params[3] + ", " +
                    params[4] + ", " +
                    params[5] + ", " +
                    params[6] + ", " +
                    params[7] +
                    " FROM ItemsProcess " +
                    "WHERE IsSynced='1' " +
                    "AND ChannelID=? " +
                    "AND UserName=? " +
                    "AND ItemID=? " +
                    "AND IFNULL(IsProcessed,0)==0 " +
                    "ORDER BY DocNum " +
                    "LIMIT 1;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, itemID});
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    item = new ItemProcess();
                    cursor.moveToFirst();
                    item.setProdDocID(cursor.getString(0));
                    item.setItemID(cursor.getString(1));
                    item.setBinID(cursor.getString(2));
                    item.setDocID(cursor.getString(3));
                    item.setItemBatchNum(cursor.getString(4));
                    item.setBinNum(cursor.getString(5));
                    item.setDocNum(cursor.getString(6));
                    item.setProdDocItemID(cursor.getString(7));
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            // any failure yields no record
            item = null;
        }
        return item;
    }

    /**
     * Sums ItemQty per item waiting in the bin, after a header row. Returns null, not an empty
     * list, when nothing waits or the query fails.
     */
    public List<ItemPickProcess> getDocItemListForPick(String binID) {
        List<ItemPickProcess> docListForPick = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "ItemBatchNum, " +
                    "sum(ItemQty) AS QTY " +
                    "FROM ItemsPickProcess " +
                    "WHERE IsSynced='1' " +
                    "AND ChannelID=? " +
                    "AND UserName=? " +
                    "AND BinID=? " +
                    "GROUP BY ItemID " +
                    "ORDER BY ItemBatchNum ASC;";

            Cursor cursor = db.rawQuery(queryString, new String[]{channelId, userName, binID});
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    docListForPick = new ArrayList<>();
                    docListForPick.add(new ItemPickProcess("BATCH#", "QTY"));
                    while (!cursor.isAfterLast()) {
                        docListForPick.add(new ItemPickProcess(cursor.getString(0), cursor.getString(1)));
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            // any failure yields no list
            docListForPick = null;
        }
        return docListForPick;
    }

    /**
     * Returns the bin master row for the ID, or null when it is missing or the query fails.
     */
    public Bin getBin(String binID) {
        Bin bin = null;
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "BinID, " +
                    "BinNum, " +
                    "StoreID, " +
                    "BinCapacity, " +
                    "BinType, " +
                    "DocNum, " +
                    "UOMID " +
                    "FROM tbl_BinMaster " +
                    "WHERE BinID=?;";

            Cursor cursor = db.rawQuery(queryString, new String[]{binID});
            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    bin = new Bin();
                    bin.setBinID(cursor.getString(0));
                    bin.setBinNum(cursor.getString(1));
                    bin.setStoreID(cursor.getString(2));
                    bin.setBinCapacity(cursor.getString(3));
                    bin.setBinType(cursor.getString(4));
                    bin.setDocNum(cursor.getString(5));
                    bin.setUOMID(cursor.getString(6));
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            // any failure yields no bin
            bin = null;
        }
        return bin;
    }

    /**
     * Gives the item its bin and sets IsSynced 0, which moves it out of the waiting counts and
     * into getAllItemsPutawayRecord. Returns the rows changed, 0 when the item is unknown.
     */
    @SuppressWarnings("UnusedAssignment")
    public long updateItemsPutawayProcess(String itemID, String binID) {
        long rowsUpdated = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("BinID", binID);
            values.put("IsSynced", "0");

            rowsUpdated = db.update("ItemsPutawayProcess",
                    values,
                    "ItemID=?",
                    new String[]{itemID});
        } catch (Exception e) {
            Log.i("DBHelper", e.toString());
        }
        db.close();
        return rowsUpdated;
    }

    /**
     * Only ItemID is matched, so every pick line of the item changes whatever its document.
     */
    @SuppressWarnings("UnusedAssignment")
    public long updateItemsPickProcess(String itemID, String binID) {
        long rowsUpdated = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("BinID", binID);
            values.put("IsSynced", "0");

            rowsUpdated = db.update("ItemsPickProcess",
                    values,
                    "ItemID=?",
                    new String[]{itemID});
        } catch (Exception e) {
            Log.i("DBHelper", e.toString());
        }
        db.close();
        return rowsUpdated;
    }

    /**
     * Marks the item's lines on one document processed and unsynced; rollbackItemsProcess restores
     * both flags.
     */
    public long updateItemsProcess(String itemID, String docID) {
        long rowsUpdated = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("IsProcessed", "1");
            values.put("IsSynced", "0");

            rowsUpdated = db.update("ItemsProcess",
                    values,
                    "ItemID=? AND DocID=?",
                    new String[]{itemID,docID});
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        db.close();
        return rowsUpdated;
    }
    /**
     * Puts IsProcessed back to 0 and IsSynced back to 1, which returns the lines to the waiting
     * queries. Exceptions are logged and rethrown.
     */
    public boolean rollbackItemsProcess(String itemID,String docID) throws Exception {
        boolean isRollbackOk = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("IsProcessed", "0");
            values.put("IsSynced", "1");

            int affectedRowCount = db.update("ItemsProcess",
                    values,
                    "ItemID=? AND DocID=?",
                    new String[]{itemID,docID});

            if (affectedRowCount > 0) {
                isRollbackOk = true;
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            throw e;
        }
        db.close();
        return isRollbackOk;
    }

    /**
     * Empties ItemsPutawayProcess and returns the count, or 0 on error.
     */
    public long deleteAllItemsPutawayData() {
        long deleted = 0;
        try (SQLiteDatabase db = this.getWritableDatabase()) {
            deleted = db.delete("ItemsPutawayProcess", "1", null);
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
            Log.i("DBHelper", "deleteAllProdStoreTransRecord");
            deleted = 0;
        }
        return deleted;
    }

    /**
     * Traces a code through both code tables. Putaway matches get StoreInWard '1' and pick matches
     * '0', with Qty fixed at '1'. UNION ALL keeps duplicates, so a code in both tables appears
     * twice. The binds repeat code, channel and user for each half.
     */
    public List<ProdTrackerSumery> getWMS(String wmsCode) {
        List<ProdTrackerSumery> returnData = new ArrayList<>();
        try (SQLiteDatabase db = this.getReadableDatabase()) {
            String queryString = "SELECT " +
                    "WMSCodesPut.WMSCode, " +
                    "ProductStoreTransaction.ProdID, " +
                    "Products.ProdNum, " +
                    "ProductStoreTransaction.BinID, " +
                    "Bin.BinNum, " +
                    "'1' AS Qty, " +
                    "'1' AS StoreInWard, " +
                    "Products.ProdIsWMSCodeApplicable " +
                    "FROM tbl_ProdStoreTransactions ProductStoreTransaction " +
                    "INNER JOIN tbl_product_master Products " +
                    "ON ProductStoreTransaction.ProdID=Products.ProdID " +
                    "INNER JOIN tbl_BinMaster Bin " +
                    "ON ProductStoreTransaction.BinID=Bin.BinID " +
                    "LEFT JOIN tbl_WMSCodes WMSCodesPut " +
                    "ON (ProductStoreTransaction.BinID=WMSCodesPut.BinID " +
                    "AND ProductStoreTransaction.ProdID=WMSCodesPut.ProdID) " +
                    "WHERE WMSCodesPut.WMSCode=? " +
                    "AND ProductStoreTransaction.ChannelID=? " +
                    "AND ProductStoreTransaction.UserName=? " +

                    "UNION ALL " +
                    "SELECT " +
                    "WMSCodesPick.WMSCode, " +
                    "ProductStoreTransaction.ProdID, " +
                    "Products.ProdNum, " +
                    "ProductStoreTransaction.BinID, " +
                    "Bin.BinNum, " +
                    "'1' AS Qty, " +
                    "'0' AS StoreInWard, " +
                    "Products.ProdIsWMSCodeApplicable " +
                    "FROM tbl_ProdStoreTransactions ProductStoreTransaction " +
                    "INNER JOIN tbl_product_master Products " +
                    "ON ProductStoreTransaction.ProdID=Products.ProdID " +
                    "INNER JOIN tbl_BinMaster Bin " +
                    "ON ProductStoreTransaction.BinID=Bin.BinID " +
                    "LEFT JOIN WMSCodesPick WMSCodesPick " +
                    "ON (ProductStoreTransaction.BinID=WMSCodesPick.BinID " +
                    "AND ProductStoreTransaction.ProdID=WMSCodesPick.ProdID) " +
                    "WHERE WMSCodesPick.WMSCode=? " +
                    "AND ProductStoreTransaction.ChannelID=? " +
                    "AND ProductStoreTransaction.UserName=?;";
            Cursor cursor = db.rawQuery(queryString, new String[]{wmsCode, channelId, userName, wmsCode, channelId, userName});

            if (cursor != null) {
                int rowCount = cursor.getCount();
                if (rowCount > 0) {
                    cursor.moveToFirst();
                    ProdTrackerSumery item;
                    while (!cursor.isAfterLast()) {
                        item = new ProdTrackerSumery();
                        item.setWMSCode(cursor.getString(0));
                        item.setProdID(cursor.getString(1));
                        item.setProdNum(cursor.getString(2));
                        item.setBinID(cursor.getString(3));
                        item.setBinNum(cursor.getString(4));
                        item.setQty(cursor.getInt(5));
                        item.setStoreInWard(cursor.getInt(6));
                        item.setProdIsWMSCodeApplicable(cursor.getInt(7));
                        returnData.add(item);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.toString());
        }
        return returnData;
    }



	

    /**
     * ChannelID and UserName come from the instance. IsSynced 1 holds until
     * updatePutAwayCancelledOrder records a binned quantity. A duplicate ProdStoreTransID throws,
     * and the catch rethrows it unchanged.
     */
    public boolean insertPutAwayCancelledOrder(CancelledPutawayData data) {
        try (SQLiteDatabase dbContext = this.getWritableDatabase()) {
            ContentValues insertValues = new ContentValues();
            insertValues.put("ProdStoreTransID", data.getProdStoreTransID());
            insertValues.put("ProdID", data.getProdID());
            insertValues.put("StoreID", data.getStoreID());
            insertValues.put("BinID", data.getBinID());
            insertValues.put("StoreQty", data.getStoreQty());
            insertValues.put("StackedQty", data.getStackedQty());
            insertValues.put("BinnedQty", data.getBinnedQty());
            insertValues.put("DocID", data.getDocID());
            insertValues.put("DocNum", data.getDocNum());
            insertValues.put("ProdStoreTransDate", data.getProdStoreTransDate());
            insertValues.put("DispatchBinID", data.getDispatchBinID());
            insertValues.put("UserID", data.getUserID());
            insertValues.put("ChannelID", channelId);
            insertValues.put("UserName", userName);
            insertValues.put("JobCardProcessID", data.getJobCardProcessID());
            insertValues.put("JobCardProcessNum", data.getJobCardProcessNum());
            insertValues.put("IsCancelledOrder", data.getIsCancelledOrder());
            insertValues.put("IsSynced", "1");

            long result = dbContext.insertOrThrow("PutAwayCancelOrder", null, insertValues);
            return result > 0;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Replaces CancelledProdBinnedQty rather than adding to it, marks the row unsynced, and
     * reports whether a row matched.
     */
    public boolean updatePutAwayCancelledOrder(String prodStoreTransID, String cancelledProdBinnedQty) {
        try (SQLiteDatabase dbContext = this.getWritableDatabase()) {
            ContentValues updateValues = new ContentValues();
            updateValues.put("CancelledProdBinnedQty", cancelledProdBinnedQty);
            updateValues.put("IsSynced", "0");

            String whereClause = "ProdStoreTransID = ?";
            int rowsAffected = dbContext.update("PutAwayCancelOrder", updateValues, whereClause,
                    new String[] { prodStoreTransID });

            return rowsAffected > 0;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Lists bins with cancelled stock not yet binned back, across all channels and users; the
     * header is added only when rows exist. Column 3 is the pending figure. Example: StoreQty 5
     * and 3 with 2 and null binned show 6.
     */
    public ArrayList<DoubleTextObj> getCancelledOrderBins() {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            ArrayList<DoubleTextObj> orders = new ArrayList<DoubleTextObj>();
            String query = "SELECT PutAwayCancelOrder.BinID, Bin.BinNum, SUM(PutAwayCancelOrder.StoreQty) AS StoreQty, SUM(PutAwayCancelOrder.StoreQty) - SUM(IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0)) AS PendingQty FROM PutAwayCancelOrder INNER JOIN tbl_BinMaster Bin ON PutAwayCancelOrder.BinId=Bin.BinId GROUP BY PutAwayCancelOrder.BinID, BinNum HAVING SUM(PutAwayCancelOrder.StoreQty)>SUM(IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0));";
            Cursor cursor = dbContext.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orders.add(new DoubleTextObj("", "BIN#", "QTY"));
                    while (!cursor.isAfterLast()) {
                        orders.add(new DoubleTextObj(cursor.getString(0), cursor.getString(1), cursor.getString(3)));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
            return orders;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Per product in the bin, the same pending figure from column 4, with the ProdId as the first
     * value of each entry.
     */
    public ArrayList<DoubleTextObj> getCancelledOrderProds(String binId) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            ArrayList<DoubleTextObj> orders = new ArrayList<DoubleTextObj>();
            String query = "SELECT PutAwayCancelOrder.BinID, PutAwayCancelOrder.ProdId, Product.ProdNum, SUM(PutAwayCancelOrder.StoreQty) AS StoreQty, SUM(PutAwayCancelOrder.StoreQty) - SUM(IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0)) AS PendingQty FROM PutAwayCancelOrder INNER JOIN tbl_product_master Product ON PutAwayCancelOrder.ProdId= Product.ProdId WHERE PutAwayCancelOrder.BinId=? GROUP BY PutAwayCancelOrder.BinID, PutAwayCancelOrder.ProdId HAVING SUM(PutAwayCancelOrder.StoreQty)>SUM(IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0));";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(binId)});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orders.add(new DoubleTextObj("", "PRODUCT#", "QTY"));
                    while (!cursor.isAfterLast()) {
                        orders.add(new DoubleTextObj(cursor.getString(1), cursor.getString(2), cursor.getString(4)));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
            return orders;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Available quantity in the bin for this user: StoreQty less CancelledProdBinnedQty over
     * unfinished rows, or 0 when there are none.
     */
    public int getCancelledOrdersProdQty(String binId) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            // StoreQty if cancelledProdbinnedQty is not available
            String query = "SELECT IFNULL(SUM(PutAwayCancelOrder.StoreQty-IFNULL(CancelledProdBinnedQty,0)),0) AS AvlQty FROM PutAwayCancelOrder INNER JOIN tbl_product_master Product ON PutAwayCancelOrder.ProdId = Product.ProdId WHERE PutAwayCancelOrder.BinId=? AND PutAwayCancelOrder.UserName=? AND PutAwayCancelOrder.ChannelId=?"
                    + " AND PutAwayCancelOrder.StoreQty>IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0);";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(binId),
                    String.valueOf(this.userName), String.valueOf(this.channelId)});
            int prodQty = 0;

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    prodQty = cursor.getInt(0);
                    cursor.close();
                }
            }
            return prodQty;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Being an aggregate without GROUP BY, the query returns one row even when nothing matches,
     * giving quantity 0 and an empty product number.
     */
    public DoubleTextObj getCancelledOrdersQty(String binId, String barcode) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            String query = "SELECT IFNULL(SUM(PutAwayCancelOrder.StoreQty-IFNULL(CancelledProdBinnedQty,0)),0) AS AvlQty, IFNULL(Product.ProdNum,'') AS ProdNum FROM PutAwayCancelOrder INNER JOIN tbl_product_master Product ON PutAwayCancelOrder.ProdId = Product.ProdId WHERE Product.ProdBarCodeEAN13 =?"
                    + " and PutAwayCancelOrder.BinId=? AND PutAwayCancelOrder.UserName=?"
                    + " AND PutAwayCancelOrder.ChannelId=?"
                    + " AND PutAwayCancelOrder.StoreQty>IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0);";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(barcode), String.valueOf(binId),
                    String.valueOf(this.userName), String.valueOf(this.channelId)});
            DoubleTextObj prodQty = null;

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    prodQty = new DoubleTextObj("", cursor.getString(0), cursor.getString(1));
                    cursor.close();
                }
            }
            return prodQty;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Lists this user's unfinished rows for the barcode in the bin, oldest first, each with
     * ProdStoreTransID, StoreQty and CancelledProdBinnedQty. Returns null when nothing is left.
     */
    public ArrayList<DoubleTextObj> getCancelledOrders(String binId, String barcode) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            ArrayList<DoubleTextObj> orderList = null;
            String query = "SELECT PutAwayCancelOrder.ProdStoreTransID, IFNULL(PutAwayCancelOrder.StoreQty,0) AS StoreQty, IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0) AS CancelledProdBinnedQty FROM PutAwayCancelOrder INNER JOIN tbl_product_master Product ON PutAwayCancelOrder.ProdId = Product.ProdId WHERE Product.ProdBarCodeEAN13 =?"
                    + " and PutAwayCancelOrder.BinId=? AND PutAwayCancelOrder.UserName=?"
                    + " AND PutAwayCancelOrder.ChannelId=?"
                    + " AND PutAwayCancelOrder.StoreQty>IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0) ORDER BY PutAwayCancelOrder.ProdStoreTransDate;";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(barcode), String.valueOf(binId),
                    String.valueOf(this.userName), String.valueOf(this.channelId)});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orderList = new ArrayList<DoubleTextObj>();
                    while (!cursor.isAfterLast()) {
                        orderList.add(new DoubleTextObj("", cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
            return orderList;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the oldest unfinished row for the barcode in the bin, or null.
     */
    public DoubleTextObj getSingleCancelledOrder(String binId, String barcode) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            DoubleTextObj order = null;
            String query = "SELECT ProdStoreTransID, IFNULL(CancelledProdBinnedQty,0) AS CancelledProdBinnedQty, Product.ProdNum FROM PutAwayCancelOrder INNER JOIN tbl_product_master Product ON PutAwayCancelOrder.ProdId = Product.ProdId WHERE Product.ProdBarCodeEAN13 =?"
                    + " and PutAwayCancelOrder.BinId=? AND PutAwayCancelOrder.UserName=?"
                    + " AND PutAwayCancelOrder.ChannelId=?"
                    + " AND PutAwayCancelOrder.StoreQty>IFNULL(PutAwayCancelOrder.CancelledProdBinnedQty,0) ORDER BY ProdStoreTransDate LIMIT 1;";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(barcode), String.valueOf(binId),
                    String.valueOf(this.userName), String.valueOf(this.channelId)});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    order = new DoubleTextObj("", cursor.getString(0), cursor.getString(1), cursor.getString(2));
                    cursor.close();
                }
            }
            return order;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns the bin number when the bin still holds unfinished cancelled stock for this user,
     * else ''.
     */
    public String getCancelledOrderProdQty(String binId) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            String query = "SELECT PutAwayCancelOrder.BinId, IFNULL(Bin.BinNum,'') AS BinNum  FROM PutAwayCancelOrder INNER JOIN tbl_BinMaster Bin ON PutAwayCancelOrder.BinId=Bin.BinId WHERE StoreQty>IFNULL(CancelledProdBinnedQty,0) AND PutAwayCancelOrder.BinID=?"
                    + " AND PutAwayCancelOrder.UserName=? AND PutAwayCancelOrder.ChannelId=?;";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(binId),
                    String.valueOf(this.userName), String.valueOf(this.channelId)});
            String binNum = "";

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    binNum = cursor.getString(1);
                    cursor.close();
                }
            }
            return binNum;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Sums the full StoreQty of this user's unfinished rows without subtracting what was binned
     * back. Example: StoreQty 5 with 2 binned counts 5.
     */
    public int getCancelledOrderProdQty() {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            String query = "SELECT IFNULL(SUM(StoreQty),0) AS StoreQty  FROM PutAwayCancelOrder  WHERE StoreQty>IFNULL(CancelledProdBinnedQty,0) AND UserName=?"
                    + " AND ChannelId=?;";
            Cursor cursor = dbContext.rawQuery(query, new String[]{String.valueOf(this.userName),
                    String.valueOf(this.channelId)});
            int prodQty = 0;

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    prodQty = cursor.getInt(0);
                }
            }
            return prodQty;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Lists every transaction of the barcode for this user with its bin and document. StoreInWard
     * receives TranTypeID.
     */
    public List<ProdTrackerSumery> getProduct(String barcode) {
        List<ProdTrackerSumery> listProductSummery = new ArrayList<>();
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            String QUERY = "SELECT ProductStoreTransaction.ProdID, Products.ProdNum, ProductStoreTransaction.BinID, Bin.BinNum, ProductStoreTransaction.DocNum, ProductStoreTransaction.StoreQty AS Qty, ProductStoreTransaction.TranTypeID, Products.ProdIsWMSCodeApplicable FROM tbl_ProdStoreTransactions ProductStoreTransaction INNER JOIN tbl_product_master Products ON ProductStoreTransaction.ProdID=Products.ProdID INNER JOIN "
                    + "tbl_BinMaster Bin ON ProductStoreTransaction.BinID=Bin.BinID WHERE Products.ProdBarCodeEAN13=? AND ProductStoreTransaction.CHANNELID=? AND ProductStoreTransaction.USERNAME=?;";

            Cursor cursor = dbContext.rawQuery(QUERY, new String[]{barcode, channelId, userName});

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    while (!cursor.isAfterLast()) {

                        ProdTrackerSumery productSummery = new ProdTrackerSumery();
                        productSummery.setProdID(cursor.getString(0));
                        productSummery.setProdNum(cursor.getString(1));
                        productSummery.setBinID(cursor.getString(2));
                        productSummery.setBinNum(cursor.getString(3));
                        productSummery.setDocNum(cursor.getString(4));
                        productSummery.setQty(cursor.getInt(5));
                        productSummery.setStoreInWard(cursor.getInt(6));
                        productSummery.setProdIsWMSCodeApplicable(cursor.getInt(7));

                        listProductSummery.add(productSummery);
                        cursor.moveToNext();
                    }
                }
            }

        } catch (Exception ex) {
            Log.e(DBHelper.class.getSimpleName(), ex.toString());
        }

        return listProductSummery;
    }

    /**
     * Returns only the first TranTypeID 0 row for the barcode, or null when none exists or the
     * query fails.
     */
    public PickSummery getPickProduct(String barcode) {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            String QUERY = "SELECT PRODUCT.PRODNUM, BIN.BINNUM, ProdStoreTransactions.STOREQTY, IFNULL(ProdStoreTransactions.STACKEDQTY,'0') AS STACKEDQTY, IFNULL(ProdStoreTransactions.BINNEDQTY,'0') AS BINNEDQTY, PRODUCT.ProdBarCodeEAN13, IFNULL(PRODUCT.ProdIsWMSCodeApplicable,'0') AS ProdIsWMSCodeApplicable FROM "
                    + "tbl_ProdStoreTransactions ProdStoreTransactions INNER JOIN tbl_product_master PRODUCT ON ProdStoreTransactions.PRODID=PRODUCT.PRODID "
                    + "INNER JOIN tbl_BinMaster BIN ON ProdStoreTransactions.BINID=BIN.BINID "
                    + "WHERE ProdStoreTransactions.TRANTYPEID=0 AND PRODUCT.ProdBarCodeEAN13=? AND ProdStoreTransactions.CHANNELID=? AND ProdStoreTransactions.USERNAME=?;";

            Cursor cursor = dbContext.rawQuery(QUERY, new String[]{barcode, channelId, userName});
            PickSummery productSummery = null;
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    productSummery = new PickSummery();
                    productSummery.setProdNum(cursor.getString(0));
                    productSummery.setBinNum(cursor.getString(1));
                    productSummery.setStoreQty(cursor.getInt(2));
                    productSummery.setStackQty(cursor.getInt(3));
                    productSummery.setBinnedQty(cursor.getInt(4));
                    productSummery.setProdIsWMSCodeApplicable(cursor.getInt(6));
                }
            }
            return productSummery;

        } catch (Exception ex) {
            Log.e(DBHelper.class.getSimpleName(), ex.toString());
        }
        return null;
    }

    /**
     * Counts pick items with IsSynced 0 for any user or channel; failures are rethrown wrapped.
     */
    public int getPendingItemsForPickSync() throws Exception {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            int count = 0;
            String query = "SELECT COUNT(*) FROM ItemsPickProcess WHERE IsSynced=0;";
            Cursor cursor = dbContext.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
            }
            return count;
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * Counts putaway items with IsSynced 0 for any user or channel; failures are rethrown wrapped.
     */
    public int getPendingItemsForPutawaySync() throws Exception {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            int count = 0;
            String query = "SELECT COUNT(*) FROM ItemsPutawayProcess WHERE IsSynced=0;";
            Cursor cursor = dbContext.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    count = cursor.getInt(0);
                }
            }
            return count;
        } catch (Exception e) {
            throw new Exception(e);
        }
    }

    /**
     * Lists documents that have at least one fully binned TranTypeID 0 row. OrderQty counts those
     * rows, not quantities. The header is added only when rows exist.
     */
    public List<OrderRow> getOrdersForPrint() {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            List<OrderRow> orderList = new ArrayList<>();

            String QUERY = "SELECT DocId, IFNULL(DocNum,'') AS DocNum, IFNULL(InvoiceNum,'') AS InvoiceNum, count(Prodid) AS  OrderQty FROM tbl_ProdStoreTransactions WHERE trantypeid=0 AND storeqty=ifnull(binnedqty,0) GROUP BY DocId ORDER BY DocNum;";

            Cursor cursor = dbContext.rawQuery(QUERY, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orderList.add(new OrderRow("ORD#", "ORD QTY"));
                    while (!cursor.isAfterLast()) {
                        OrderRow or = new OrderRow();

                        or.setDocId(cursor.getString(0));
                        or.setDocNum(cursor.getString(1));
                        or.setInvoiceNum(cursor.getString(2));
                        or.setOrdQty(cursor.getString(3));

                        orderList.add(or);
                        cursor.moveToNext();
                    }
                }
            }
            return orderList;
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Lists every cancelled document with the number of its rows, header first when rows exist.
     */
    public List<OrderRow> getCancelledOrderId() {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {
            List<OrderRow> orderList = new ArrayList<>();

            String QUERY = "SELECT DocID, IFNULL(DocNum,'') AS DocNum, IFNULL(InvoiceNum,'') AS InvoiceNum, count(ProdID) AS OrderQty FROM PutAwayCancelOrder GROUP BY DocID ORDER BY DocNum;";

            Cursor cursor = dbContext.rawQuery(QUERY, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orderList.add(new OrderRow("ORD#", "ORD QTY"));
                    while (!cursor.isAfterLast()) {
                        OrderRow or = new OrderRow();

                        or.setDocId(cursor.getString(0));
                        or.setDocNum(cursor.getString(1));
                        or.setInvoiceNum(cursor.getString(2));
                        or.setOrdQty(cursor.getString(3));

                        orderList.add(or);
                        cursor.moveToNext();
                    }
                }
            }
            return orderList;
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Returns documents whose cancelled stock is fully binned back, or null when there are none.
     */
    public ArrayList<CancelledDocID> getPutAwayCancelledOrder() {
        try (SQLiteDatabase dbContext = this.getReadableDatabase()) {

            ArrayList<CancelledDocID> orderList = null;
            String query = "SELECT DocId FROM PutAwayCancelOrder GROUP BY DocId HAVING SUM(StoreQty)=SUM(IFNULL(CancelledProdBinnedQty,0)) ";
            Cursor cursor = dbContext.rawQuery(query, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    orderList = new ArrayList<>();
                    while (!cursor.isAfterLast()) {
                        CancelledDocID cDocID = new CancelledDocID();
                        cDocID.setDocID(cursor.getString(0));
                        orderList.add(cDocID);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
            return orderList;
        } catch (Exception ex) {
            Log.e(DBHelper.class.getSimpleName(), ex.toString());
            throw ex;
        }
    }



    /**
     * Reads only the first product group, so the result is that product's row count, not the
     * number of products.
     */
    public int getCancelledOrderProdCount(String BinID) {

        int count = 0;
        // A null CancelledProdBinnedQty counts as 0, so a group stays in the result while its
        // StoreQty is above what has been binned.
        String query = "SELECT ProdId, COUNT(ProdId) AS ProdCount FROM PutAwayCancelOrder WHERE BinId=? AND UserName=? AND CHannelId=? "
                + "GROUP BY ProdId HAVING SUM(StoreQty)>SUM(IFNULL(CancelledProdBinnedQty,0));";
        Cursor cursor;
        try (SQLiteDatabase db = getReadableDatabase()) {
            cursor = db.rawQuery(query, new String[]{String.valueOf(BinID), String.valueOf(userName), String.valueOf(channelId)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                count = cursor.getInt(1);

                cursor.close();
            }
        } catch (Exception e) {
            throw e;
        }
        return count;
    }

    /**
     * True only when rows were deleted, so an already empty table gives false.
     */
    public boolean truncateCancelledOrders() {

        try (SQLiteDatabase db = getWritableDatabase()) {
            return (db.delete("PutAwayCancelOrder", "1", null) > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Inserts one type and reports success; failures are rethrown.
     */
    public boolean insertDocumentTypes(DocumentTypes documentTypes) {

        try (SQLiteDatabase db = getWritableDatabase()) {
            ContentValues recordValues = new ContentValues();
            recordValues.put("DocTypeName", documentTypes.getDocTypeName());
            recordValues.put("DocTypeIndex", documentTypes.getDocTypeIndex());
            recordValues.put("DocTypeID", documentTypes.getDocTypeID());

            return (db.insertOrThrow("DocumentTypes", null, recordValues) > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * indexes goes into the IN list as raw SQL, so "1,3" becomes IN (1,3). Returns null when
     * nothing matches.
     */
    public ArrayList<DocumentTypes> getDocumentTypes(String indexes) {

        ArrayList<DocumentTypes> recordsList = null;

        String query = "SELECT DocTypeName, DocTypeIndex, DocTypeID FROM DocumentTypes WHERE DocTypeIndex IN (" + indexes + ");";

        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, null);

                if (cursor != null && cursor.getCount() > 0) {
                    recordsList = new ArrayList<>();

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        DocumentTypes documentTypes = new DocumentTypes();
                        documentTypes.setDocTypeName(cursor.getString(0));
                        documentTypes.setDocTypeIndex(cursor.getString(1));
                        documentTypes.setDocTypeID(cursor.getString(2));
                        recordsList.add(documentTypes);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return recordsList;
    }

    /**
     * True only when rows were deleted.
     */
    public boolean truncateDocumentTypes() {

        try (SQLiteDatabase db = getWritableDatabase()) {
            return (db.delete("DocumentTypes", "1", null) > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * tranTypeId from the argument is stored instead of the model's. ChannelID and UserName come
     * from the instance, and IsSynced 1 marks the row as not changed on the device.
     */
    public boolean insertProdStoreTrans(ProductStoreTransaction prodStoreTransaction, String tranTypeId) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            ContentValues CV = new ContentValues();
            CV.put("ProdStoreTransID", prodStoreTransaction.getProdStoreTransID());
            CV.put("ProdID", prodStoreTransaction.getProdID());
            CV.put("StoreID", prodStoreTransaction.getStoreID());
            CV.put("BinID", prodStoreTransaction.getBinID());
            CV.put("StoreQty", prodStoreTransaction.getStoreQty());
            CV.put("StackedQty", prodStoreTransaction.getStackedQty());
            CV.put("BinnedQty", prodStoreTransaction.getBinnedQty());
            CV.put("ProdStoreTransDate", prodStoreTransaction.getProdStoreTransDate());
            CV.put("DocID", prodStoreTransaction.getDocID());
            CV.put("DocNum", prodStoreTransaction.getDocNum());
            CV.put("DocTypeIndex", prodStoreTransaction.getDocTypeIndex());
            CV.put("UserID", prodStoreTransaction.getUserID());
            CV.put("UserName", userName);
            CV.put("ChannelID", channelId);
            CV.put("DispatchBinID", prodStoreTransaction.getDispatchBinID());
            CV.put("JobCardProcessID", prodStoreTransaction.getJobCardProcessID());
            CV.put("JobCardProcessNum", prodStoreTransaction.getJobCardProcessNum());
            CV.put("InvoiceDocID", prodStoreTransaction.getInvoiceDocID());
            CV.put("InvoiceNum", prodStoreTransaction.getInvoiceNum());
            CV.put("InvoiceDate", prodStoreTransaction.getInvoiceDate());
            CV.put("InvoiceCustomerName", prodStoreTransaction.getInvoiceCustomerName());
            CV.put("TotOrderQty", prodStoreTransaction.getTotOrderQty());
            CV.put("TotBinnedQty", prodStoreTransaction.getTotBinnedQty());
            CV.put("IsHighPriority", prodStoreTransaction.getIsHighPriority());
            CV.put("IsSynced", "1");
            CV.put("TranTypeID", tranTypeId);

            return (db.insertOrThrow("tbl_ProdStoreTransactions", null, CV) > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * filter is bound twice, for the LIKE pattern and the exact DocId; any % wildcards must come
     * from the caller. Returns null when nothing matches.
     */
    public ArrayList<OrderSearchData> getOrderSearchData(String filter) {

        ArrayList<OrderSearchData> recordsList = null;

        String query = "SELECT ProductStoreTransactions.id, ProductStoreTransactions.DocId, ProductStoreTransactions.DocNum, ProductStoreTransactions.ProdId, " +
                "Products.ProdNum, ProductStoreTransactions.StoreQty, IFNULL(ProductStoreTransactions.StackedQty,0) AS StackedQty, " +
                "IFNULL(ProductStoreTransactions.BinnedQty,0) AS BinnedQty, IFNULL(ProductStoreTransactions.InvoiceCustomerName,'') AS InvoiceCustomerName, " + " IFNULL(IsHighPriority,0) AS IsHighPriority FROM tbl_ProdStoreTransactions ProductStoreTransactions " +
                "INNER JOIN tbl_product_master Products ON ProductStoreTransactions.ProdId = Products.ProdId WHERE " +
                "TranTypeId=0 AND DocNum LIKE ? OR DocId=?;";

        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(filter), String.valueOf(filter)});

                if (cursor != null && cursor.getCount() > 0) {
                    recordsList = new ArrayList<>();

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        OrderSearchData orderSearchData = new OrderSearchData();
                        orderSearchData.setId(cursor.getString(0));
                        orderSearchData.setDocId(cursor.getString(1));
                        orderSearchData.setDocNum(cursor.getString(2));
                        orderSearchData.setProdId(cursor.getString(3));
                        orderSearchData.setProdNum(cursor.getString(4));
                        orderSearchData.setStoreQty(cursor.getString(5));
                        orderSearchData.setStackedQty(cursor.getString(6));
                        orderSearchData.setBinnedQty(cursor.getString(7));
                        orderSearchData.setInvoiceCustomerName(cursor.getString(8));
                        orderSearchData.setIsHighPriority(cursor.getString(9));

                        recordsList.add(orderSearchData);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return recordsList;
    }

    /**
     * Aggregates the document's rows of every type. It returns one row even with no match, so the
     * summary is non-null with zero totals and a null DocId.
     */
    public OrderSummery getOrderQty(String docId) {

        OrderSummery orderSummery = null;

        String query = "SELECT DocId, SUM(StoreQty), SUM(IFNULL(StackedQty,0)) AS StackedQty, SUM(IFNULL(BinnedQty,0)) AS BinnedQty"
                + " FROM tbl_ProdStoreTransactions WHERE DocID=?";

        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(docId)});

                if (cursor != null && cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    orderSummery = new OrderSummery(cursor.getString(0), cursor.getInt(1), cursor.getInt(2),
                            cursor.getInt(3));

                    cursor.close();
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return orderSummery;
    }

    /**
     * Lists documents with quantity not yet stacked or binned, grouped by DocID. A non-empty
     * tranTypeId is concatenated as the filter and replaces the channel filter; an empty one
     * filters by channelId only.
     */
    public List<Document> getDocuments(String tranTypeId) {

        List<Document> documentList = new ArrayList<>();

        String query, where = " WHERE ChannelId='" + channelId + "' ";
        query = "SELECT DocId, DocNum, IFNULL(JobCardProcessID,'') AS JobCardProcessID, " +
                "IFNULL(JobCardProcessNum,'') AS JobCardProcessNum, IFNULL(InvoicedocId,'') AS InvoicedocId, " +
                "IFNULL(InvoiceNum,'') AS InvoiceNum, TranTypeId, SUM(StoreQty), SUM(IFNULL(" +
                "StackedQty,0)), SUM(IFNULL(BinnedQty,0)) FROM tbl_ProdStoreTransactions" + (tranTypeId.length() > 0 ? " WHERE TranTypeId = " + tranTypeId + " " : where) +
                " GROUP BY docid HAVING (SUM(IFNULL(StackedQty,0))+SUM(IFNULL(BinnedQty,0)))<SUM(StoreQty) " +
                " ORDER BY DocNum;";

        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, null);

                if (cursor != null && cursor.getCount() > 0) {

                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {

                        // Prefer the job card process number over the document number when present
                        String documentNum = "";
                        if (cursor.getString(3).length() > 0) {
                            documentNum = cursor.getString(3);
                        } else {
                            documentNum = cursor.getString(1);
                        }

                        Document document = new Document();
                        document.setDocId(cursor.getString(0));
                        document.setDocNum(documentNum);
                        document.setInvoicedocId(cursor.getString(4));
                        document.setInvoiceNum(cursor.getString(5));
                        document.setTranTypeId(cursor.getString(6));
                        document.setStoreQty(cursor.getString(7));
                        document.setStackedQty(cursor.getString(8));
                        document.setBinnedQty(cursor.getString(9));
                        document.setChannelId(channelId);

                        documentList.add(document);
                        cursor.moveToNext();
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
            throw e;
        }
        return documentList;
    }

    /**
     * Removes every row of the document, of any type, channel or user.
     */
    public boolean deleteDocument(String docId) {

        try (SQLiteDatabase db = getWritableDatabase()) {
            int res = db.delete("tbl_ProdStoreTransactions", "DocID=?",
                    new String[]{docId});

            return (res > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Sets the flag on every row of the document without touching IsSynced, so the IsSynced 0
     * readers do not pick up the change.
     */
    public boolean updateOrderPriority(String isHighPriority, String docId) {

        try (SQLiteDatabase db = getWritableDatabase()) {
            ContentValues recordValues = new ContentValues();
            recordValues.put("IsHighPriority", isHighPriority);

            int res = db.update("tbl_ProdStoreTransactions", recordValues, "DocID=?",
                    new String[]{docId});

            return (res > 0);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Runs caller SQL and returns column 0 of the first row as text, or '' when there are no rows;
     * errors are rethrown.
     */
    public String getSingleValue(String query) {

        String retVal = "";
        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    retVal = cursor.getString(0);
                }
            }
        } catch (Exception e) {
            Log.e("DBHelper", e.getMessage());
            throw e;
        }
        return retVal;
    }

    /**
     * Deletes all rows from all fifteen tables, one statement each, with no transaction around
     * them. A failure rethrows, and the tables deleted before it stay empty.
     */
    public boolean truncateAll() throws SQLiteException {
        try (SQLiteDatabase db = getWritableDatabase()) {
            try {
                db.delete("tbl_product_master", "1", null);
                db.delete("tbl_StoreMaster", "1", null);
                db.delete("tbl_BinMaster", "1", null);
                db.delete("tbl_WMSCodes", "1", null);
                db.delete("WMSCodesPick", "1", null);
                db.delete("WMSCodesBinTransfer", "1", null);
                db.delete("tbl_ProdStoreTransactions", "1", null);
                db.delete("ProductStoreTransactionBinTransfer", "1", null);
                db.delete("SyncLog", "1", null);
                db.delete("LogFiles", "1", null);
                db.delete("ItemsPutawayProcess", "1", null);
                db.delete("ItemsPickProcess", "1", null);
                db.delete("ItemsProcess", "1", null);
                db.delete("PutAwayCancelOrder", "1", null);
                db.delete("DocumentTypes", "1", null);
            } catch (SQLiteException sqe) {
                throw sqe;
            }
            return true;
        }
    }

    /**
     * With a bin, takes the first row of the product in that bin; otherwise the first stacked row
     * in a 'Temp00' bin. Returns a blank object, not null, when nothing matches. No channel or
     * user filter applies.
     */
    public ProdStoreTransaction getProdStoreTrans(boolean withBinID, String binID, String itemID) {

        ProdStoreTransaction prodStoreTransaction = new ProdStoreTransaction();

        // Without a bin, look for a stacked row of the item in a temporary bin
        String query = withBinID && !TextUtils.isEmpty(binID)
                ? "select prodstoretransid,prodid,tbl_ProdStoreTransactions.storeid,docid,tbl_ProdStoreTransactions.docnum, "
                + "storeqty,tbl_ProdStoreTransactions.binid,stackedqty,binnedqty,channelid,username,userid,trantypeid"
                + " from tbl_ProdStoreTransactions inner join tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID"
                + "  where tbl_ProdStoreTransactions.BinID = ? and prodid = ?;"
                : "select prodstoretransid,prodid,tbl_ProdStoreTransactions.storeid,docid,tbl_ProdStoreTransactions.docnum, "
                + "storeqty,tbl_ProdStoreTransactions.binid,stackedqty,binnedqty,channelid,username,userid,trantypeid"
                + " from tbl_ProdStoreTransactions inner join tbl_BinMaster on tbl_ProdStoreTransactions.BinID = tbl_BinMaster.BinID"
                + "  where binnum like'%Temp00%' and "
                + "prodid = ? AND tbl_ProdStoreTransactions.StackedQty>0"
                + " AND tbl_ProdStoreTransactions.StoreQty>=(ifnull(tbl_ProdStoreTransactions."
                + "StackedQty,0)+ifnull(tbl_ProdStoreTransactions.BinnedQty,0));"
                ;
        String[] args = withBinID && !TextUtils.isEmpty(binID)
                ? new String[]{binID, String.valueOf(itemID)}
                : new String[]{String.valueOf(itemID)};


        try {
            try (SQLiteDatabase db = getReadableDatabase()) {
                Cursor cursor = db.rawQuery(query, args);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    prodStoreTransaction = new ProdStoreTransaction();
                    prodStoreTransaction.setProdStoreTransID(cursor.getString(0));
                    prodStoreTransaction.setProdID(cursor.getString(1));
                    prodStoreTransaction.setStoreID(cursor.getString(2));
                    prodStoreTransaction.setDocID(cursor.getString(3));
                    prodStoreTransaction.setDocNum(cursor.getString(4));
                    prodStoreTransaction.setStoreQty(cursor.getString(5));
                    prodStoreTransaction.setBinID(cursor.getString(6));
                    prodStoreTransaction.setStackedQty(cursor.getString(7));
                    prodStoreTransaction.setBinnedQty(cursor.getString(8));
                    prodStoreTransaction.setChannelID(cursor.getString(9));
                    prodStoreTransaction.setUserName(cursor.getString(10));
                    prodStoreTransaction.setUserID(cursor.getString(11));
                    prodStoreTransaction.setTranTypeID(cursor.getString(12));
                    cursor.close();
                }
            }
        } catch (Exception e) {
            throw e;
        }
        return prodStoreTransaction;
    }

    /**
     * Inserts a row made on the device with IsHighPriority 0 and IsSynced 0, so the next
     * getAllProdStoreTransRecord for its type returns it. Failures are rethrown as a new Exception
     * carrying the message.
     */
    public boolean insertNewProdStoreTrans(ProdStoreTransaction prodStoreTransaction) throws Exception {

        try (SQLiteDatabase db = getWritableDatabase()) {

            ContentValues CV = new ContentValues();
            CV.put("ProdStoreTransID", prodStoreTransaction.getProdStoreTransID());
            CV.put("ProdID", prodStoreTransaction.getProdID());
            CV.put("StoreID", prodStoreTransaction.getStoreID());
            CV.put("BinID", prodStoreTransaction.getBinID());
            CV.put("StoreQty", prodStoreTransaction.getStoreQty());
            CV.put("StackedQty", prodStoreTransaction.getStackedQty());
            CV.put("BinnedQty", prodStoreTransaction.getBinnedQty());
            CV.put("ProdStoreTransDate", prodStoreTransaction.getProdStoreTransDate());
            CV.put("DocID", prodStoreTransaction.getDocID());
            CV.put("DocNum", prodStoreTransaction.getDocNum());
            CV.put("DocTypeIndex", prodStoreTransaction.getDocTypeIndex());
            CV.put("UserID", prodStoreTransaction.getUserID());
            CV.put("UserName", userName);
            CV.put("ChannelID", channelId);
            CV.put("DispatchBinID", prodStoreTransaction.getDispatchBinID());
            CV.put("JobCardProcessID", prodStoreTransaction.getJobCardProcessID());
            CV.put("JobCardProcessNum", prodStoreTransaction.getJobCardProcessNum());
            CV.put("InvoiceDocID", prodStoreTransaction.getInvoiceDocID());
            CV.put("InvoiceNum", prodStoreTransaction.getInvoiceNum());
            CV.put("InvoiceDate", prodStoreTransaction.getInvoiceDate());
            CV.put("InvoiceCustomerName", prodStoreTransaction.getInvoiceCustomerName());
            CV.put("TotOrderQty", prodStoreTransaction.getTotOrderQty());
            CV.put("TotBinnedQty", prodStoreTransaction.getTotBinnedQty());
            CV.put("IsHighPriority", "0");
            CV.put("IsSynced", "0");
            CV.put("TranTypeID", prodStoreTransaction.getTranTypeID());

            return (db.insertOrThrow("tbl_ProdStoreTransactions", null, CV) > 0);
        } catch (Exception exc) {
            throw new Exception("Inserting new Store Trans" + exc);
        }
    }

    /**
     * Rewrites the bin and all three quantities of the row found by ProdStoreTransID and marks it
     * unsynced; failures are rethrown with the message.
     */
    public boolean updateTempProdStoreTrans(ProdStoreTransaction prodStoreTransaction) throws Exception {

        try (SQLiteDatabase db = getWritableDatabase()) {

            ContentValues CV = new ContentValues();
            CV.put("BinID", prodStoreTransaction.getBinID());
            CV.put("StoreQty", prodStoreTransaction.getStoreQty());
            CV.put("StackedQty", prodStoreTransaction.getStackedQty());
            CV.put("BinnedQty", prodStoreTransaction.getBinnedQty());
            CV.put("IsSynced", "0");

            int res = db.update("tbl_ProdStoreTransactions", CV, "ProdStoreTransID =?",
                    new String[]{prodStoreTransaction.getProdStoreTransID()});

            return (res > 0);
        } catch (Exception exc) {
            throw new Exception("Updating TempBinTrans" + exc.getMessage());
        }
    }
}
