/*
 * Painter that draws its bitmap, rescaled to 50 by 50 pixels on every draw, at the top edge with
 * an x offset set by onSizeChanged, which is 0 until that runs; the colour methods store and
 * report nothing.
 */
package com.example.painter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class IconPainter implements Painter {

	private Bitmap image;	
	private int height;
	private int width;
	private int centreX;
	private int centreY;

	public IconPainter(Bitmap image) {
		this.image = image;
	}
	private void initBitmap(){
		image = Bitmap.createScaledBitmap(image, 50, 50, false);
	}
	@Override
	public void draw(Canvas canvas) {
		initBitmap();
		canvas.drawBitmap(image, centreX,0, new Paint());
	}

	@Override
	public void setColor(int color) {
		
	}

	@Override
	public int getColor() {
		return 0;
	}

	@Override
	public void onSizeChanged(int height,int width) {
		this.width = width;
		this.height = height;
		// Centres a 64-pixel-wide box, for example a width of 200 gives (200 - 64) / 2 = 68.
		centreX = (width-64)/2;
		centreY = (height-64)/2;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
