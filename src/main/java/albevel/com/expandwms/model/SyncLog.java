package albevel.com.expandwms.model;

/**
 * When a master table was last downloaded (a row of the SyncLog table).
 */
public class SyncLog {

    private int id;
    private String tableName;
    private String lastSync;

    public SyncLog(String tableName, String lastSync) {
        this.tableName = tableName;
        this.lastSync = lastSync;
    }

    public SyncLog(int id, String tableName, String lastSync) {
        this(tableName, lastSync);
        this.id = id;
    }

    public String getTableName() {
        return tableName;
    }

    public String getLastSync() {
        return lastSync;
    }
}
