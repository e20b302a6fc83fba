package albevel.com.expandwms.model;

/**
 * A log file written by an upload (a row of the LogFiles table): the file name (archive), when it
 * was written and what kind of upload wrote it.
 */
public class DocumentFiles {

    private String archive;
    private String dateCreated;
    private String fileType;

    public DocumentFiles() {
    }

    public DocumentFiles(String archive, String dateCreated, String fileType) {
        this.archive = archive;
        this.dateCreated = dateCreated;
        this.fileType = fileType;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getFileType() {
        return fileType;
    }
}
