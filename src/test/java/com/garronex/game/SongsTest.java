/*
 * Covers the song list dialog and the song screen. It checks paging, the keys' order against the
 * song files, auto play and the ways back. The expected sounds are built from the same JSON files
 * the game loads, through BaseUtil, so they follow the songs' own notes.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonValue;
import com.perfectgames.mysdk.SDK;
import com.zenroro.piano.actors.SongDialog;
import com.zenroro.piano.main.StageMenu;
import com.zenroro.piano.main.StageSong;
import com.zenroro.piano.util.BaseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {

    /**
     * Opens the song list from the menu and waits 1.2 s for it to come in.
     */
    static AppLauncher openList() {
        AppLauncher app = AppLauncher.open();
        app.tap("images/btn_playsongs.png");
        app.run(1.2f);
        return app;
    }

    /**
     * Taps a title in the list and expects StageSong after 1.2 s.
     */
    static void pick(AppLauncher app, String song) {
        app.tap(song);
        app.run(1.2f);
        assertEquals(StageSong.class, app.game.getStage().getClass());
    }

    /**
     * An actor counts as shown only when it is visible and its centre lies within the 960 px
     * width. A title on another page is still visible but off to the side.
     */
    static boolean shown(Actor actor) {
        float x = AppLauncher.center(actor).x;
        return actor.isVisible() && x > 0 && x < AppLauncher.W;
    }

    /**
     * Ten points, 100 px apart, going left at height 300. For example, sweep(900) runs 900, 800,
     * …, 0.
     */
    static Vector2[] sweep(float from) {
        Vector2[] points = new Vector2[10];
        for (int i = 0; i < points.length; i++) points[i] = new Vector2(from - 100 * i, 300);
        return points;
    }

    /**
     * The sound file of each note whose sound is above 0, in song order. A note with sound 5 gives
     * "sounds/" + tool + "/" + getTeclaNameByNum(5) + ".mp3".
     */
    private static List<String> keySounds(String tool, String file) {
        List<String> sounds = new ArrayList<>();
        for (JsonValue note = BaseUtil.loadSong(file).child; note != null; note = note.next) {
            if (note.getInt("sound") > 0) sounds.add("sounds/" + tool + "/" + BaseUtil.getTeclaNameByNum(note.getInt("sound")) + ".mp3");
        }
        return sounds;
    }

    @Test
    public void theListNumbersEverySongSixAPageWithADotPerPageAndArrowsWhereAPageIs() {
        AppLauncher app = openList();
        app.find("歌曲");
        String[] names = {"London Bridge", "Twinkle Twinkle Little Star", "Mary Had a Little Lamb", "Frere Jacques",
                "Ode to Joy", "Jingle Bells", "Old MacDonald", "Row Row Row Your Boat"};
        // Titles are numbered from 1 in list order, and only the first six are shown on the first
        // page.
        for (int i = 0; i < names.length; i++) assertEquals(i < 6, shown(app.find(i + 1 + "." + names[i])));
        assertEquals(1, app.findAll("images/punto_sel.png").size());
        assertEquals(1, app.findAll("images/punto.png").size());
        assertTrue(app.findAll("images/btn_left.png").isEmpty());

        app.tap("images/btn_right.png");
        app.run(0.5f);
        assertTrue(shown(app.find("7.Old MacDonald")));
        assertFalse(shown(app.find("1.London Bridge")));
        // On the second page, the selected dot lies right of the other dot.
        assertTrue(AppLauncher.center(app.find("images/punto_sel.png")).x > AppLauncher.center(app.find("images/punto.png")).x);
        assertTrue(app.findAll("images/btn_right.png").isEmpty());

        app.tap("images/btn_left.png");
        app.run(0.5f);
        assertTrue(shown(app.find("1.London Bridge")));
        assertTrue(app.findAll("images/btn_left.png").isEmpty());

        Vector2[] swipe = new Vector2[9];
        // A nine-point swipe from 700 to 300 in 50 px steps turns to the next page.
        for (int i = 0; i < swipe.length; i++) swipe[i] = new Vector2(700 - 50 * i, 300);
        app.slide(swipe);
        app.run(0.5f);
        assertTrue("a swipe turns the page", shown(app.find("7.Old MacDonald")));
        app.find("images/btn_left.png");
        app.slide(sweep(900));
        app.run(0.5f);
        assertTrue("a long swipe stays on the last page", shown(app.find("7.Old MacDonald")));

        app.tap("images/btn_close.png");
        assertEquals(StageMenu.class, app.game.getStage().getClass());
        assertNull(app.game.getDialog2(SongDialog.class));
    }

    @Test
    public void aSongIsPlayedKeyByKeyBehindTheTrainAndStartsAgainAfterTheLastNote() {
        AppLauncher app = openList();
        pick(app, "1.London Bridge");
        app.find("London Bridge");
        app.run(1.7f);
        assertTrue(app.find("images/nota1.png").isVisible());
        // The first key to press, so, is lit within 1 px of its label's centre.
        assertEquals(AppLauncher.center(app.find("so")).x, AppLauncher.center(app.find("images/tecla_on.png")).x, 1);

        int heard = app.sounds.size();
        app.tap("do");
        // A wrong key plays nothing.
        assertEquals(heard, app.sounds.size());
        for (String sound : keySounds("piano", "london.json")) {
            // Index 13 is the length of "sounds/piano/", and the last four characters are ".mp3",
            // so what is left is the key's label. This works only for piano files.
            app.tap(sound.substring(13, sound.length() - 4));
            app.run(0.65f);
        }
        assertEquals(keySounds("piano", "london.json"), app.sounds.subList(heard, app.sounds.size()));
        app.run(0.6f);
        app.find("images/very_good_ENG.png");
        assertTrue(app.playing("music/crowd.mp3"));
        // The pass event is logged once, with the song's name.
        assertEquals(List.of("event pass_level London Bridge"), AdsTest.sdkLog("event pass"));
        app.tap("images/btn_play.png");
        app.run(0.5f);
        app.tap("images/btn_stop.png");

        // After the crowd music ends and 1.7 s more, the song starts again at its first key, so.
        app.run(4f);
        assertFalse(app.playing("music/crowd.mp3"));
        app.run(1.7f);
        app.tap("so");
        assertEquals("sounds/piano/so.mp3", app.sounds.get(app.sounds.size() - 1));
    }

    @Test
    public void autoPlayPlaysTheWholeSongOnItsTimingAndStopsWhenPressedAgain() {
        AppLauncher app = openList();
        pick(app, "1.London Bridge");
        app.run(1.2f);
        int heard = app.sounds.size();
        app.tap("images/btn_play.png");
        app.find("images/btn_stop.png");
        // The wait gives 32 steps of 0.4 s plus 0.5 s, so the whole song has played.
        app.run(32 * 0.4f + 0.5f);
        assertEquals(keySounds("piano", "london.json"), app.sounds.subList(heard, app.sounds.size()));
        app.find("images/btn_play.png");

        app.tap("images/btn_play.png");
        app.run(1f);
        app.tap("images/btn_stop.png");
        int stopped = app.sounds.size();
        app.run(1f);
        // Nothing plays in the second after stop.
        assertEquals(stopped, app.sounds.size());
        app.find("images/btn_play.png");
    }

    @Test
    public void theToolButtonsChangeTheKeysSoundsAndTheListOpensFromEveryWayBack() {
        SDK.getInstance().setAdsForTest(true, false);
        AppLauncher app = openList();
        pick(app, "2.Twinkle Twinkle Little Star");
        app.find("Twinkle Twinkle Little Star");
        // With ads on, the song screen shows the banner, and going back to the list hides it.
        assertEquals(View.VISIBLE, app.activity.layout.getVisibility());
        app.run(1.8f);
        app.tap("images/btn_guitarra.png");
        app.tap("do");
        assertEquals("sounds/guitarra/do.mp3", app.sounds.get(app.sounds.size() - 1));

        app.tap("images/btn_songs.png");
        assertEquals(View.GONE, app.activity.layout.getVisibility());
        pick(app, "3.Mary Had a Little Lamb");
        app.find("Mary Had a Little Lamb");
        app.tap("images/btn_back.png");
        app.find("歌曲");
        pick(app, "1.London Bridge");
        // Each of the BACK key, btn_back and btn_songs returns to the list. BACK on the list goes
        // on to the menu and removes the dialog.
        app.back();
        app.find("歌曲");
        app.back();
        assertEquals(StageMenu.class, app.game.getStage().getClass());
        assertNull(app.game.getDialog2(SongDialog.class));
    }
}
