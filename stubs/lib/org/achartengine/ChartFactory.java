// Stand-in for AChartEngine (org.achartengine): only what the app calls.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public final class ChartFactory {
	private ChartFactory() {
	}

	/** A view drawing every series of the dataset as a line, with the renderer's settings. */
	public static GraphicalView getLineChartView(Context context,
			XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		// Nothing is checked here, whereas AChartEngine throws IllegalArgumentException when the
		// dataset or renderer is null or their series counts differ.
		return new GraphicalView(context, dataset, renderer);
	}
}
