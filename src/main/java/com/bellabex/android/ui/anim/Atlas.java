package com.bellabex.android.ui.anim;

import java.util.List;

/**
 * This is stored after parsing the XML definition.
 * In combination with the bitmap it allows the crop of the individual bitmaps.
 */
class Atlas {
    /**
     * Held as passed, not copied; the list order is the frame order of the animation.
     */
    private final AtlasDefinition definition;
    private final List<SpriteDefinition> sprites;

    public Atlas(final AtlasDefinition definition, final List<SpriteDefinition> sprites) {
        this.definition = definition;
        this.sprites = sprites;
    }

    public AtlasDefinition getDefinition() {
        return definition;
    }

    public List<SpriteDefinition> getSprites() {
        return sprites;
    }
}
