/* Stand-in for the PDF viewer library, not served here: only the members this app calls. */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told once a document has been read, with its number of pages.
 */
public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
