/*
 * Hosts the libGDX game on Android and serves as its platform listener. onCreate stacks the game
 * view under a full-screen overlay that the ad SDK draws into. Banner show and hide requests pass
 * through a Handler so that the view changes run on the UI thread. gamePause counts pause, pass
 * and fail events to pace interstitial ads unless the has_buy preference is true. getFontPixmap
 * renders text with Android fonts and hands it back to libGDX as a Pixmap.
 */
package com.garronex.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.zenroro.piano.MyGame;
import com.zenroro.piano.Settings;
import com.perfectgames.mysdk.SDK;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Locale;

import var3d.net.center.VGame;
import var3d.net.center.VListener;
import var3d.net.center.VPayListener;
import var3d.net.center.VShopListener;
import var3d.net.center.VStage;
import var3d.net.center.freefont.FreePaint;

public class MainActivity extends AndroidApplication implements VListener {

	/**
	 * Ad and event-logging SDK, assigned in onCreate; lifecycle and listener calls that use it
	 * must come after that.
	 */
	SDK sdk;
	/**
	 * Thresholds for gamePause: pause ads wait for the counter to reach COUNT_2, while pass and
	 * fail ads use COUNT_3, which at zero is met on every call.
	 */
	public final int COUNT_2 = 1, COUNT_3 = 0;
	/**
	 * Message codes understood by mHandler.
	 */
	final int RATE = 0,SHOW_AD = 1,HIDE_AD=2,SHARE=3;
	/**
	 * Full-screen overlay handed to the SDK in onCreate; SHOW_AD and HIDE_AD toggle its
	 * visibility.
	 */
	RelativeLayout layout;
	/**
	 * Built with the no-argument constructor while the activity is created on the main thread, so
	 * messages sent from the game thread apply their view changes on the UI thread.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case RATE:
					Intent intent = new Intent();
					// Opens the store listing URL in whatever app handles ACTION_VIEW.
					intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sevenstar.carspa"));
					intent.setAction(Intent.ACTION_VIEW);//"android.intent.action.VIEW"
					startActivity(intent);
					break;
				case SHOW_AD:
					layout.setVisibility(View.VISIBLE);
					break;
				case HIDE_AD:
					// GONE also takes the overlay out of layout, not just out of drawing.
					layout.setVisibility(View.GONE);
					break;
				case SHARE:
					break;
			}
		}
	};
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config=new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;
		config.hideStatusBar = false;

		// This local root shadows the field, which is assigned below to the overlay only.
		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);

		// The game view is added first so that the overlay added afterwards sits on top of it.
		View gameview = initializeForView(new MyGame(this),config);
		layout.addView(gameview);

		this.layout = new RelativeLayout(this);
		// MATCH_PARENT in both directions makes the overlay cover the whole game view.
		RelativeLayout.LayoutParams admob = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addView(this.layout, admob);

		sdk = SDK.getInstance();
		// init receives the overlay, so ad views appear inside it.
		sdk.init(this,this.layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}

	/**
	 * These static counters live for the process, are shared by any activity instance and are not
	 * saved, so they restart at zero on relaunch.
	 */
	static int pause_count=0;
	static int pass_count=0;
	static int fail_count=0;
	/**
	 * Logs the event, then paces interstitials by event type. For pause with COUNT_2 = 1, the
	 * first pause moves the counter from 0 to 1. The second finds 1 >= 1, tries an ad and resets
	 * to 0, so every second pause tries an ad. For pass and fail, COUNT_3 = 0 means a counter at 0
	 * passes the check each time, so each event tries an ad unless has_buy is true.
	 */
	@Override
	public void gamePause(int to, String mess) {

		switch (to){
			case Settings.GAME_PAUSE:
				sdk.onEvent("pause",mess+"");
				if (pause_count>= COUNT_2){
					if (!Settings.prefs.getBoolean("has_buy",false)) {
						if (showFullAd())
							pause_count = 0;
					}
					// Resets whether or not an ad was shown, so the two-pause cycle restarts
					// either way.
					pause_count=0;
				}else{
					pause_count++;
				}
				break;
			case Settings.GAME_PASS:
				sdk.onEvent("pass_level",mess+"");
				// Unlike pause and fail, pass_count is reset only when showInterAd returns true.
				if (pass_count>= COUNT_3){
					if (!Settings.prefs.getBoolean("has_buy",false)) {
						if (showFullAd())
							pass_count = 0;
					}
				}else{
					pass_count++;
				}
				break;
			case Settings.GAME_FAIL:
				sdk.onEvent("fail_level",mess+"");
				if (fail_count>= COUNT_3){
					if (!Settings.prefs.getBoolean("has_buy",false)) {
						if (showFullAd())
							fail_count = 0;
					}
					fail_count=0;
				}else{
					fail_count++;
				}
				break;
		}

	}

