package var3d.net.center.freefont;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import var3d.net.center.VGame;

/**
 * Replacement for the framework's free-type font, which can't be had: a BitmapFont whose glyphs
 * are drawn on first use by the listener's getFontPixmap in the paint's TTF, and packed into one
 * page texture (a label's cache is sized by the page count when it is made).
 */
public class FreeBitmapFont extends BitmapFont {
    private final VGame game;
    private final FreePaint paint;
    private final PixmapPacker packer;

    public FreeBitmapFont(VGame game, FreePaint paint) {
        this(game, paint, new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false));
    }

    private FreeBitmapFont(VGame game, FreePaint paint, PixmapPacker packer) {
        super(new FreeData(), firstPage(packer), false);
        this.game = game;
        this.paint = paint;
        this.packer = packer;
        ((FreeData) getData()).font = this;
    }

    private static Array<TextureRegion> firstPage(PixmapPacker packer) {
        Pixmap blank = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        packer.pack("", blank);
        blank.dispose();
        Array<TextureRegion> regions = new Array<>();
        packer.updateTextureRegions(regions, TextureFilter.Linear, TextureFilter.Linear, false);
        return regions;
    }

    private Glyph createGlyph(char ch) {
        String name = String.valueOf(ch);
        Pixmap pixmap = game.var3dListener.getFontPixmap(name, paint);
        Rectangle rect = packer.pack(name, pixmap);
        pixmap.dispose();
        packer.updateTextureRegions(getRegions(), TextureFilter.Linear, TextureFilter.Linear, false);
        BitmapFontData data = getData();
        if (data.lineHeight == 0) {
            // The glyph pictures are a whole line tall with the baseline about four fifths down.
            data.lineHeight = rect.height;
            data.down = -rect.height;
            data.capHeight = rect.height * 0.65f;
            data.ascent = rect.height * 0.15f;
            data.descent = -rect.height * 0.2f;
        }
        Glyph glyph = new Glyph();
        glyph.id = ch;
        glyph.srcX = (int) rect.x;
        glyph.srcY = (int) rect.y;
        glyph.width = (int) rect.width;
        glyph.height = (int) rect.height;
        glyph.yoffset = -glyph.height;
        glyph.xadvance = glyph.width;
        glyph.page = packer.getPageIndex(name);
        data.setGlyphRegion(glyph, getRegions().get(glyph.page));
        data.setGlyph(ch, glyph);
        if (ch == ' ') data.spaceXadvance = glyph.xadvance;
        return glyph;
    }

    static class FreeData extends BitmapFontData {
        FreeBitmapFont font;

        FreeData() {
            imagePaths = new String[0];
        }

        @Override
        public Glyph getGlyph(char ch) {
            Glyph glyph = super.getGlyph(ch);
            if (glyph == null && font != null && ch != '\n') glyph = font.createGlyph(ch);
            return glyph;
        }
    }
}
