/*
 * Drives one session from the menu into the sounds dialog and through two boards, checking paging,
 * picture animation, clip playback, texture release and both ways back to the menu. pick opens a
 * board and waits for StageSound, and last reads the newest entry of app.sounds. All steps share
 * one AppLauncher, so each check starts from the screen the step before left.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenroro.piano.actors.SoundDialog;
import com.zenroro.piano.main.StageMenu;
import com.zenroro.piano.main.StageSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundBoardsTest {

    /**
     * The board number is appended as is: board 1 gives images/sounds_01.png and board 10 gives
     * images/sounds_010.png. The stage class is checked only after 1.2 s have been run.
     */
    private static void pick(AppLauncher app, int board) {
        app.tap("images/sounds_0" + board + ".png");
        app.run(1.2f);
        assertEquals(StageSound.class, app.game.getStage().getClass());
    }

    private static String last(AppLauncher app) {
        return app.sounds.get(app.sounds.size() - 1);
    }

    @Test
    public void theDialogShowsTenBoardsOverTwoPagesAndABoardsPicturesPlayTheirClips() {
        AppLauncher app = AppLauncher.open();
        app.tap("images/btn_playsounds.png");
        app.run(1.2f);
        app.find("声音");
        // Boards 1 to 6 must be centred left of AppLauncher.W and boards 7 to 10 right of it, so
        // the first page holds six and the second four.
        for (int board = 1; board <= 10; board++) {
            assertEquals(board <= 6, AppLauncher.center(app.find("images/sounds_0" + board + ".png")).x < AppLauncher.W);
        }
        assertTrue(app.findAll("images/btn_left.png").isEmpty());
        app.tap("images/btn_right.png");
        app.run(0.5f);
        assertTrue(AppLauncher.center(app.find("images/sounds_010.png")).x < AppLauncher.W);
        app.slide(SongsTest.sweep(900));
        app.run(0.5f);
        assertTrue("a long swipe stays on the last page", SongsTest.shown(app.find("images/sounds_010.png")));
        assertTrue(app.findAll("images/btn_right.png").isEmpty());
        // Returns to the first page so board 1 can be tapped by pick.
        app.tap("images/btn_left.png");
        app.run(0.5f);

        pick(app, 1);
        app.find("bigimage/bkg_animals.png");
        Actor cat = app.find("images/sound/cat.png");
        // The cat starts below half size; 60 steps of 0.1 s give it six seconds to reach full
        // scale, while the loop keeps the largest rotation seen either way.
        assertTrue(cat.getScaleX() < 0.5f);
        float turned = 0;
        for (int i = 0; i < 60; i++) {
            app.run(0.1f);
            turned = Math.max(turned, Math.abs(cat.getRotation()));
        }
        assertEquals(1, cat.getScaleX(), 0.01f);
        assertTrue("the pictures wobble", turned > 1);
        app.tap("images/sound/cat.png");
        assertEquals("sound2/animals/cat.mp3", last(app));
        assertTrue("a note floats up", app.screen().contains("images/nota"));

        app.tap("images/btn_back.png");
        app.find("声音");
        pick(app, 5);
        app.find("bigimage/bkg_numbers.png");
        assertTrue(app.findAll("images/btn_ingles.png").isEmpty());
        assertTrue(app.findAll("images/btn_espanol.png").isEmpty());
        // Waits one second before tapping; the clip that plays must be the English one.
        app.run(1f);
        app.tap("images/sound/two.png");
        assertEquals("sound2/numbers/ENG/two.mp3", last(app));
        // Leaving and reopening board 5 must leave the managed texture count unchanged, so the
        // board's textures are released rather than piling up.
        int textures = Texture.getNumManagedTextures();
        app.tap("images/btn_back.png");
        pick(app, 5);
        assertEquals("the last board's map is released", textures, Texture.getNumManagedTextures());

        // The first back returns to the dialog, the second closes it onto StageMenu.
        app.back();
        app.find("声音");
        app.back();
        assertEquals(StageMenu.class, app.game.getStage().getClass());
        assertNull(app.game.getDialog2(SoundDialog.class));
        // Runs 2.5 s before tapping again; StartTest shows the menu buttons grow in over time.
        app.run(2.5f);
        app.tap("images/btn_playsounds.png");
        app.run(1.2f);
        // The close button is the second way out of the dialog and must end the same way.
        app.tap("images/btn_close.png");
        assertEquals(StageMenu.class, app.game.getStage().getClass());
        assertNull(app.game.getDialog2(SoundDialog.class));
    }
}
