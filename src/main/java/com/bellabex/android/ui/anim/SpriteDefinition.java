package com.bellabex.android.ui.anim;

/**
 * One sprite tag of a sprite sheet definition: the frame's name and its rectangle in the sheet,
 * in pixels from the top left corner.
 */
class SpriteDefinition {
    private final String name;
    private final int xPosition;
    private final int yPosition;
    private final int width;
    private final int height;

    public SpriteDefinition(final String name, final int xPosition, final int yPosition,
                            final int width, final int height) {
        this.name = name;
        this.xPosition = xPosition;
        this.yPosition = yPosition;
        this.width = width;
        this.height = height;
    }

    public String getName() {
        return name;
    }

    public int getxPosition() {
        return xPosition;
    }

    public int getyPosition() {
        return yPosition;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
