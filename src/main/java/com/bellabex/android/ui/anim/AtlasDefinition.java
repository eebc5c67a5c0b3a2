package com.bellabex.android.ui.anim;

/**
 * The TextureAtlas tag of a sprite sheet definition: the sheet image's file name (its imagePath
 * attribute) and the size the sheet bitmap must have.
 */
class AtlasDefinition {
    private final String name;
    private final int width;
    private final int height;

    public AtlasDefinition(final String name, final int width, final int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
