/*
 * Configures the ad SDK once when the app process starts, before any activity runs. It registers
 * two five-entry ID lists and names MainActivity as the target activity.
 */
package com.garronex.game;

import androidx.multidex.MultiDexApplication;

import com.gdt.SplashActivity;
import com.perfectgames.mysdk.SDK;

public class MyApplication extends MultiDexApplication {

	public static SDK mSdk;
	private final String GDT_APP_ID = "YOUR_GDT_APP_ID";
	private final String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";
	private final String GDT_BANNER_ID = "YOUR_GDT_BANNER_ID";
	private final String GDT_INTER_ID = "YOUR_GDT_INTER_ID";
	private final String GDT_REWARD_ID = "YOUR_GDT_REWARD_ID";

	private final String CSJ_APP_ID = "YOUR_CSJ_APP_ID";
	private final String CSJ_SPLASH_ID = "YOUR_CSJ_SPLASH_ID";
	private final String CSJ_BANNER_ID = "YOUR_CSJ_BANNER_ID";
	private final String CSJ_INTER_ID = "YOUR_CSJ_INTER_ID";
	private final String CSJ_REWARD_ID = "YOUR_CSJ_REWARD_ID";

	@Override
	public void onCreate() {
		super.onCreate();
		mSdk = new SDK(this);

		//设置广告ID
		String adType[] = new String[]{
				CSJ_APP_ID,CSJ_SPLASH_ID,CSJ_BANNER_ID,CSJ_INTER_ID,CSJ_REWARD_ID
		};
		String idCodes[] = new String[]{
				GDT_APP_ID,GDT_SPLASH_ID,GDT_BANNER_ID,GDT_INTER_ID,GDT_REWARD_ID
		};
		// Both arrays share one order (app, splash, banner, interstitial, reward), so entries at
		// the same index refer to the same slot.
		mSdk.setAdConfig(adType,idCodes);

		// Given as a fully qualified class-name string, so it must change if MainActivity is moved
		// or renamed.
		SDK.TARGET_ACTIVITY = "com.garronex.game.MainActivity";
		SplashActivity.SPLASH_TYPE = 4;
		SDK.getInstance().icp = "粤ICP备0000000000号-1";
		mSdk.setOnDayOldUser();
	}


}
