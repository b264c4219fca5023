// Stand-in for AChartEngine (org.achartengine): only what the app calls.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart-wide settings plus one XYSeriesRenderer per series (matched by index with the dataset).
 * An axis limit left unset (NaN) is taken from the data when the chart is drawn. Titles (and the
 * labels colour they use), legend and axis-title settings are stored only: this stand-in does not
 * draw them.
 */
public class XYMultipleSeriesRenderer {
	private final List<XYSeriesRenderer> mRenderers = new ArrayList<XYSeriesRenderer>();
	private int mBackgroundColor = Color.BLACK;
	private int mMarginsColor = Color.TRANSPARENT;
	private int[] mMargins = { 20, 30, 10, 20 };
	private String mChartTitle = "";
	private float mChartTitleTextSize = 15;
	private String mXTitle = "";
	private String mYTitle = "";
	private float mAxisTitleTextSize = 12;
	private double mXAxisMin = Double.NaN;
	private double mXAxisMax = Double.NaN;
	private double mYAxisMin = Double.NaN;
	private double mYAxisMax = Double.NaN;
	private int mAxesColor = Color.LTGRAY;
	private int mLabelsColor = Color.LTGRAY;
	private float mLabelsTextSize = 10;
	private int mXLabels = 5;
	private int mYLabels = 5;
	private int mXLabelsColor = Color.LTGRAY;
	private int mYLabelsColor = Color.LTGRAY;
	private float mYLabelsVerticalPadding = 2;
	private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
	private boolean mShowGrid;
	private int mGridColor = Color.argb(75, 200, 200, 200);
	private float mPointSize = 3;
	private boolean mShowLegend = true;
	private boolean mFitLegend;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return mRenderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public int getBackgroundColor() {
		return mBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		mBackgroundColor = color;
	}

	public int getMarginsColor() {
		return mMarginsColor;
	}

	public void setMarginsColor(int color) {
		mMarginsColor = color;
	}

	/** Margins in pixels, in the order top, left, bottom, right. */
	public int[] getMargins() {
		return mMargins;
	}

	public void setMargins(int[] margins) {
		mMargins = margins;
	}

	public void setChartTitle(String title) {
		mChartTitle = title;
	}

	public void setChartTitleTextSize(float textSize) {
		mChartTitleTextSize = textSize;
	}

	public void setXTitle(String title) {
		mXTitle = title;
	}

	public void setYTitle(String title) {
		mYTitle = title;
	}

	public void setAxisTitleTextSize(float textSize) {
		mAxisTitleTextSize = textSize;
	}

	public double getXAxisMin() {
		return mXAxisMin;
	}

	public void setXAxisMin(double min) {
		mXAxisMin = min;
	}

	public double getXAxisMax() {
		return mXAxisMax;
	}

	public void setXAxisMax(double max) {
		mXAxisMax = max;
	}

	public double getYAxisMin() {
		return mYAxisMin;
	}

	public void setYAxisMin(double min) {
		mYAxisMin = min;
	}

	public double getYAxisMax() {
		return mYAxisMax;
	}

	public void setYAxisMax(double max) {
		mYAxisMax = max;
	}

	public int getAxesColor() {
		return mAxesColor;
	}

	public void setAxesColor(int color) {
		mAxesColor = color;
	}

	public void setLabelsColor(int color) {
		mLabelsColor = color;
	}

	public float getLabelsTextSize() {
		return mLabelsTextSize;
	}

	public void setLabelsTextSize(float textSize) {
		mLabelsTextSize = textSize;
	}

	/** How many X labels (and vertical grid lines) are drawn; 0 draws none. */
	public int getXLabels() {
		return mXLabels;
	}

	public void setXLabels(int xLabels) {
		mXLabels = xLabels;
	}

	/** How many Y labels (and horizontal grid lines) are drawn; 0 draws none. */
	public int getYLabels() {
		return mYLabels;
	}

	public void setYLabels(int yLabels) {
		mYLabels = yLabels;
	}

	public int getXLabelsColor() {
		return mXLabelsColor;
	}

	public void setXLabelsColor(int color) {
		mXLabelsColor = color;
	}

	/** This stand-in draws a single Y scale, so the colour is kept whatever the scale. */
	public int getYLabelsColor(int scale) {
		return mYLabelsColor;
	}

	public void setYLabelsColor(int scale, int color) {
		mYLabelsColor = color;
	}

	public float getYLabelsVerticalPadding() {
		return mYLabelsVerticalPadding;
	}

	public void setYLabelsVerticalPadding(float padding) {
		mYLabelsVerticalPadding = padding;
	}

	public Paint.Align getYLabelsAlign() {
		return mYLabelsAlign;
	}

	public void setYLabelsAlign(Paint.Align align) {
		mYLabelsAlign = align;
	}

	public boolean isShowGrid() {
		return mShowGrid;
	}

	public void setShowGrid(boolean showGrid) {
		mShowGrid = showGrid;
	}

	public int getGridColor() {
		return mGridColor;
	}

	public void setGridColor(int color) {
		mGridColor = color;
	}

	public float getPointSize() {
		return mPointSize;
	}

	public void setPointSize(float size) {
		mPointSize = size;
	}

	public void setShowLegend(boolean showLegend) {
		mShowLegend = showLegend;
	}

	public void setFitLegend(boolean fit) {
		mFitLegend = fit;
	}
}
