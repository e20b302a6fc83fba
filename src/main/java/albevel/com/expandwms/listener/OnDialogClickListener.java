/*
 * Dialog callback for OK and cancel clicks, each receiving the clicked View.
 */
package albevel.com.expandwms.listener;

import android.view.View;

public interface OnDialogClickListener {
    void onOkClick(View v);
    void onCancelClick(View v);
}
