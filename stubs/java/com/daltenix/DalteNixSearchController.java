package com.daltenix;

/*
 * Stand-in for the image-recognition SDK's search controller (the SDK is not available here).
 */

/**
 * Takes the camera frames the finder passes on while it runs, and searches them.
 */
public interface DalteNixSearchController {

	void processFrame(DalteNixQueryImage frame);
}
