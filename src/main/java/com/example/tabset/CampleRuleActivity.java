/*
 * Displays a PDF from the app's assets in a PDFView and tracks the current page, and a back button
 * closes the screen. onCreate loads the file through afterViews and display, and onPageChanged
 * keeps pageNumber up to date.
 */
package com.example.tabset;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.nocfragment.R;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

public class CampleRuleActivity extends Activity implements OnPageChangeListener, View.OnClickListener{
	private Button Rule_Back_Click;
    /**
     * Set from the static SAMPLE_FILE, which is already initialised before any instance field
     * runs.
     */
    String pdfName = SAMPLE_FILE;
    
    public static final String SAMPLE_FILE = "testword.pdf";
    
    /**
     * Starts at 1, is passed to defaultPage, and is then overwritten by onPageChanged.
     */
    Integer pageNumber = 1;
	private PDFView pdfView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camplerule);

		pdfView = (PDFView) findViewById(R.id.pdfView);
		afterViews();

		Rule_Back_Click = (Button) findViewById(R.id.rule_back_click);
		Rule_Back_Click.setOnClickListener(this);
	}

	void afterViews() {
		display(pdfName, false);
	}

	/**
	 * With jumpToFirstPage true the document reopens at page 1; otherwise it opens at the last
	 * tracked pageNumber. It also records the asset name and uses it as the window title.
	 */
	private void display(String assetFileName, boolean jumpToFirstPage) {
		if (jumpToFirstPage) pageNumber = 1;
		pdfName = assetFileName;

		setTitle(assetFileName);

		pdfView
		.fromAsset(assetFileName)
		.defaultPage(pageNumber)
		.onPageChange(this)
		.load();
	}
	// Page change listener
	@Override
	public void onPageChanged(int page, int pageCount) {
		pageNumber = page;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rule_back_click://返回
		{
			finish();
		}
			break;

		default:
			break;
		}
	}

}
