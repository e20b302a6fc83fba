/*
 * Dialog callback with separate positive and negative button handlers, each given the clicked
 * View.
 */
package albevel.com.expandwms.listener;

import android.view.View;

public interface OnDialogBtnClickListener {
    public void onPositiveBtnClick(View view);

    public void onNegativeBtnClick(View view);
}
