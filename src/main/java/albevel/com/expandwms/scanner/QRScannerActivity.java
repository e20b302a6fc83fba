package albevel.com.expandwms.scanner;

import albevel.com.expandwms.activities.ScannerActivity;

/**
 * The QR reader of the login screens: the same camera reader, returning the extra "QRCode".
 */
public class QRScannerActivity extends ScannerActivity {
}
