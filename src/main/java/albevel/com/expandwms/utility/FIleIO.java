/*
 * Writes a text payload to a new timestamped .txt file in the app's folder on external storage and
 * returns a DocumentFiles record describing it, or null when the folder is missing or the write
 * fails.
 */
package albevel.com.expandwms.utility;

import android.os.Environment;
import android.util.Log;

import albevel.com.expandwms.model.DocumentFiles;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FIleIO {

    public FIleIO(){
    }

    public DocumentFiles writeToFile(String fileNameHeader, String docTitle, String data) {

        DocumentFiles documentFile = null;
        Date timeStamp = new Date();
        // The yyMMddHHmmssSSS pattern gives 15 digits down to the millisecond, so two calls with
        // the same header in the same millisecond get the same name.
        String fileName = fileNameHeader + new SimpleDateFormat("yyMMddHHmmssSSS").format(timeStamp) + ".txt";
        String fileDate = new SimpleDateFormat("dd-MM-yy HH:mm:ss:SSS").format(timeStamp);

        File storagePath = new File(Environment.getExternalStorageDirectory() + File.separator + "com.albevel.expandwms"
                + File.separator + "files");

        // The folder is never created here; if it is absent, nothing is written and null is
        // returned.
        if (storagePath.exists()) {
            String filePath = Environment.getExternalStorageDirectory() + File.separator + "com.albevel.expandwms"
                    + File.separator + "files" + File.separator + fileName;

            File file = new File(filePath);

            try {
                // Append mode, so a name clash within one millisecond adds to the existing file
                // rather than overwriting it.
                BufferedWriter bw = new BufferedWriter(new FileWriter(file, true));
                bw.write(data);
                bw.close();

                // Built only after the write and close succeed, so a non-null result means the
                // data reached the file.
                documentFile = new DocumentFiles(fileName, fileDate, docTitle);

            } catch (IOException exception) {
                Log.e("Exception", "File write failed: " + exception.toString());
            }
        }
        return documentFile;
    }
}
