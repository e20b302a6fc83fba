/*
 * Callback that receives the base URL string when saving is clicked.
 */
package albevel.com.expandwms.listener;

public interface OnUrlSaveClickListener {
    void onSaveClick(String baseUrl);
}
