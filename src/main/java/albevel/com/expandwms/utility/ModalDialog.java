package albevel.com.expandwms.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import albevel.com.expandwms.R;
import albevel.com.expandwms.activities.WMSScanner;
import albevel.com.expandwms.activities.login.UserLoginActivity;
import albevel.com.expandwms.helper.PickSyncHelper;
import albevel.com.expandwms.helper.PutawaySyncHelper;
import albevel.com.expandwms.listener.OnDialogClickListener;

/**
 * <h1>This is the utility class</h1>
 * <p>
 * ModalDialog class contains generic dialogs to be used in various activities
 *
 */

public class ModalDialog {

    /**
     * Shows an alert dialog with "Yes" and "No" buttons
     *
     * @param context The context in which the dialog is to be displayed
     * @param title Alert dialog title
     * @param message Alert dialog message
     * @param prodID Product ID
     * @param prodName Product number
     * @param pendingQty Balance Quantity
     */
    public static void showSimpleDialog(final Context context, String title, String message, final String prodID, final String prodName,
                                        final int pendingQty) {

        final Intent intent = new Intent(context, WMSScanner.class);
        AlertDialog.Builder builder;
        // The Material dialog theme is passed only on API 21 and above. Older devices use the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        }else
            builder = new AlertDialog.Builder(context);

        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // WMSScanner receives these extras under "ProdID", "ProdNum" and
                        // "PendingQty". The quantity is sent as an int.
                        intent.putExtra("ProdID",prodID);
                        intent.putExtra("ProdNum",prodName);
                        intent.putExtra("PendingQty",pendingQty);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener() {
                    // Does nothing. The AlertDialog closes itself when a button is tapped.
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Clears the stored preferences and shows a logout message
     * @param context The context in which the message is to be displayed
     */
    private static void logout(Context context) {
        LocalStorage localStorage = new LocalStorage(context);
        // Wipes the whole "MyPref" file. Device registration and base URLs are kept.
        localStorage.clear();
        Toast.makeText(context, "Logout successfully...", Toast.LENGTH_SHORT)
                .show();
    }


    /**
     * Displays a dialog showing a title and a message
     *
     * @param context The context in which the dialog is to be displayed
     * @param title The title to be displayed in the dialog
     * @param message The message to be displayed in the dialog
     */
    public static void showDialog(final Context context, String title, String message){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_modal_dialog);
        dialog.setTitle(title);
        TextView info = dialog.findViewById(R.id.dialog_info);
        info.setText(message);
        dialog.show();
        // Setting this after show() still blocks back-press and outside taps on the open dialog.
        dialog.setCancelable(false);
        Button ok = dialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Displays a sync dialog
     *
     * @param context The context where the dialog is to be displayed
     * @param docEntry The document identifier
     * @param syncHelper The Sync Helper
     */
    public static void showSyncDialog(final Context context, String docEntry,
                                      final PutawaySyncHelper syncHelper) {

        // Overloaded by helper type. This version is for putaway and shows a DocID. The pick
        // version shows a DocNum.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Sync Required")
                .setMessage("Below document(s) has modified in ERP. Pls Sync your task-list.\n DocID: " + docEntry)
                .setPositiveButton(R.string.dialog_btn_sync, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The dialog is closed before the sync starts, so a sync that opens its
                        // own UI does not stack on top of it.
                        dialog.dismiss();
                        syncHelper.sync();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.ic_error_outline_black_24dp)
                .show();
    }

    /**
     * Displays a sync dialog
     *
     * @param context The context where the dialog is to be displayed
     * @param docNum The document number
     * @param syncHelper The Sync Helper
     */
    public static void showSyncDialog(final Context context,String docNum,
                                      final PickSyncHelper syncHelper) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Sync Required")
                .setMessage("Below document(s) has modified in ERP. Pls Sync your task-list.\nDocNum: " + docNum)
                .setPositiveButton(R.string.dialog_btn_sync, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        syncHelper.sync();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(R.drawable.ic_error_outline_black_24dp)
                .show();
    }

    /**
     * Displays a logout dialog
     *
     * @param context The context where the dialog is to be displayed
     * @param title The title to be displayed in the dialog
     * @param message The message to be displayed in the dialog
     */
    public static void showLogoutDialog(final Context context, String title, String message) {

        final Dialog dialog = new Dialog(context);
        // Uses the unauthorized layout, whose button is dialog_login, not dialog_ok.
        dialog.setContentView(R.layout.dialog_layout_unauthorized);
        dialog.setTitle(title);
        TextView info = dialog.findViewById(R.id.dialog_info);
        info.setText(message);
        dialog.setCancelable(false);
        Button ok = dialog.findViewById(R.id.dialog_login);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The context must be an Activity, or these casts throw. Finishing it stops
                // back-navigation to a screen that no longer has a session.
                context.startActivity(new Intent(context, UserLoginActivity.class));
                ((Activity)context).finish();
            }
        });

        // Stored data is cleared before the dialog appears, so the user is logged out even if the
        // button is never tapped.
        logout(context);
        dialog.show();
    }

    /**
     * Displays no internet dialog
     *
     * @param context The context where the dialog is to be displayed
     * @param onDialogClickListener The dialog click listener
     */
    public static void showNoInternetDialog(final Context context, final OnDialogClickListener onDialogClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_layout_no_internet);
        dialog.setTitle(R.string.no_internet_title);
        // Exit is the only way to close it, and onDialogClickListener must be non-null.
        dialog.setCancelable(false);
        Button btnExit = dialog.findViewById(R.id.dialog_exit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onDialogClickListener.onOkClick(v);
            }
        });

        dialog.show();
    }

    /**
     * Shows Exit Dialog
     *
     * @param context The context where the dialog is to be displayed
     * @param title The title to be displayed in the dialog
     * @param message The message to be displayed in the dialog
     * @param onDialogClickListener The dialog click listener
     */
    public static void showExitDialog(final Context context, String title, String message, final OnDialogClickListener onDialogClickListener) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.simple_modal_dialog);
        dialog.setTitle(title);
        TextView info = dialog.findViewById(R.id.dialog_info);
        info.setText(message);
        dialog.setCancelable(false);
        Button ok = dialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The listener runs after dismissal, so it may finish the activity without leaving
                // the dialog attached.
                onDialogClickListener.onOkClick(v);
            }
        });

        dialog.show();
    }
}
