/*
 * Declares the calls only, with no default bodies, so a class that implements it must supply every
 * one of them.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.Locale;

import var3d.net.center.freefont.FreePaint;

/**
 * Replacement for the framework's platform interface, which can't be had: what the game asks of
 * the platform (ads, events, pages, text drawing). MainActivity implements it.
 */
public interface VListener {
    void gamePause(int to, String mess);

    void openAd(int type);

    void showPrivacy(int i);

    void openAd(String url);

    void openAdbig(int type);

    void edit(VStage stage);

    void saveUI(VStage stage);

    void universalMethod(Object... objs);

    Array<Object> signUp(Object... objs);

    void updataScore(String name, int score);

    void getTopList();

    void openAppShop(String pkg);

    void editLanguage(VGame g, String textName);

    String getString(String txt);

    void signUp(String user, String pass);

    void getBuyList(VShopListener listener);

    String getDeviceId_2();

    void pay(double price, String productid, VPayListener listener);

    boolean isChildMode();

    void setChildMode(boolean bln);

    void goToShare(String title, String msg, String path, byte[] pix, Runnable onSuc, Runnable onFal);

    void getLineNumber(Actor dialog);

    Locale getLocale();

    void Screenshot(VGame g);

    void createIcon(VGame g, String imagePath);

    void createScreenshot(VGame g, String imagePath);

    void editScreenshot(VGame g, String imagePath);

    void Tost(String msg);

    String getCountry();

    String getVersionName();

    void closeAd();

    void getAdDialog();

    void failLevel(String s);

    void startLevel(String s);

    void finishLevel(String s);

    boolean playVideoAd(VGame g);

    void getDiaolog(String msg);

    boolean splashFinished();

    boolean showMode();

    void onBackPressed();

    Array<Object> intelligentMethod(Object... objs);

    void onIOSPause();

    void onIOSResume();

    void setGame(VGame g);

    void openActivity(Class<?> activityClass, String name, Object obj);

    void openActivity(Class<?> activityClass, String[] names, Object[] objs);

    String getCommentKey();

    void sayGood();

    void initAd();

    void showBanner();

    void hideBanner();

    void commentNow();

    void commentLater();

    boolean isCommentOpen();

    void esc();

    void openProtect(String... args);

    void unProtect(String... args);

    void openVar3dNet();

    void create();

    void rate();

    void log(String str);

    void keyDown(int keyCode);

    void keyUp(int keyCode);

    Pixmap getFontPixmap(String text, FreePaint paint);

    void openFullAd();
}
