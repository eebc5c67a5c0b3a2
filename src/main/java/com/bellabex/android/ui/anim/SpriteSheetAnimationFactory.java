/*
 * Builds a frame animation from a sprite sheet image and the XML text that lays out its frames,
 * checking the inputs and then handing both to XmlDefinitionParser. One overload takes a bitmap
 * that is already decoded and the XML as a string. The other reads the XML from a raw resource and
 * lets the parser load the image from assets.
 */
package com.bellabex.android.ui.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;

import com.bellabex.android.core.utils.StreamUtils;

/**
 * A simple factory that creates a SpriteSheet animation out of a bitmap spritesheet and the spritesheet's XML definition.
 *
 * For the real parsing the {@link com.bellabex.android.ui.anim.XmlDefinitionParser} is used.
 */
public class SpriteSheetAnimationFactory {

    public static AnimationDrawable create(final Context context, final Bitmap spriteSheet, final String spriteSheetDefinition,
                                           final int millisPerFrame) {

        // A recycled bitmap cannot be cropped into frames, so it is rejected before any parsing
        // starts.
        if (spriteSheet == null || spriteSheet.isRecycled()) {
            throw new IllegalArgumentException("The spriteSheet is invalid");
        }

        if (TextUtils.isEmpty(spriteSheetDefinition)) {
            throw new IllegalArgumentException("The spriteSheet definition is invalid");
        }

        final XmlDefinitionParser parser = new XmlDefinitionParser(context);
        return parser.parse(spriteSheet, spriteSheetDefinition, millisPerFrame);
    }

    public static AnimationDrawable create(final Context context, final String spriteSheetAssetsPath,
                                           final int spriteSheetDefRawId, final int millisPerFrame) {


        // Reads the whole raw resource as UTF-8 text; an empty result is rejected below, which is
        // the same rule the bitmap overload applies.
        final String xmlPayload = StreamUtils.convertStreamToString(
                context.getResources().openRawResource(spriteSheetDefRawId), "UTF-8");

        if (TextUtils.isEmpty(xmlPayload)) {
            throw new IllegalArgumentException("The spriteSheet definition is invalid");
        }

        final XmlDefinitionParser parser = new XmlDefinitionParser(context);
        return parser.parse(spriteSheetAssetsPath, xmlPayload, millisPerFrame);
    }
}
