package com.daltenix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the image-recognition SDK's item factory (the SDK is not available here; its cloud
 * collection is replaced by QR codes printed on what is scanned, see DalteNixCloudRecognition).
 * BuildSetup installs the factory.
 */

/**
 * Makes the collection item a recognised code stands for. The code's text is either the item's
 * JSON description (an object with "name" and "images") or the uuid of the item, which then is
 * both its name and its one image.
 */
public class DalteNixItemFactory {

	private static DalteNixItemFactory sFactory;

	static void setFactory(DalteNixItemFactory factory) {
		sFactory = factory;
	}

	static DalteNixItemFactory getFactory() {
		return sFactory;
	}

	/**
	 * @return the item, or null for an empty text
	 */
	DalteNixItem createItem(String recognisedText) {
		String text = recognisedText == null ? "" : recognisedText.trim();
		if (text.length() == 0) {
			return null;
		}
		if (text.startsWith("{")) {
			try {
				JSONObject json = new JSONObject(text);
				return new DalteNixItem(json.optString("name", text), json);
			} catch (JSONException e) {
				CLog.d("code text is not an item description, taken as uuid: " + e.getMessage());
			}
		}
		try {
			JSONObject json = new JSONObject();
			json.put("name", text);
			json.put("images", new JSONArray().put(text));
			return new DalteNixItem(text, json);
		} catch (JSONException e) {
			// only thrown for non-finite numbers, which are not put here
			throw new IllegalStateException(e);
		}
	}
}
