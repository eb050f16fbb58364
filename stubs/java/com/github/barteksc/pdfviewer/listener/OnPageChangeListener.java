/* Stand-in for the PDF viewer library, not served here: only the members this app calls. */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when the reader turns to another page; page starts at 0.
 */
public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
