/*
 * Stand-in for harmony.java.awt.Color, the colour type of the PDF code, which no registry serves.
 * It extends java.awt.Color so that itext's classes (com.lowagie) take it.
 */
package harmony.java.awt;

/**
 * An sRGB colour.
 */
public class Color extends java.awt.Color {
    private static final long serialVersionUID = 1L;

    public static final Color WHITE = new Color(255, 255, 255);
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color GRAY = new Color(128, 128, 128);
    public static final Color RED = new Color(255, 0, 0);
    public static final Color GREEN = new Color(0, 255, 0);
    public static final Color BLUE = new Color(0, 0, 255);

    public Color(int r, int g, int b) {
        super(r, g, b);
    }

    public Color(int r, int g, int b, int a) {
        super(r, g, b, a);
    }

    public Color(int rgb) {
        super(rgb);
    }
}
