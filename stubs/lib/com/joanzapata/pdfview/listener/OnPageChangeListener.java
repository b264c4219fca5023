// Stand-in for the PDF viewer library (com.joanzapata.pdfview): only what the app calls.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
	/** page is 1-based; pageCount is the number of pages of the document. */
	void onPageChanged(int page, int pageCount);
}
