package com.gdt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.perfectgames.mysdk.SDK;

/**
 * Stand-in for the ad SDK's splash screen, which can't be had here: it shows no ad, it opens the
 * activity named by SDK.TARGET_ACTIVITY and finishes.
 */
public class SplashActivity extends Activity {

    public static int SPLASH_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent().setClassName(this, SDK.TARGET_ACTIVITY));
        finish();
    }
}
