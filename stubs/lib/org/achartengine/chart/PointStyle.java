// Stand-in for AChartEngine (org.achartengine): only what the app calls.
package org.achartengine.chart;

/**
 * The mark drawn at each point of a series.
 */
public enum PointStyle {
	/**
	 * Only CIRCLE is offered, whereas AChartEngine also has X, TRIANGLE, SQUARE, DIAMOND and
	 * POINT.
	 */
	CIRCLE
}
