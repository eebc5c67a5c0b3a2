package com.daltenix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

/*
 * Stand-in for the image-recognition SDK's camera activity (the SDK is not available here). The
 * camera is a device: the frames it would deliver are handed in through onFrameCaptured(Bitmap),
 * by a test or by whatever captures pictures, and go to CraftARSDK's capture.
 */

/**
 * Base of an activity that captures with the SDK's camera. Subclasses set their content in
 * onPostCreate(), which runs once the activity is created and started.
 */
public abstract class DalteNixActivity extends Activity {

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		onPostCreate();
	}

	/**
	 * Called after onCreate and onStart, before onResume.
	 */
	public abstract void onPostCreate();

	/**
	 * Called when capture starts and the camera cannot be opened.
	 */
	public abstract void onCameraOpenFailed();

	/**
	 * Called with the size of the first frame after capture starts.
	 */
	public abstract void onPreviewStarted(int width, int height);

	/**
	 * Hands one frame captured by the camera to the SDK: while this activity captures and the
	 * finder runs, the frame is searched.
	 */
	public void onFrameCaptured(Bitmap frame) {
		CraftARSDK.Instance().onFrameCaptured(this, frame);
	}
}
