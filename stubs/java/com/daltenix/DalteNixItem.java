package com.daltenix;

import org.json.JSONObject;

/*
 * Stand-in for the image-recognition SDK's collection item (the SDK is not available here).
 */

/**
 * An item of the collection that a query image was recognised as: its name and its JSON
 * description, whose "images" array names the item's images by uuid.
 */
public class DalteNixItem {

	private final String mItemName;
	private final JSONObject mJson;

	DalteNixItem(String itemName, JSONObject json) {
		mItemName = itemName;
		mJson = json;
	}

	public String getItemName() {
		return mItemName;
	}

	public JSONObject getJson() {
		return mJson;
	}
}
