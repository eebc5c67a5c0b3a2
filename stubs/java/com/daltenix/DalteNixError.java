package com.daltenix;

/*
 * Stand-in for the image-recognition SDK's error (the SDK is not available here).
 */

/**
 * Why a collection could not be set or a search failed.
 */
public class DalteNixError {

	/** No collection was set before searching, or an empty collection token was given. */
	static final int ERROR_COLLECTION = 1;
	/** The query image had no usable picture. */
	static final int ERROR_QUERY_IMAGE = 2;

	private final int mErrorCode;
	private final String mErrorMessage;

	DalteNixError(int errorCode, String errorMessage) {
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
