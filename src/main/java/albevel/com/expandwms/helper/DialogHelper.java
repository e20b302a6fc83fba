/*
 * Builds the app's two AlertDialogs: a help message whose OK button only closes it, and a
 * no-internet dialog whose single button runs a caller's callback.
 */
package albevel.com.expandwms.helper;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import albevel.com.expandwms.R;

public class DialogHelper {

    public interface OnButtonClickListener {
        void onClick(View v);
    }

    /**
     * Passing a null listener for OK means the click just closes the dialog.
     */
    public static void showHelpDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Cannot be dismissed except through its one button, which closes it and calls the listener.
     */
    public static void showNoInternet(Context context, String buttonText, final OnButtonClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.no_internet_title)
                .setMessage(R.string.no_internet)
                .setCancelable(false)
                .setPositiveButton(buttonText, null)
                .create();
        // The button exists only after show(), so its listener is set afterwards. Setting it this
        // way replaces the default close-on-click, which is why the handler dismisses explicitly.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback can open
                // another dialog or leave the screen.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
    }
}
