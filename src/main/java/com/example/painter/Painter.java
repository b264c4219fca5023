/*
 * Drawing contract: paint onto a canvas, take new sizes (height first, then width), and hold a
 * colour.
 */
package com.example.painter;

import android.graphics.Canvas;

public interface Painter {
	public void draw(Canvas canvas);
	public void onSizeChanged(int height,int width);	
	public void setColor(int color);
	public int getColor();
}
