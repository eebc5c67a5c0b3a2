/*
 * Turns an XML texture-atlas description into an AnimationDrawable by cropping one frame per
 * sprite out of a sheet bitmap. composeAtlas first pulls the single TextureAtlas element and every
 * sprite element into an Atlas. The parse overload that takes an Atlas then cuts the frames in
 * that order and recycles the sheet. The two string-based entry points differ only in where the
 * bitmap comes from: it is either passed in or decoded from assets at a path built from the atlas
 * imagePath attribute. Bad XML, a missing atlas element, an unreadable asset or a size mismatch
 * each end in IllegalStateException.
 */
package com.bellabex.android.ui.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import com.bellabex.android.core.utils.AssetReader;
import com.bellabex.android.core.utils.SdkLog;
import com.bellabex.android.core.utils.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

class XmlDefinitionParser {

    private static final String TAG_ATLAS = "TextureAtlas";
    private static final String TAG_SPRITE = "sprite";

    /**
     * While true, every parse checks the bitmap size against the atlas and logs each frame and the
     * timing; turning it off also skips that size check.
     */
    private static final boolean DEBUG = true;

    private final Context context;

    public XmlDefinitionParser(final Context context) {
        this.context = context;
    }

    /**
     * Frames are added in XML order. The sheet is recycled at the end unless a frame shares it,
     * so the caller must not use it after this returns.
     */
    public AnimationDrawable parse(final Atlas atlas, final Bitmap spriteSheet, final int millisPerFrame) {

        if (DEBUG) {
            // Runs before any frame is cut, so a sheet whose size differs from the atlas width and
            // height throws before cropping begins.
            validateBitmap(spriteSheet, atlas);
        }

        final AnimationDrawable drawable = new AnimationDrawable();
        boolean sheetInUse = false;
        for (final SpriteDefinition frame : atlas.getSprites()) {

            if (DEBUG) {
                log("New frame '%s' x=%d y=%d w=%d h=%d", frame.getName(), frame.getxPosition(),
                        frame.getyPosition(), frame.getWidth(), frame.getHeight());
            }
            // Bitmap.createBitmap throws IllegalArgumentException if a sprite rectangle reaches
            // outside the sheet, for example x=90 and w=20 on a sheet 100 pixels wide; nothing
            // here clamps the values.
            final Bitmap frameBitmap = Bitmap.createBitmap(spriteSheet, frame.getxPosition(),
                    frame.getyPosition(), frame.getWidth(), frame.getHeight());
            // createBitmap can hand back the sheet itself when the rectangle covers the whole
            // image, for example a single sprite at 0,0 with the sheet's full size; that frame
            // would break if the sheet were recycled.
            sheetInUse |= frameBitmap == spriteSheet;
            // Every frame gets the same duration, so ten sprites at 50 ms make a 500 ms cycle.
            drawable.addFrame(new BitmapDrawable(context.getResources(), frameBitmap), millisPerFrame);
        }
        if (!sheetInUse) {
            spriteSheet.recycle();
        }
        return drawable;
    }

    public AnimationDrawable parse(final Bitmap spriteSheet, final String spriteSheetDefinition, final int millisPerFrame) {
        if (DEBUG) {
            log("Will load bitmap from RESOURCES");
        }
        // The timing covers XML parsing and cropping together, not bitmap decoding, because the
        // bitmap arrives already decoded.
        final long start = System.currentTimeMillis();

        final Atlas atlas = composeAtlas(spriteSheetDefinition);
        final AnimationDrawable animDrawable = parse(atlas, spriteSheet, millisPerFrame);

        final long elapsed = System.currentTimeMillis() - start;
        if (DEBUG) {
            log("Parsing took %ds (%dms)", TimeUnit.MILLISECONDS.toSeconds(elapsed), elapsed);
        }
        return animDrawable;
    }

    public AnimationDrawable parse(final String spriteSheetAssetsPath, final String spriteSheetDefinition, final int millisPerFrame) {
        if (DEBUG) {
            log("Will load bitmap from ASSETS");
        }
        // Here the elapsed time also includes reading and decoding the asset image.
        final long start = System.currentTimeMillis();

        // The atlas must be parsed first because its imagePath attribute names the file to load.
        final Atlas atlas = composeAtlas(spriteSheetDefinition);
        final AssetReader reader = new AssetReader(context);

        // For example, a folder 'anims' and an imagePath of 'hero.png' give 'anims/hero.png' as
        // the asset path.
        final String assetPath = spriteSheetAssetsPath + File.separator + atlas.getDefinition().getName();
        final Bitmap spriteSheet;

        InputStream stream = null;
        try {
            stream = reader.getStream(assetPath);
            spriteSheet = BitmapFactory.decodeStream(stream);
        } catch (final IOException e) {
            throw new IllegalStateException("Failed to read Bitmap from assets '" + assetPath + "'", e);
        } finally {
            StreamUtils.close(stream);
        }

        final AnimationDrawable animDrawable = parse(atlas, spriteSheet, millisPerFrame);
        final long elapsed = System.currentTimeMillis() - start;
        if (DEBUG) {
            log("Parsing took %ds (%dms)", TimeUnit.MILLISECONDS.toSeconds(elapsed), elapsed);
        }
        return animDrawable;
    }

