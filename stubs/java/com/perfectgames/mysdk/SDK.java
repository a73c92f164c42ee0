package com.perfectgames.mysdk;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Stand-in for the ad and analytics SDK, which can't be had here. No ad network is reached: no
 * interstitial or reward video is there and ads are closed, unless a test's own call to
 * {@link #setAdsForTest} says otherwise. Events and requests are written to the log under "SDK";
 * the privacy, feedback and report pages are only named in a toast.
 */
public class SDK {
    private static final String TAG = "SDK";
    private static SDK instance;

    public static String TARGET_ACTIVITY;
    /** The remote A/B switch of the comment prompt: "0" here. */
    public static String ABTest = "0";
    public String icp;

    private final Application application;
    private String[] adType, idCodes;
    private Activity activity;
    private ViewGroup adLayout;
    private Runnable videoCallback;
    private boolean adOpen, videoWatched;

    public SDK(Application application) {
        this.application = application;
        instance = this;
    }

    public static SDK getInstance() {
        return instance;
    }

    public void setAdConfig(String[] adType, String[] idCodes) {
        this.adType = adType;
        this.idCodes = idCodes;
    }

    public String[] getAdConfig(int i) {
        return i == 0 ? adType : idCodes;
    }

    public void setOnDayOldUser() {
    }

    public void init(Activity activity, ViewGroup adLayout) {
        this.activity = activity;
        this.adLayout = adLayout;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onEvent(String event) {
        Log.i(TAG, "event " + event);
    }

    public void onEvent(String event, String value) {
        Log.i(TAG, "event " + event + " " + value);
    }

    public void initAd() {
    }

    public void setVideoCallback(Runnable videoCallback) {
        this.videoCallback = videoCallback;
    }

    /** Only a test calls this: ads open (an interstitial is there) and whether a video is watched. */
    public void setAdsForTest(boolean adOpen, boolean videoWatched) {
        this.adOpen = adOpen;
        this.videoWatched = videoWatched;
    }

    public boolean isAdOpen() {
        return adOpen;
    }

    public boolean showInterAd() {
        Log.i(TAG, "interstitial " + (adOpen ? "shown" : "none"));
        return adOpen;
    }

    public boolean showRewardAd() {
        Log.i(TAG, "reward video " + (videoWatched ? "watched" : "none"));
        if (videoWatched && videoCallback != null) videoCallback.run();
        return videoWatched;
    }

    public void showPrivacy(int i) {
        open(i == 0 ? "user agreement" : "privacy policy");
    }

    public void showFeedback() {
        open("feedback");
    }

    public void showReport() {
        open("report");
    }

    private void open(String page) {
        Log.i(TAG, "page " + page);
        activity.runOnUiThread(() -> Toast.makeText(application, page, Toast.LENGTH_SHORT).show());
    }

    /** The app's exit. */
    public void esc() {
        Log.i(TAG, "exit");
        activity.finish();
    }
}
