/*
 * Checks the rules the screens depend on. A stage is kept and reused, a dialog is put on top of
 * the stage and reused after removal, and every label's glyphs have ink in the font texture. It
 * works through VGame's stage and dialog calls directly and taps through AppLauncher.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.zenroro.piano.actors.SongDialog;
import com.zenroro.piano.main.StageInstru;
import com.zenroro.piano.main.StageMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import var3d.net.center.VDialog;
import var3d.net.center.VStage;

/** The rules the screens rest on: each screen made once, dialogs on top, text drawn in the asset fonts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setStage hands back the instance made the first time for each class. Its actors are not
     * doubled either, so each button is found once.
     */
    @Test
    public void aStageIsMadeOnceAndRestartedAfter() {
        AppLauncher app = AppLauncher.open();
        VStage menu = app.game.getStage();
        app.game.setStage(StageInstru.class);
        VStage instruments = app.game.getStage();
        app.game.setStage(StageMenu.class);
        assertSame(menu, app.game.getStage());
        assertEquals(1, app.findAll("images/btn_playsongs.png").size());
        app.game.setStage(StageInstru.class);
        assertSame(instruments, app.game.getStage());
        assertEquals(1, app.findAll("images/btn_back.png").size());
    }

    @Test
    public void aDialogGoesOnTopAndTakesTheTouchesUntilItIsRemoved() {
        AppLauncher app = AppLauncher.open();
        app.game.showDialog(SongDialog.class);
        VDialog dialog = app.game.getDialog2(SongDialog.class);
        assertSame(dialog, app.game.getStage().getRoot().getChildren().peek());
        // The tap point lies on the menu's music switch under the dialog. The music still being on
        // shows the dialog took the touch.
        app.tap(70, 340);
        assertTrue("the music switch under it is not reached", app.game.isMusic());
        app.game.removeTopDialog();
        assertNull(app.game.getDialog2(SongDialog.class));
        assertNull(dialog.getParent());
        app.game.showDialog(SongDialog.class);
        // The same dialog instance is shown again, and each show logs its own pause event, two in
        // all.
        assertSame(dialog, app.game.getDialog2(SongDialog.class));
        assertEquals(2, AdsTest.sdkLog("event pause SongDialog").size());
    }

    @Test
    public void everyLabelAndTextButtonIsDrawnByGetFontPixmapInTheAssetFonts() {
        AppLauncher app = SongsTest.openList();
        assertDrawn(app.find("歌曲"));
        assertTrue(app.find("2.Twinkle Twinkle Little Star").getParent() instanceof TextButton);
        assertDrawn(app.find("2.Twinkle Twinkle Little Star"));
        SongsTest.pick(app, "1.London Bridge");
        assertDrawn(app.find("London Bridge"));
        assertDrawn(app.find("SOL"));
    }

    /**
     * Reads the font's page pixmap and, for each glyph of the label, sums the low byte of every
     * pixel in its source rectangle. A space must have no ink and any other glyph some ink. The
     * glyph count must equal the text length, so no character was left without a glyph. For "SOL",
     * three glyphs each need ink > 0.
     */
    private static void assertDrawn(Actor actor) {
        Label label = (Label) actor;
        Pixmap page = ((PixmapTextureData) label.getStyle().font.getRegion().getTexture().getTextureData()).consumePixmap();
        int glyphs = 0;
        for (GlyphRun run : label.getGlyphLayout().runs) {
            for (Glyph glyph : run.glyphs) {
                glyphs++;
                int ink = 0;
                for (int x = glyph.srcX; x < glyph.srcX + glyph.width; x++) {
                    for (int y = glyph.srcY; y < glyph.srcY + glyph.height; y++) ink += page.getPixel(x, y) & 0xff;
                }
                assertTrue(label.getText() + ": " + (char) glyph.id, glyph.id == ' ' ? ink == 0 : ink > 0);
            }
        }
        assertEquals(label.getText().length(), glyphs);
    }
}
