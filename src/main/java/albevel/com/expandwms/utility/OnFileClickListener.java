/*
 * Callback interface that hands a clicked DocumentFiles item to its implementer.
 */
package albevel.com.expandwms.utility;

import albevel.com.expandwms.model.DocumentFiles;

public interface OnFileClickListener {
    public void onItemClick(DocumentFiles documentFiles);
}
