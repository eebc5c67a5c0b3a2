/*
 * Derives one side of a rectangle from the other while keeping a fixed height-to-width ratio. The
 * result is returned as an immutable Size.
 */
package com.bellabex.android.app.ui.core.common.aspectratio;

public class AspectRatioCalculator {

    private final double heightRato;
    private final double widthRato;

    public AspectRatioCalculator(double heightAspectRato, double widthAspectRato) {
        this.heightRato = heightAspectRato;
        this.widthRato = widthAspectRato;
    }

    public Size getSizeForHeight(int requiredHeight) {
        // The int cast truncates toward zero. For the poster ratio, a height of 100 gives 100 ×
        // 0.66 = 66.
        int newWidth = (int) (requiredHeight * (widthRato / heightRato));
        return new Size(newWidth, requiredHeight);
    }

    public Size getSizeForWidth(int requiredWidth) {
        // For the poster ratio, a width of 100 gives 100 × (1 / 0.66) ≈ 151.5, which truncates to
        // 151.
        int newHeight = (int) (requiredWidth * (heightRato / widthRato));
        return new Size(requiredWidth, newHeight);
    }

    public static AspectRatioCalculator getForPoster() {
        // The poster width is 0.66 of its height.
        return new AspectRatioCalculator(1, 0.66);
    }

    /**
     * The fields are public and final, so a Size can't change after construction.
     */
    public static class Size {

        public final int mWidth;
        public final int mHeight;

        public Size(int width, int height) {
            this.mWidth = width;
            this.mHeight = height;
        }

        public int getHeight() {
            return mHeight;
        }

        public int getWidth() {
            return mWidth;
        }
    }
}
