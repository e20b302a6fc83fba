/*
 * Separates a delete click from an ordinary click, each carrying the affected Document.
 */
package albevel.com.expandwms.listener;

import albevel.com.expandwms.model.document.Document;

public interface OnDocumentClickListener {
    void onDeleteClick(Document doc);
    void onClick(Document doc);
}
