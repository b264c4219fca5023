/*
 * Each imgExecute call starts its own thread, which decodes the file at a reduced sample size.
 * When decoding worked, it posts the callback to the main looper; a file that cannot be decoded
 * never calls back.
 */
package com.example.photoshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Loads picture thumbnails: decodes a reduced bitmap on a worker thread and hands it back on the
 * main thread.
 */
public class Util {
	/** Longest side, in pixels, a thumbnail is decoded to at least. */
	private static final int THUMB_SIZE = 100;

	Context context;
	/**
	 * Bound to the main looper whatever thread creates this Util, so callbacks always run on the
	 * UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public Util(Context context) {
		this.context = context;
	}

	public void imgExecute(final ImageView imageView, final ImgCallBack callBack, final String path) {
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = decodeThumbnail(path);
				// A file BitmapFactory cannot decode yields null, and the ImageView is left as it
				// was.
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.resultImgCall(imageView, bitmap);
					}
				});
			}
		}.start();
	}

	/**
	 * Reads the picture's size first, then decodes it with the largest power-of-two
	 * inSampleSize that keeps both sides at least THUMB_SIZE.
	 */
	static Bitmap decodeThumbnail(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// For a 1000×800 picture, sample goes 1, 2, 4, 8 because 125×100 still passes, and 16
		// would give 62×50, so sample ends at 8. A 40×40 picture keeps sample 1. If the bounds
		// read fails, the sizes are -1 and the loop never runs.
		while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
			sample *= 2;
		}
		// Only powers of two reach here, so the decoder uses sample exactly.
		options.inSampleSize = sample;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
