package albevel.com.expandwms.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import albevel.com.expandwms.R;

public class UiHelper {

    // Hide keyboard programmatically
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flags 0 hide the keyboard however it was shown.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The context must be an Activity, or the cast throws. The dialog is returned unshown and
     * cannot be cancelled by the user, so the caller must show and dismiss it.
     */
    public static AlertDialog setProgressDialog(Context context, String loaderText) {
        View customView=((Activity)context).getLayoutInflater().inflate(R.layout.dialog_layout_loader,null);
        TextView messageTV=customView.findViewById(R.id.tv_message);
        messageTV.setText(loaderText);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(customView);
        builder.setCancelable(false);

        return builder.create();
    }


}
