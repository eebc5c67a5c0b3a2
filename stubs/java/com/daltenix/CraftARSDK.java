package com.daltenix;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;

/*
 * Stand-in for the image-recognition SDK's entry point (the SDK is not available here). The
 * camera is a device: here the frames come from whoever captures them, handed in through
 * DalteNixActivity.onFrameCaptured(Bitmap). The camera "opens" for an activity that holds the
 * CAMERA permission, as a device camera would.
 */

/**
 * Owns the capture: which activity's camera is used, and the finder, which while it runs passes
 * every captured frame to the search controller.
 */
public class CraftARSDK {

	private static CraftARSDK sInstance;

	private Context mContext;
	private DalteNixActivity mCaptureActivity;
	private boolean mCameraOpen;
	private boolean mPreviewStarted;
	private boolean mFinderRunning;
	private DalteNixSearchController mSearchController;

	private CraftARSDK() {
	}

	public static synchronized CraftARSDK Instance() {
		if (sInstance == null) {
			sInstance = new CraftARSDK();
		}
		return sInstance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
		Build.setup();
	}

	/**
	 * Captures with the given activity's camera from now on; null releases the camera.
	 */
	public void startCapture(DalteNixActivity activity) {
		mCaptureActivity = activity;
		mCameraOpen = false;
		mPreviewStarted = false;
		if (activity != null) {
			openCamera();
		}
	}

	public void setSearchController(DalteNixSearchController searchController) {
		mSearchController = searchController;
	}

	public void startFinder() {
		mFinderRunning = true;
		if (mCaptureActivity != null && !mCameraOpen) {
			// the permission may have been granted since capture started
			openCamera();
		}
	}

	public void stopFinder() {
		mFinderRunning = false;
	}

	private void openCamera() {
		Context context = mContext != null ? mContext : mCaptureActivity;
		mCameraOpen = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
		if (!mCameraOpen) {
			CLog.w("camera not opened: no CAMERA permission");
			mCaptureActivity.onCameraOpenFailed();
		}
	}

	/**
	 * A frame from the camera of the given activity. Frames of an activity that is not capturing,
	 * or whose camera is not open, are dropped.
	 */
	void onFrameCaptured(DalteNixActivity source, Bitmap frame) {
		if (source != mCaptureActivity || !mCameraOpen || frame == null) {
			CLog.d("frame dropped: not capturing");
			return;
		}
		if (!mPreviewStarted) {
			mPreviewStarted = true;
			source.onPreviewStarted(frame.getWidth(), frame.getHeight());
		}
		if (mFinderRunning && mSearchController != null) {
			mSearchController.processFrame(new DalteNixQueryImage(frame));
		}
	}
}
