/*
 * Stand-in for xUtils 2's BitmapUtils (xUtils 2 is not served by any registry): only the members
 * that the SDK calls. It hands the work on to Universal Image Loader, which loads, caches and shows
 * the image in the same way.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {

	private final ImageLoader imageLoader = ImageLoader.getInstance();

	public BitmapUtils(Context context) {
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	/** Loads the image at url (http, file, content, assets or drawable) into the view. */
	public void display(ImageView container, String url) {
		imageLoader.displayImage(url, container);
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
