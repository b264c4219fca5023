/*
 * Painter that also takes a current value and the minimum and maximum of its range.
 */
package com.example.painter;

public interface ProgressPainter extends Painter {
	void setValue(float value);
	void setMax(float maxValue);
	void setMin(float minValue);
}
