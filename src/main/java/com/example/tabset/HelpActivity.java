/*
 * Displays the help PDF bundled in the app's assets with PDFView and tracks which page is showing.
 * onCreate calls afterViews, which loads SAMPLE_FILE through display. onPageChanged keeps
 * pageNumber current, so a later display call with jumpToFirstPage false reopens at the last page
 * viewed.
 */
package com.example.tabset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.example.nocfragment.R;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

public class HelpActivity extends Activity implements View.OnClickListener, OnPageChangeListener{

	
	public static final String SAMPLE_FILE = "nocapp.pdf";

	private Button Help_Back_Click;
	
	private PDFView pdfView;
	String pdfName = SAMPLE_FILE;
	/**
	 * Starts at 1 and is reinitialised with each new activity instance, so the first load opens
	 * the first page.
	 */
	Integer pageNumber = 1;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helplayout);
		
		Help_Back_Click = (Button)findViewById(R.id.help_back_click);
		Help_Back_Click.setOnClickListener(HelpActivity.this);
		
		pdfView = (PDFView)findViewById(R.id.helppdfView);
		afterViews();
	}
	
	private void display(String assetFileName, boolean jumpToFirstPage) {
		if (jumpToFirstPage) {
			pageNumber = 1;
		}
		pdfName = assetFileName;

		// The window title becomes the asset file name.
		setTitle(assetFileName);

		// Registers this activity as the page listener, so every page turn updates pageNumber.
		pdfView.fromAsset(assetFileName)
				.defaultPage(pageNumber)
				.onPageChange(this)
				.load();

	}
	
	@Override
	public void onPageChanged(int page, int pageCount) {
		pageNumber = page;
	}
	
	void afterViews() {
		display(pdfName, false);
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.help_back_click://返回
			this.finish();
			break;
		}

	}
}
