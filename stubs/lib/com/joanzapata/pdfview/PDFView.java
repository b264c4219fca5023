// Stand-in for the PDF viewer library (com.joanzapata.pdfview): only what the app calls.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Does not render pages: load() opens the asset, counts its page objects and shows
 * "page / pageCount" in the middle of the view.
 */
public class PDFView extends View {
	/** A page object: "/Type /Page" but not "/Type /Pages". */
	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mPage;
	private int mPageCount;

	public PDFView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.BLACK);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics()));
	}

	public Configurator fromAsset(String assetName) {
		return new Configurator(assetName);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mPageCount > 0) {
			canvas.drawText(mPage + " / " + mPageCount, getWidth() / 2f, getHeight() / 2f,
					mPaint);
		}
	}

	public class Configurator {
		private final String mAssetName;
		private int mDefaultPage = 1;
		private OnPageChangeListener mOnPageChangeListener;

		private Configurator(String assetName) {
			mAssetName = assetName;
		}

		/** The 1-based page shown after loading. */
		public Configurator defaultPage(int page) {
			mDefaultPage = page;
			return this;
		}

		public Configurator onPageChange(OnPageChangeListener listener) {
			mOnPageChangeListener = listener;
			return this;
		}

		/** Loads the asset and shows the default page; throws if the asset cannot be read. */
		public void load() {
			String text;
			try {
				text = new String(readAsset(mAssetName), "ISO-8859-1");
			} catch (IOException e) {
				throw new RuntimeException(mAssetName + " does not exist.", e);
			}
			Matcher matcher = PAGE.matcher(text);
			int count = 0;
			while (matcher.find()) {
				count++;
			}
			mPageCount = count;
			mPage = mDefaultPage;
			invalidate();
			if (mOnPageChangeListener != null) {
				mOnPageChangeListener.onPageChanged(mPage, mPageCount);
			}
		}
	}

	private byte[] readAsset(String name) throws IOException {
		InputStream in = getContext().getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
