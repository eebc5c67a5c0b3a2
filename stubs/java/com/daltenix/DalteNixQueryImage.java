package com.daltenix;

import android.graphics.Bitmap;

/*
 * Stand-in for the image-recognition SDK's query image (the SDK is not available here).
 */

/**
 * A picture to recognise, usually a camera frame.
 */
public class DalteNixQueryImage {

	private final Bitmap mBitmap;

	public DalteNixQueryImage(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
