/*
 * Maps each bundled font to a lookup name and to its asset file under fonts/.
 */
package com.bellabex.android.ui.font;

/**
 * Contains the Typefaces names and their locations.
 * 
 */
public enum BellabexTypeface {

	/**
	 * Constructor arguments are the name matched by fromString, then the file name.
	 */
	ALTERNATE_NO_3D("AlternateGotNo3D", "AlternateGotNo3D.ttf"),
	HUMANIST("Humanist_521_BT", "Humanist_521_BT.ttf"),
	HUMANIST_ITALIC("Humanist_521_BT_Italic", "Humanist_521_BT_Italic.ttf"),
	HUMANIST_LIGHT("Humanist_521_BT_Light", "Humanist_521_BT_Light.ttf"),
	HUMANIST_LIGHT_ITALIC("Humanist_521_BT_Light_Italic", "Humanist_521_BT_Light_Italic.ttf"),
	;
	
	protected final static String FONT_LOCATION = "fonts/";
	
	private final String mLocation;
	private final String mName;
	
	private BellabexTypeface(String name, String location) {
		this.mLocation = location;
		this.mName = name;
	}
	
	public String getLocation() {
		return FONT_LOCATION + mLocation;
	}
	
	/**
	 * Matches the name case-insensitively and returns null when nothing matches, including for a
	 * null name.
	 */
	public static BellabexTypeface fromString(String name){
		BellabexTypeface font = null;
		for (BellabexTypeface f : values()) {
			if (f.mName.equalsIgnoreCase(name)) {
				font = f;
				break;
			}
		}
		return font;
	}
}
