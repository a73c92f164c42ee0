package var3d.net.center.freefont;

import com.badlogic.gdx.graphics.Color;

/**
 * Replacement for the framework's text paint, which can't be had: what the listener's
 * getFontPixmap reads to draw a glyph. White fill, no stroke, no underline, strike-through or
 * fake bold.
 */
public class FreePaint {
    private final String ttfName;
    private final int textSize;
    private final Color color = new Color(Color.WHITE);

    public FreePaint(String ttfName, int textSize) {
        this.ttfName = ttfName;
        this.textSize = textSize;
    }

    public String getTTFName() {
        return ttfName;
    }

    public int getTextSize() {
        return textSize;
    }

    public Color getColor() {
        return color;
    }

    public Color getStrokeColor() {
        return null;
    }

    public int getStrokeWidth() {
        return 0;
    }

    public boolean getUnderlineText() {
        return false;
    }

    public boolean getStrikeThruText() {
        return false;
    }

    public boolean getFakeBoldText() {
        return false;
    }
}
