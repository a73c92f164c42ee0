/*
 * Drives MainActivity the way the game calls it and checks what reaches the SDK by reading the
 * lines logged under the "SDK" tag. Each test starts from a fresh launch through AppLauncher. It
 * switches ads on or off with SDK.setAdsForTest and then compares how many log lines start with a
 * given prefix. Ads are on only after setAdsForTest, and the has_buy preference turns
 * interstitials off again.
 */
package com.garronex.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.perfectgames.mysdk.SDK;
import com.zenroro.piano.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** MainActivity as the game calls it, and what reaches the SDK. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppLauncher app;
    private MainActivity activity;

    /**
     * Only launch() runs here, not open()'s 2.5 s of frames, so the activity's ad calls are made
     * before the menu has popped in.
     */
    @Before
    public void open() {
        app = new AppLauncher();
        app.launch();
        activity = app.activity;
    }

    /**
     * Returns the messages of the "SDK" tag that start with the prefix, in the order they were
     * logged, so a test can count calls or compare the exact event lines.
     */
    static List<String> sdkLog(String prefix) {
        return ShadowLog.getLogsForTag("SDK").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void anInterstitialIsTriedOnEverySecondPauseAndEveryPassAndFailUntilBought() {
        SDK.getInstance().setAdsForTest(true, false);
        // Interstitial lines may already be logged before the pauses, so later counts are taken
        // relative to this baseline.
        int before = sdkLog("interstitial").size();
        activity.gamePause(1, "a");
        activity.gamePause(1, "b");
        // Two pauses with 1 add exactly one interstitial, so only every second such pause tries
        // one.
        assertEquals(before + 1, sdkLog("interstitial").size());
        activity.gamePause(2, "song");
        activity.gamePause(2, "song");
        activity.gamePause(4, "level");
        activity.gamePause(4, "level");
        // Each of the four pauses with 2 or 4 adds one, which brings the total to before + 1 + 4 =
        // before + 5.
        assertEquals(before + 5, sdkLog("interstitial").size());
        assertEquals(List.of("event pass_level song", "event pass_level song"), sdkLog("event pass"));
        assertEquals(List.of("event fail_level level", "event fail_level level"), sdkLog("event fail"));

        // The flush writes has_buy at once, because the next pauses check it and must already see
        // a bought game.
        Settings.prefs.putBoolean("has_buy", true).flush();
        for (int to : new int[]{1, 1, 2, 4}) activity.gamePause(to, "bought");
        // The count stays at before + 5, so no interstitial is tried once has_buy is set.
        assertEquals(before + 5, sdkLog("interstitial").size());
        // Only the two pauses with 1 log "event pause bought". The ones with 2 and 4 log a pass or
        // fail event under their own prefixes.
        assertEquals(2, sdkLog("event pause bought").size());
    }

    @Test
    public void theBannerShowsOnlyWhileAdsAreOpenAndHides() {
        activity.showBanner();
        // Idling the main looper lets anything showBanner posts to it run before the layout is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.layout.getVisibility());
        SDK.getInstance().setAdsForTest(true, false);
        activity.showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.layout.getVisibility());
        activity.hideBanner();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.layout.getVisibility());
    }

    @Test
    public void aWatchedRewardVideoShowsTheUnlockToast() {
        // Before setAdsForTest is called, playVideoAd reports false. After setAdsForTest(true,
        // true) it reports true, and the toast and unlock event follow.
        assertEquals(false, activity.playVideoAd(app.game));
        SDK.getInstance().setAdsForTest(true, true);
        assertEquals(true, activity.playVideoAd(app.game));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("恭喜，解锁成功了!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("event unlock"), sdkLog("event unlock"));
    }
}