	/**
	 * Returns whether the SDK reports the interstitial as shown; gamePause uses it to decide the
	 * resets.
	 */
	private boolean showFullAd(){
		return sdk.showInterAd();
	}


	@Override
	public void openAd(int type) {

	}

	/**
	 * Negative values open feedback and 2 opens the report screen; any other value is passed on to
	 * sdk.showPrivacy.
	 */
	@Override
	public void showPrivacy(int i) {
		if (i<0) {
			sdk.showFeedback();
		}
		else if (i==2)
			sdk.showReport();
		else
			sdk.showPrivacy(i);
	}

	@Override
	public void openAd(String url) {

	}

	@Override
	public void openAdbig(int type) {

	}

	@Override
	public void edit(VStage stage) {

	}

	@Override
	public void saveUI(VStage stage) {

	}

	@Override
	public void universalMethod(Object... objs) {

	}

	@Override
	public Array<Object> signUp(Object... objs) {
		return null;
	}

	@Override
	public void updataScore(String name, int score) {

	}

	@Override
	public void getTopList() {

	}

	@Override
	public void openAppShop(String pkg) {

	}

	@Override
	public void editLanguage(VGame g, String textName) {

	}

	@Override
	public String getString(String txt) {
		return null;
	}

	@Override
	public void signUp(String user, String pass) {

	}

	@Override
	public void getBuyList(VShopListener listener) {

	}

	@Override
	public String getDeviceId_2() {
		return null;
	}

	@Override
	public void pay(double price, String productid, VPayListener listener) {

	}

	@Override
	public boolean isChildMode() {
		return false;
	}

	@Override
	public void setChildMode(boolean bln) {

	}

	@Override
	public void goToShare(String title, String msg, String path, byte[] pix, Runnable onSuc, Runnable onFal) {

	}

	@Override
	public void getLineNumber(Actor dialog) {

	}

	@Override
	public Locale getLocale() {
		return null;
	}

	@Override
	public void Screenshot(VGame g) {

	}

	@Override
	public void createIcon(VGame g, String imagePath) {

	}

	@Override
	public void createScreenshot(VGame g, String imagePath) {

	}

	@Override
	public void editScreenshot(VGame g, String imagePath) {

	}

	@Override
	public void Tost(String msg) {

	}

	@Override
	public String getCountry() {
		return null;
	}

	@Override
	public String getVersionName() {
		return null;
	}

	@Override
	public void closeAd() {

	}

	@Override
	public void getAdDialog() {

	}

	@Override
	public void failLevel(String s) {

	}

	@Override
	public void startLevel(String s) {

	}

	@Override
	public void finishLevel(String s) {

	}

	@Override
	public boolean playVideoAd(VGame g) {
		// Returns the SDK's result directly; the unlock reward itself arrives through the video
		// callback set in initAd.
		return sdk.showRewardAd();
	}

	@Override
	public void getDiaolog(String msg) {

	}

	@Override
	public boolean splashFinished() {
		return false;
	}

	@Override
	public boolean showMode() {
		return false;
	}

	@Override
	public void onBackPressed() {

	}

	@Override
	public Array<Object> intelligentMethod(Object... objs) {
		return null;
	}

	@Override
	public void onIOSPause() {

	}

	@Override
	public void onIOSResume() {

	}

	@Override
	public void setGame(VGame g) {

	}

	@Override
	public void openActivity(Class<?> activityClass, String name, Object obj) {

	}

	@Override
	public void openActivity(Class<?> activityClass, String[] names, Object[] objs) {

	}

	@Override
	public String getCommentKey() {
		return "";
	}

	@Override
	public void sayGood() {

	}
	public boolean isAdOpen() {
		return sdk.isAdOpen();
	}
	@Override
	public void initAd() {
		// Must run before rewarded videos play. The callback logs an unlock event and posts a
		// success toast with runOnUiThread, because a Toast has to be created on the UI thread.
		sdk.initAd();
		sdk.setVideoCallback(() -> {
			sdk.onEvent("unlock");
			runOnUiThread(()->{
				Toast.makeText(this,"恭喜，解锁成功了!",Toast.LENGTH_LONG).show();
			});
		});
	}
	@Override
	public void showBanner() {
		// The banner is shown only when the SDK says ads are open, whereas hideBanner sends
		// HIDE_AD with no check.
		if (isAdOpen())
			mHandler.sendEmptyMessage(SHOW_AD);
	}
	@Override
	public void hideBanner() {
		mHandler.sendEmptyMessage(HIDE_AD);
	}
	@Override
	public void commentNow() {

	}

