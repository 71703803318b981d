/*
 * Stand-in for xUtils 2's bitmap.PauseOnScrollListener: pauses image loading while a list scrolls
 * or flings and passes every scroll event on to the given listener. Universal Image Loader's
 * listener does that work for the ImageLoader behind the BitmapUtils stand-in.
 */
package com.lidroid.xutils.bitmap;

import android.widget.AbsListView;

import com.lidroid.xutils.BitmapUtils;

public class PauseOnScrollListener extends com.nostra13.universalimageloader.core.listener.PauseOnScrollListener {

	public PauseOnScrollListener(BitmapUtils bitmapUtils, boolean pauseOnScroll, boolean pauseOnFling,
			AbsListView.OnScrollListener customListener) {
		super(bitmapUtils.getImageLoader(), pauseOnScroll, pauseOnFling, customListener);
	}
}
