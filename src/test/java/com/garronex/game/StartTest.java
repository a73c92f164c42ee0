/*
 * Launches the app twice, once to check the hand-over from splash to MainActivity with MyGame on
 * StageMenu, and once to check that the menu buttons pop in one after another and then keep
 * bouncing while the music loops.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.perfectgames.mysdk.SDK;
import com.zenroro.piano.MyGame;
import com.zenroro.piano.main.StageMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theLauncherOpensMainActivityWithMyGameAndTheSdkHasItsIds() {
        AppLauncher app = new AppLauncher();
        app.launch();
        // The splash must have finished after starting the activity named by SDK.TARGET_ACTIVITY.
        assertTrue(app.splash.isFinishing());
        assertEquals("com.garronex.game.MainActivity", SDK.TARGET_ACTIVITY);
        // getAdConfig(0) gives the first array passed to setAdConfig and any other index gives the
        // second; the checks read its first and fifth entries.
        assertEquals("YOUR_CSJ_APP_ID", SDK.getInstance().getAdConfig(0)[0]);
        assertEquals("YOUR_GDT_REWARD_ID", SDK.getInstance().getAdConfig(1)[4]);
        assertTrue(app.game instanceof MyGame);
        // The game's listener must be the activity itself, so VListener calls reach MainActivity.
        assertSame(app.activity, app.game.var3dListener);
        assertSame(app.view.getParent(), ((android.view.ViewGroup) app.activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(StageMenu.class, app.game.getStage().getClass());
    }

    @Test
    public void theMenuPopsItsButtonsInOneAfterAnotherThenBouncesWithMusic() {
        AppLauncher app = new AppLauncher();
        app.launch();
        app.find("bigimage/bkg_menu.png");
        app.find("bigimage/title.png");
        Actor instruments = app.find("images/btn_playinstruments.png");
        Actor sounds = app.find("images/btn_playsounds.png");
        // At 0.3 s the instruments button has begun to grow while the sounds button is still at
        // scale 0.
        app.run(0.3f);
        assertTrue(instruments.getScaleX() > 0);
        assertEquals(0, sounds.getScaleX(), 0);
        app.run(2f);
        // 40 samples of 0.05 s cover two seconds; a peak above 1.05 means the button overshoots
        // its full size.
        float most = 0;
        for (int i = 0; i < 40; i++) {
            app.run(0.05f);
            most = Math.max(most, sounds.getScaleX());
        }
        assertTrue("the buttons bounce", most > 1.05f);
        assertTrue(app.playing("music/bg_music.mp3"));
        for (String button : new String[]{"images/btn_music_on.png", "images/btn_sound_on.png", "images/btn_user.png",
                "images/btn_privacy.png", "images/btn_feed.png", "images/btn_report.png"}) {
            app.find(button);
        }
    }
}