	@Override
	public void commentLater() {

	}
	@Override
	public boolean isCommentOpen() {
		// True only when SDK.ABTest is the string "1" and ads are open.
		return SDK.ABTest.equals("1") && isAdOpen();
	}
	@Override
	public void esc() {
		sdk.esc();
	}

	@Override
	public void openProtect(String... args) {

	}

	@Override
	public void unProtect(String... args) {

	}

	@Override
	public void openVar3dNet() {

	}
	@Override
	public void create() {

	}
	@Override
	public void rate() {

	}
	@Override
	public void log(String str) {

	}
	@Override
	public void keyDown(int keyCode) {

	}
	@Override
	public void keyUp(int keyCode) {

	}

	/**
	 * Filled by getFontPixmap under the TTF name as given, before any .ttf suffix is added.
	 */
	private HashMap<String, Typeface> fontFaces = new HashMap<String, Typeface>();
	/**
	 * Renders one line of text into an Android bitmap sized to the text. It passes the result to
	 * libGDX by encoding PNG bytes and decoding them into a new Pixmap.
	 */
	@Override
	public Pixmap getFontPixmap(String text, FreePaint paint) {
		Paint mPaint = new Paint();
		// An empty TTF name keeps the default typeface; otherwise the asset is loaded with .ttf
		// appended when missing, so "font" becomes "font.ttf".
		if (!paint.getTTFName().equals("")) {
			Typeface typeface = Typeface.createFromAsset(getAssets(), paint.getTTFName()
					+ (paint.getTTFName().endsWith(".ttf")?"":".ttf"));
			fontFaces.put(paint.getTTFName(), typeface);
			mPaint.setTypeface(typeface);
		}
		mPaint.setAntiAlias(true);
		mPaint.setTextSize(paint.getTextSize());

		FontMetrics fm = mPaint.getFontMetrics();
		int textWidth = (int)mPaint.measureText(text);
		// Ascent is negative, so descent minus ascent gives the full line height.
		int textheight = (int)(fm.descent - fm.ascent);
		// createBitmap rejects a zero width, as with empty text, so a square of the text size is
		// used instead: size 32 gives a 32 x 32 image.
		if(textWidth == 0){
			textWidth = paint.getTextSize();
			textheight = textWidth;
		}

		Bitmap bitmap = Bitmap.createBitmap(textWidth, textheight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		// With a stroke colour, the outline is drawn first in bold fill-and-stroke, and the plain
		// fill is drawn over it afterwards, leaving a border round the glyphs. Underline,
		// strike-through and bold options apply only when there is no stroke.
		if (paint.getStrokeColor() != null) {
			mPaint.setColor(getColor(paint.getStrokeColor()));
			mPaint.setStrokeWidth(paint.getStrokeWidth());
			mPaint.setStyle(Style.FILL_AND_STROKE);
			mPaint.setFakeBoldText(true);
			// Drawing at y = -ascent places the baseline so that the tallest glyphs touch the top
			// edge.
			canvas.drawText(text, 0, -fm.ascent, mPaint);
			mPaint.setFakeBoldText(false);
		} else {
			mPaint.setUnderlineText(paint.getUnderlineText());
			mPaint.setStrikeThruText(paint.getStrikeThruText());
			mPaint.setFakeBoldText(paint.getFakeBoldText());
		}
		// Resetting the stroke width keeps the final fill pass from thickening the glyphs.
		mPaint.setStrokeWidth(0);
		mPaint.setColor(getColor(paint.getColor()));
		canvas.drawText(text, 0 , -fm.ascent, mPaint);
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(CompressFormat.PNG, 100, buf);
		byte[] bits = buf.toByteArray();
		return new Pixmap(bits, 0, bits.length);
	}
	/**
	 * Packs libGDX's 0 to 1 float channels into Android's ARGB int: Color(1, 0.5, 0, 1) gives
	 * alpha 255, red 255, green (int)127.5 = 127 and blue 0, that is 0xFFFF7F00.
	 */
	private int getColor(Color color) {
		return ((int) (color.a * 255f)) << 24 | ((int) (color.r * 255f)) << 16 | ((
				int) (color.g * 255f)) << 8 | ((int) (color.b * 255f));
	}

	@Override
	public void openFullAd() {
		
	}


}
