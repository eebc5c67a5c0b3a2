/*
 * Its static initializer fills Build's version fields, log tag and buffer flag on first load;
 * setup installs the item factory.
 */
package com.daltenix;

class BuildSetup {
	static {
		Build.SDK_CODENAME = "IR";
		Build.VERSION_MAJOR_CODE = 3;
		Build.SDK_VERSION = Build.SDK_CODENAME + "-" + Build.VERSION_MAJOR_CODE;
		
		CLog.TAG = "DalteNix Cloud Image Recognition SDK 3.0.4";
		
		Build.autoReleaseCameraBuffer = true;
	}

	public static  void setup() {
		DalteNixItemFactory.setFactory(new DalteNixItemFactory());
	}
}
