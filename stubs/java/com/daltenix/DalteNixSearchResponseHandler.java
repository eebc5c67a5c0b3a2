package com.daltenix;

import java.util.ArrayList;

/*
 * Stand-in for the image-recognition SDK's search callback (the SDK is not available here).
 */

/**
 * Receives, on the main thread, the outcome of each search. An image in which nothing was
 * recognised gives searchResults with an empty list.
 */
public interface DalteNixSearchResponseHandler {

	void searchResults(ArrayList<DalteNixResult> results, long searchTimeMillis, int requestCode);

	void searchFailed(DalteNixError error, int requestCode);
}
