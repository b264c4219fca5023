package com.example.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades and shifts pages by their distance from the current page.
 */
public class ViewPagerTransformer implements ViewPager.PageTransformer {
	
    /**
     * setAlpha and setTranslationX need API 11.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformPage(View view, float position) {
		// Corrects position by right padding as a page fraction: width 1000 and padding 200 give
		// offset = position - 0.2.
		float offset = position - ((ViewPager) view.getParent()).getPaddingRight() / (float) view.getWidth();

		if (offset <= -1| offset >= 1)
		{
		    // This page is way off-screen to the left or right.
			view.setAlpha(0);
			view.setTranslationX(0f);

		}
		else if (offset > -0.0001f && offset < 0.0001f)
		{
		    // This page is fully in view
			view.setAlpha(1);
			view.setTranslationX(0f);
		}
		else if (offset <= 1)
		{
			// Fade by distance from the center, scaled by the page margin
			float marginRatio = -(float) ((ViewPager) view.getParent()).getPageMargin() / (float) view.getWidth();
		    // With margin 100 and width 1000 the divisor is 1.1, so offset ±0.55 gives alpha 0.5.
		    float alpha = offset / (1 - marginRatio);
		    if (alpha <= 0)
		    	alpha += 1;
		    else
		    	alpha = 1 - alpha;
		    view.setAlpha(alpha);
		    // Width 1000 and offset 0.3 move the page 200 px left.
		    float TranslationFactor = (view.getWidth() / 1.5f) * (-offset);
		    view.setTranslationX( TranslationFactor );
		}
	}
    
    
}