    /**
     * Walks the XML as a stream of pull-parser events; only start tags matter, and any element
     * other than sprite or TextureAtlas is ignored. Sprites are kept in document order, which
     * becomes the frame order.
     */
    private static Atlas composeAtlas(final String xmlAtlasDefinition) {

        AtlasDefinition atlasDefinition = null;
        final List<SpriteDefinition> sprites = new ArrayList<SpriteDefinition>();
        try {
            final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            final XmlPullParser xpp = factory.newPullParser();

            xpp.setInput(new StringReader(xmlAtlasDefinition));

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        final String currentTag = xpp.getName();
                        // The x, y, w and h attributes are parsed with Integer.valueOf, so a
                        // missing or non-numeric one throws NumberFormatException, which is not
                        // caught here.
                        if (TAG_SPRITE.equals(currentTag)) {
                            final String n = xpp.getAttributeValue(null, "n");
                            final int x = Integer.valueOf(xpp.getAttributeValue(null, "x"));
                            final int y = Integer.valueOf(xpp.getAttributeValue(null, "y"));
                            final int width = Integer.valueOf(xpp.getAttributeValue(null, "w"));
                            final int height = Integer.valueOf(xpp.getAttributeValue(null, "h"));

                            sprites.add(new SpriteDefinition(n, x, y, width, height));

                        } else if (TAG_ATLAS.equals(currentTag)) {
                            // Only one atlas element is allowed; a second would replace the image
                            // name and size that the sprites were laid out for.
                            if (atlasDefinition != null) {
                                throw new IllegalStateException("Tried to re-initialise atlas." +
                                        " Does the XML have more than 1 <" + TAG_ATLAS + "> tags?");
                            }

                            final String name = xpp.getAttributeValue(null, "imagePath");
                            final int width = Integer.valueOf(xpp.getAttributeValue(null, "width"));
                            final int height = Integer.valueOf(xpp.getAttributeValue(null, "height"));

                            atlasDefinition = new AtlasDefinition(name, width, height);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        break;
                }
                // next() must advance at the end of every iteration, including ignored events, or
                // the loop would never reach END_DOCUMENT.
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            throw new IllegalStateException("XmlPullParserException while  reading XML definition", e);
        } catch (IOException e) {
            throw new IllegalStateException("IOException while reading XML definition", e);
        }
        // A document that has sprites but no TextureAtlas element has no image name or size, so it
        // is rejected.
        if (atlasDefinition == null) {
            throw new IllegalStateException("Failed to parse Atlas");
        }

        if (DEBUG) {
            log("New TextureAtlas '%s' w=%d h=%d sprites=%s", atlasDefinition.getName(),
                    atlasDefinition.getWidth(), atlasDefinition.getHeight(), sprites.size());
        }
        return new Atlas(atlasDefinition, sprites);
    }

    private static void log(final String text) {
        SdkLog.d("ANIM XML PARSER: " + text);
    }

    private static void log(final String text, final Object... args) {
        final String message = String.format(text, args);
        log(message);
    }

    private static void validateBitmap(final Bitmap bitmap, final Atlas atlas) {
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();

        if (DEBUG) {
            log("Bitmap Dimensions (%d,%d)", bitmapWidth, bitmapHeight);
        }

        // Both axes must match exactly: a 512x256 atlas with a 512x255 bitmap still throws.
        if (atlas.getDefinition().getWidth() != bitmapWidth ||
                atlas.getDefinition().getHeight() != bitmapHeight) {

            final String formattedMessage = String.format("TextureAtlas{'%s' (%d,%d)}, Bitmap{(%d,%d)}",
                    atlas.getDefinition().getName(),
                    atlas.getDefinition().getWidth(), atlas.getDefinition().getHeight(),
                    bitmapWidth, bitmapHeight);

            throw new IllegalStateException("Bitmap and definition dimensions mismatch: " + formattedMessage);
        }
    }
}
