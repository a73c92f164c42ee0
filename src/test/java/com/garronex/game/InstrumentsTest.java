/*
 * Opens the instruments screen from the menu and checks it by what it plays and shows. Sounds come
 * from AppLauncher's record of effect sounds, and rhythm music from whether its file is playing.
 * Tool buttons swap the instrument behind curtains, so each swap is followed by 1.6 s of frames
 * before the new instrument is used.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zenroro.piano.actors.EffectActor;
import com.zenroro.piano.main.StageInstru;
import com.zenroro.piano.main.StageMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstrumentsTest {

    /**
     * Taps the menu's instruments button and checks that a star EffectActor is on the root
     * straight away, before any frame has run. It then expects StageInstru after 1.2 s and runs
     * 0.6 s more so the keys are in place.
     */
    static AppLauncher openInstruments() {
        AppLauncher app = AppLauncher.open();
        app.tap("images/btn_playinstruments.png");
        assertTrue("stars burst", app.game.getStage().getRoot().getChildren().select(a -> a instanceof EffectActor).iterator().hasNext());
        app.run(1.2f);
        assertEquals(StageInstru.class, app.game.getStage().getClass());
        app.run(0.6f);
        return app;
    }

    /**
     * The file of the latest effect sound, which is the one the last tap produced.
     */
    private static String last(List<String> sounds) {
        return sounds.get(sounds.size() - 1);
    }

    @Test
    public void thePianoKeysPlayTheirSoundsAndTheRhythmsLoopOneAtATime() {
        AppLauncher app = openInstruments();
        app.find("bigimage/bkg_piano.png");
        for (String name : new String[]{"RE", "MI", "FA", "SOL", "LA", "SI"}) app.find(name);
        // There are two DO labels, one at each end of the keyboard.
        assertEquals(2, app.findAll("DO").size());

        // The first child of the label's parent is taken as the key's picture, whose colour is
        // read after the tap.
        Actor key = app.find("RE").getParent().getChildren().first();
        app.tap("RE");
        assertEquals("sounds/piano/re.mp3", last(app.sounds));
        assertTrue("notes float", app.screen().contains("images/nota"));
        assertEquals(Color.WHITE, key.getColor());

        int heard = app.sounds.size();
        // Slides from MI through FA to SOL in one touch. Each key entered plays once, and SOL
        // plays so.mp3.
        app.slide(AppLauncher.center(app.find("MI")), AppLauncher.center(app.find("FA")), AppLauncher.center(app.find("SOL")));
        assertEquals(List.of("sounds/piano/mi.mp3", "sounds/piano/fa.mp3", "sounds/piano/so.mp3"), app.sounds.subList(heard, app.sounds.size()));

        app.tap("images/piano/rock.png");
        assertTrue(app.playing("music/ritmos/rock.mp3"));
        app.tap("images/piano/samba.png");
        assertFalse(app.playing("music/ritmos/rock.mp3"));
        assertTrue(app.playing("music/ritmos/samba.mp3"));
        // Only one highlight is shown, and it sits over the chosen rhythm within 1 px.
        List<Actor> highlights = app.findAll("images/btn_ritmo_select.png");
        assertEquals(1, highlights.size());
        assertEquals(AppLauncher.center(app.find("images/piano/samba.png")).x, AppLauncher.center(highlights.get(0)).x, 1);
        // r_off stops whichever rhythm is playing.
        app.tap("images/piano/r_off.png");
        assertFalse(app.playing("music/ritmos/samba.mp3"));
    }

    @Test
    public void theToolButtonsSwitchInstrumentsBehindTheCurtainsAndBackReturnsToTheMenu() {
        AppLauncher app = openInstruments();
        app.tap("images/btn_xylophono.png");
        app.run(1.6f);
        app.find("bigimage/bkg_xylophonold.png");
        app.tap("MI");
        assertEquals("sounds/xilofono/mi.mp3", last(app.sounds));

        app.tap("images/btn_bateria.png");
        app.run(1.6f);
        app.tap("images/drum/caja.png");
        assertEquals("sounds/bateria/caja.mp3", last(app.sounds));
        // The drum kit shows four yellow stars.
        assertEquals(4, app.findAll("images/yellowstar.png").size());

        app.tap("images/btn_flute.png");
        app.run(1.6f);
        app.tap("FA");
        assertEquals("sounds/flauta/fa.mp3", last(app.sounds));
        // Tapping the instrument that is already shown keeps the curtains open, and it logs no
        // pause. The last three pauses are the three real swaps.
        app.tap("images/btn_flute.png");
        app.run(0.2f);
        List<String> pauses = AdsTest.sdkLog("event pause ");
        assertEquals(List.of("event pause xilofono", "event pause bateria", "event pause flauta"), pauses.subList(pauses.size() - 3, pauses.size()));
        // The curtain counts as open when its x is off to the right (over 900) or off to the left
        // (under -400).
        assertTrue("the curtains stay open", app.find("bigimage/cortinad.png").getX() > 900 || app.find("bigimage/cortinad.png").getX() < -400);

        app.tap("images/btn_back.png");
        assertEquals(StageMenu.class, app.game.getStage().getClass());
        app.run(2.5f);
        app.tap("images/btn_playinstruments.png");
        app.run(1.2f);
        app.find("bigimage/bkg_piano.png");
        // After the menu and back, the screen shows the piano again and not the last instrument
        // picked.
        assertTrue(app.findAll("bigimage/bkg_flute.png").isEmpty());
        app.back();
        assertEquals(StageMenu.class, app.game.getStage().getClass());
    }
}
