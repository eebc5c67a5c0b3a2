/*
 * Package-private constants holding the SDK's public name, codename, version string and major
 * version number.
 */
package com.daltenix;

class IRConfig {
	
	static final String SDK_PUBLIC_NAME = "DalteNix Cloud Image Recognition SDK";
	static final String SDK_CODENAME = "IR";
	static final String VERSION_CODE = "3.0.4";
	static final int VERSION_MAJOR_CODE = 3;
}
