// Stand-in for AChartEngine (org.achartengine): only what the app calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.Locale;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * A line chart: each series of the dataset is drawn as a polyline with the series renderer of the
 * same index, inside the margins, over the renderer's axis ranges, with grid, axes and labels.
 * Dataset and renderer are read at every draw, so changing them and calling repaint() redraws.
 */
public class GraphicalView extends View {
	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mPath = new Path();

	/**
	 * No touch handling is set up, so the chart never pans or zooms, unlike AChartEngine's
	 * GraphicalView.
	 */
	public GraphicalView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
	}

	/** Redraws the chart; may be called from any thread. */
	public void repaint() {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int[] margins = mRenderer.getMargins();
		float left = margins[1];
		float top = margins[0];
		float right = getWidth() - margins[3];
		float bottom = getHeight() - margins[2];
		if (right <= left || bottom <= top) {
			return;
		}
		double[] range = range();
		double xMin = range[0], xMax = range[1], yMin = range[2], yMax = range[3];
		double xScale = (right - left) / (xMax - xMin);
		double yScale = (bottom - top) / (yMax - yMin);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mRenderer.getMarginsColor());
		canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
		mPaint.setColor(mRenderer.getBackgroundColor());
		canvas.drawRect(left, top, right, bottom, mPaint);

		mPaint.setStrokeWidth(1);
		mPaint.setTextSize(mRenderer.getLabelsTextSize());
		int yLabels = mRenderer.getYLabels();
		for (int i = 0; yLabels > 0 && i <= yLabels; i++) {
			double value = yMin + (yMax - yMin) * i / yLabels;
			float y = (float) (bottom - (value - yMin) * yScale);
			if (mRenderer.isShowGrid()) {
				mPaint.setColor(mRenderer.getGridColor());
				canvas.drawLine(left, y, right, y, mPaint);
			}
			mPaint.setColor(mRenderer.getYLabelsColor(0));
			mPaint.setTextAlign(mRenderer.getYLabelsAlign());
			canvas.drawText(label(value), left - 4, y - mRenderer.getYLabelsVerticalPadding(),
					mPaint);
		}
		int xLabels = mRenderer.getXLabels();
		for (int i = 0; xLabels > 0 && i <= xLabels; i++) {
			double value = xMin + (xMax - xMin) * i / xLabels;
			float x = (float) (left + (value - xMin) * xScale);
			if (mRenderer.isShowGrid()) {
				mPaint.setColor(mRenderer.getGridColor());
				canvas.drawLine(x, top, x, bottom, mPaint);
			}
			mPaint.setColor(mRenderer.getXLabelsColor());
			mPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(label(value), x, bottom + mRenderer.getLabelsTextSize(), mPaint);
		}
		mPaint.setColor(mRenderer.getAxesColor());
		canvas.drawLine(left, top, left, bottom, mPaint);
		canvas.drawLine(left, bottom, right, bottom, mPaint);

		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		int count = Math.min(mDataset.getSeriesCount(), mRenderer.getSeriesRendererCount());
		for (int s = 0; s < count; s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer seriesRenderer = mRenderer.getSeriesRendererAt(s);
			mPaint.setColor(seriesRenderer.getColor());
			mPaint.setStrokeWidth(seriesRenderer.getLineWidth());
			mPaint.setStyle(Paint.Style.STROKE);
			mPath.reset();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - xMin) * xScale);
				float y = (float) (bottom - (series.getY(i) - yMin) * yScale);
				if (i == 0) {
					mPath.moveTo(x, y);
				} else {
					mPath.lineTo(x, y);
				}
			}
			canvas.drawPath(mPath, mPaint);
			if (seriesRenderer.getPointStyle() == PointStyle.CIRCLE) {
				mPaint.setStyle(seriesRenderer.isFillPoints() ? Paint.Style.FILL
						: Paint.Style.STROKE);
				for (int i = 0; i < series.getItemCount(); i++) {
					canvas.drawCircle((float) (left + (series.getX(i) - xMin) * xScale),
							(float) (bottom - (series.getY(i) - yMin) * yScale),
							mRenderer.getPointSize(), mPaint);
				}
			}
		}
		canvas.restore();
	}

	/** xMin, xMax, yMin, yMax: the renderer's limits, with unset ones taken from the data. */
	private double[] range() {
		double[] data = { Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE };
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				data[0] = Math.min(data[0], series.getX(i));
				data[1] = Math.max(data[1], series.getX(i));
				data[2] = Math.min(data[2], series.getY(i));
				data[3] = Math.max(data[3], series.getY(i));
			}
		}
		double[] range = { mRenderer.getXAxisMin(), mRenderer.getXAxisMax(),
				mRenderer.getYAxisMin(), mRenderer.getYAxisMax() };
		for (int k = 0; k < 4; k += 2) {
			if (data[k] > data[k + 1]) {
				data[k] = 0;
				data[k + 1] = 1;
			}
			if (Double.isNaN(range[k])) {
				range[k] = data[k];
			}
			if (Double.isNaN(range[k + 1])) {
				range[k + 1] = data[k + 1];
			}
			if (range[k + 1] <= range[k]) {
				range[k + 1] = range[k] + 1;
			}
		}
		return range;
	}

	private static String label(double value) {
		if (value == Math.rint(value)) {
			return String.valueOf((long) value);
		}
		return String.format(Locale.US, "%.1f", value);
	}
}
