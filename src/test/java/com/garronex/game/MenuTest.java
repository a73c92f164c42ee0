/*
 * Checks the menu's buttons, including the music and sound switches, the info pages, the BACK key
 * and the sounds lock. It also checks that the switches and the unlock still hold after launch(),
 * which makes a new MainActivity and reads the settings again. SDK effects are read through
 * AdsTest.sdkLog.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.perfectgames.mysdk.SDK;
import com.zenroro.piano.Settings;
import com.zenroro.piano.actors.SoundDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final String MUSIC = "music/bg_music.mp3";

    @Test
    public void theMusicSwitchStopsAndPlaysTheMusicAndLastsAcrossStarts() {
        AppLauncher app = AppLauncher.open();
        app.tap("images/btn_music_on.png");
        assertFalse(app.playing(MUSIC));
        app.find("images/btn_music_off.png");
        // launch() opens a new activity with the same preferences, so the music must stay off as
        // it was saved.
        app.launch();
        assertFalse(app.playing(MUSIC));
        app.tap("images/btn_music_off.png");
        assertTrue(app.playing(MUSIC));
        app.find("images/btn_music_on.png");
    }

    @Test
    public void theSoundSwitchSilencesEveryEffectAndLastsAcrossStarts() {
        AppLauncher app = AppLauncher.open();
        app.tap("images/btn_sound_on.png");
        int heard = app.sounds.size();
        // With sound off, neither a button press nor a direct playSound adds to the record of
        // played sounds.
        app.tap("images/btn_music_on.png");
        app.game.playSound("sounds/tap2.mp3");
        assertEquals(heard, app.sounds.size());
        app.launch();
        // The sound setting survived the relaunch. Turning it back on makes the next button press
        // play btnDown.mp3.
        app.tap("images/btn_sound_off.png");
        app.tap("images/btn_music_off.png");
        assertEquals("sounds/btnDown.mp3", app.sounds.get(app.sounds.size() - 1));
        app.find("images/btn_sound_on.png");
    }

    @Test
    public void theInfoButtonsOpenUserAgreementPrivacyFeedbackAndReport() {
        AppLauncher app = AppLauncher.open();
        for (String button : new String[]{"user", "privacy", "feed", "report"}) app.tap("images/btn_" + button + ".png");
        // One more frame runs so the last tap's page call and toast are done before the log is
        // read.
        app.frame();
        assertEquals(List.of("page user agreement", "page privacy policy", "page feedback", "page report"), AdsTest.sdkLog("page"));
        assertEquals("report", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheMenuIsTheSdksExit() {
        AppLauncher app = AppLauncher.open();
        app.back();
        assertEquals(List.of("exit"), AdsTest.sdkLog("exit"));
        assertTrue(app.activity.isFinishing());
    }

    @Test
    public void theSoundsLockAsksForACommentAndOnlyAWatchedVideoUnlocksForGood() {
        // SDK.ABTest is static and shared by every test, so it is put back to "0" in finally even
        // when an assertion fails.
        SDK.ABTest = "1";
        try {
            AppLauncher app = new AppLauncher();
            // Ads are on but no video counts as watched, so the first comment tap below does not
            // unlock.
            SDK.getInstance().setAdsForTest(true, false);
            app.launch();
            app.run(2.5f);
            app.tap("images/btn_playsounds_lock.png");
            app.run(1.5f);
            app.find("images/success_bg.png");
            // "colour" is what AppLauncher.what gives an image whose texture is not from a file.
            // Here that is the plain overlay behind the lock dialog.
            app.find("colour");
            app.tap("images/btn_later.png");
            assertTrue(app.findAll("images/success_bg.png").isEmpty());
            assertNull(app.game.getDialog2(SoundDialog.class));

            app.tap("images/btn_playsounds_lock.png");
            app.run(1.5f);
            app.tap("images/btn_comment.png");
            // With no watched video, the dialog stays and the sounds stay locked.
            app.find("images/success_bg.png");
            assertFalse(Settings.isUnlock());
            SDK.getInstance().setAdsForTest(true, true);
            app.tap("images/btn_comment.png");
            assertTrue(app.findAll("images/success_bg.png").isEmpty());
            app.find("images/btn_playsounds.png");

            // The unlock is kept across a new start, and the unlocked button now opens the
            // SoundDialog.
            app.launch();
            app.run(2.5f);
            app.tap("images/btn_playsounds.png");
            app.run(1.5f);
            assertNotNull(app.game.getDialog2(SoundDialog.class));
        } finally {
            SDK.ABTest = "0";
        }
    }
}
