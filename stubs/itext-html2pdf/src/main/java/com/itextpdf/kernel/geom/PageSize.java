package com.itextpdf.kernel.geom;

/**
 * Stand-in for iText's page size (iText is not used): width and height in points, and the margins
 * that the certificate code sets.
 */
public class PageSize {

    public static final PageSize A4 = new PageSize(595f, 842f);

    private final float width;
    private final float height;
    private float[] margins = {0f, 0f, 0f, 0f};

    public PageSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The same size turned on its side.
     */
    public PageSize rotate() {
        return new PageSize(height, width);
    }

    /**
     * A copy of this size with the margins (top, right, bottom, left) recorded.
     */
    public PageSize applyMargins(float top, float right, float bottom, float left, boolean reverse) {
        PageSize withMargins = new PageSize(width, height);
        withMargins.margins = new float[]{top, right, bottom, left};
        return withMargins;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float[] getMargins() {
        return margins.clone();
    }
}
