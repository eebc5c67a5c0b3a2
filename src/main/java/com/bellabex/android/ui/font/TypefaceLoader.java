/*
 * Loads font asset files into Typeface objects and keeps them in a process-wide map so each font
 * is reused after its first load.
 */
package com.bellabex.android.ui.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple utility class for loading TypeFaces
 * 
 */
public class TypefaceLoader {

    private final AssetManager mAssetManager;

    /**
     * Static, so it is shared by every loader; it is keyed by the enum constant's name(), not by
     * its font name.
     */
    private static Map<String, Typeface> fontMap = new HashMap<String, Typeface>();

    public TypefaceLoader(Context context) {
        this(context.getAssets());
    }

    public TypefaceLoader(AssetManager assetManager) {
        this.mAssetManager = assetManager;
    }

    /**
     * On a cache miss this reads the asset through this loader's AssetManager; later calls get the
     * cached Typeface no matter which loader they use.
     */
    public Typeface getTypeface(BellabexTypeface typeface) {
        Typeface tf;
        if (fontMap.containsKey(typeface.name())) {
            tf = fontMap.get(typeface.name());
        } else {
            tf = Typeface.createFromAsset(mAssetManager, typeface.getLocation());
            fontMap.put(typeface.name(), tf);
        }
        return tf;
    }
}
