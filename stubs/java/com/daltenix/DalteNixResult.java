package com.daltenix;

/*
 * Stand-in for the image-recognition SDK's search result (the SDK is not available here).
 */

/**
 * One item a query image was recognised as.
 */
public class DalteNixResult {

	private final DalteNixItem mItem;

	DalteNixResult(DalteNixItem item) {
		mItem = item;
	}

	public DalteNixItem getItem() {
		return mItem;
	}
}
