/*
 * Callback that hands back a Bitmap together with the ImageView it is meant for.
 */
package com.example.photoshow;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {
	void resultImgCall(ImageView bitimg, Bitmap bitmap);
}
