/*
 * Holds SDK version fields and behavior flags that BuildSetup fills in when setup loads it by
 * reflection.
 */
package com.daltenix;

import java.lang.reflect.Method;

class Build {
	public static final boolean DEBUG = false;
	
	static int VERSION_MAJOR_CODE = -1;
	static String SDK_VERSION = "";
	static String SDK_CODENAME = "";

	private static boolean setupDone = false;
	static boolean autoReleaseCameraBuffer = false;
	static boolean doNotifyFinishedProcessing = true;

	static void setup() {
		// setupDone flips only after a successful invoke, so a failure is retried on the next
		// call.
		if(!setupDone) {
			try {
				Class<?> c = Class.forName("com.daltenix.BuildSetup");
				Method m = c.getMethod("setup");
				m.invoke(null);
				setupDone = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
