/*
 * Shows two kinds of modal, title-less dialogs that differ only in their layout. Each fills in a
 * title and body, wires an OK and a Cancel button, and reports the pressed button to the caller's
 * listener. Neither can be closed with back or an outside tap, so the buttons are the only way
 * out, and each closes the dialog before the listener runs.
 */
package albevel.com.expandwms.utility;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.listener.OnDialogBtnClickListener;

public class AlertHelper {

    public static void showAppExitDialog(Context context, String title, String body, final OnDialogBtnClickListener listener){

        final Dialog dialog = new Dialog(context);
        // Has to run before setContentView, because requesting a window feature after content is
        // set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_exit);
        dialog.setCancelable(false);
        // The layout must provide these four ids with these view types, or findViewById returns
        // null and setting text fails.
        final MaterialTextView dialog_txt_title = dialog.findViewById(R.id.dialog_txt_title);
        final MaterialTextView dialog_txt_body = dialog.findViewById(R.id.dialog_txt_body);
        final MaterialButton dialog_btn_ok = dialog.findViewById(R.id.dialog_btn_ok);
        final MaterialButton dialog_btn_cancel = dialog.findViewById(R.id.dialog_btn_cancel);
        dialog_txt_title.setText(title);
        dialog_txt_body.setText(body);
        dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss closes without triggering cancel handling, while Cancel uses cancel(),
                // which does; no cancel listener is set, so both simply close.
                dialog.dismiss();
                listener.onPositiveBtnClick(v);
            }
        });
        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                listener.onNegativeBtnClick(v);
            }
        });
        dialog.show();

    }

    /**
     * Same flow as showAppExitDialog but with the dialog_information layout; its two buttons are
     * read as Button, which MaterialButton also satisfies.
     */
    public static void showInfoDialog(Context context, String title, String body, final OnDialogBtnClickListener listener){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_information);
        dialog.setCancelable(false);

        ((MaterialTextView) dialog.findViewById(R.id.dialog_txt_title)).setText(title);
        ((MaterialTextView) dialog.findViewById(R.id.dialog_txt_body)).setText(body);

        Button positiveButton = dialog.findViewById(R.id.dialog_btn_ok);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onPositiveBtnClick(v);
            }
        });
        Button negativeButton = dialog.findViewById(R.id.dialog_btn_cancel);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                listener.onNegativeBtnClick(v);
            }
        });
        dialog.show();
    }

}
