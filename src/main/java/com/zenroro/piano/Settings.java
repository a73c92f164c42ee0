/*
 * Holds the game's shared constants and wraps a libGDX Preferences store named "piano" for
 * settings, currency, level progress and unlock flags. Every setter writes its key and flushes at
 * once, so each change is saved immediately. The add methods read the stored value and write back
 * the sum. Because prefs is created in a static initializer, Gdx.app must already exist the first
 * time any member of this class is used.
 */
package com.zenroro.piano;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;

public class Settings {


    // Debug选项
    static boolean DEBUG = false;



    public static final int WIDTH = 1136;
    public static final int HEIGHT = 640;


    public static final String SHARED = "share";
    public static Preferences prefs = Gdx.app.getPreferences("piano");

    public static Color bgColor = Color.valueOf("#f080ba");

    public final static Color GREY_COLOR = new Color(0.9f, 0.9f, 0.9f, 1);

    /**
     * GAME_PAUSE, GAME_PASS and GAME_FAIL are distinct powers of two, so they can be combined or
     * tested as bit flags.
     */
    public static final int GAME_PAUSE = 1;
    public static final int GAME_PASS = 2;
    public static final int GAME_FAIL = 4;

    public static final String MUSIC_ON = "music_on";
    public static final String SOUND_ON = "sound_on";

    public static final String ENDLESS_UNLOCK = "endless_unlock";
    public static final String LEVEL = "level";
    public static final String COMMENT = "comment";
    public static final String LEFT_COUNT = "left_count";

    public static final String CHALLENGE_UNLOCK = "challenge_unlock";
    public static final String BURGER = "burger_";
    public static final String CURRENT_LEVEL = "current_level";
    /**
     * Composes to "burger_first_", which shares the BURGER prefix used by the current-level key.
     */
    public static final String FIRST_UNLOCK = BURGER +"first_";

    public static final int GAME1 = 5;
    public static final int GAME2 = 5;
    public static final int GAME3 = 5;
    public static final int GAME4 = 5;

    public static final String SCORE_ENDLESS = "score_endless";
    public static final String SCORE_1min = "score_1min";
    public static final String SCORE_5min= "score_5min";
    public static final String SCORE_10min= "score_10min";

    public static final int[] RewardGolds = {500,1000,1500,2000,2500};
    /**
     * Rows line up with the day ranges in days, and columns with the type index 0 to 3 that
     * getDamonds reads.
     */
    public static final int[][] damonds={{15,30,65,90},{50,70,120,160},{120,160,220,300}};


    public static final int[] piggyTime={0,2,4,6};

    public static final float[] ScoreRate={1f,1.2f,1.5f};

    public static final int[][] days = {{1,3},{4,6},{7,9}};

    /**
     * Clamps day to 9, then finds the days range that contains it. For example, day 5 with type 2
     * falls in the range 4 to 6, which is row 1, and gives 120; day 12 is read as day 9 and gives
     * row 2. Any type above 3, or a day below 1 that matches no range, yields 0.
     */
    public static int getDamonds(int day,int type) {
        if (type>3) return 0 ;
        if (day>=9) day=9;
        for (int i = 0; i < days.length; i++) {
            if (day>=days[i][0]&&day<=days[i][1]) return damonds[i][type];
        }
        return 0;
    }

    public static final String HAS_BUY = "has_buy";

    public static final String FIRST_LOGIN ="first_login";
    public static final String LAST_LOGIN_TIME ="last_login_time";
    public static final String Default_Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890";

    public static final String CONTINUE_LOGIN_DAYS="CONTINUE_LOGIN_DAYS";

    public static final String LAST_REWARD_NUM="LAST_REWARD_NUM";

    public static final float[] starNumRate={1f,1.5f,2.2f};


    public static final int hpNeedTimes=900;
    public static final String GOLD = "gold";
    public static final String DIAMOND = "diamond";

    public static final String GoldShopWindow = "Gold_Shop";
    public static final String DiamondShopWindow = "Diamond_Shop";

    public static final int max_level=80;


    public static boolean isUnlock(){
        // Stored under the literal key "mode3", which unlockMode sets to true; no shown method
        // sets it back to false.
        return prefs.getBoolean("mode3",false);
    }

    public static void unlockMode(){
        prefs.putBoolean("mode3",true).flush();
    }


    /**
     * Sound and music both default to on when their key has never been written.
     */
    public static boolean getSound() {
        return prefs.getBoolean(SOUND_ON, true);
    }

    public static void setSound(boolean sound) {
        prefs.putBoolean(SOUND_ON, sound).flush();
    }

    public static boolean getMusic() {
        return prefs.getBoolean(MUSIC_ON, true);
    }

    public static void setMusic(boolean music) {
        prefs.putBoolean(MUSIC_ON, music).flush();
    }

    public static int getGold(){
        return prefs.getInteger(GOLD,0);
    }

    public static int getDiamond(){
        return prefs.getInteger(DIAMOND,0);
    }

    public static void setGold(int gold){
        prefs.putInteger(GOLD,gold).flush();
    }

    public static boolean isFirstLevel(){
        return prefs.getBoolean("guide_first_level",true);
    }

    public static void setFirstLevel(boolean firstLevel){
        prefs.putBoolean("guide_first_level",firstLevel).flush();
    }

    public static void addGold(int gold){
        // Reads the current total and stores the sum, so a negative argument lowers the balance.
        prefs.putInteger(GOLD,gold+getGold()).flush();
    }

    public static void setDiamond(int diamond){
        prefs.putInteger(DIAMOND,diamond).flush();
    }

    public static void addDiamond(int diamond){
        prefs.putInteger(DIAMOND,diamond+getDiamond()).flush();
    }

    public static int getCurrentLevel() {
        if(DEBUG) return max_level;
        // The stored key is "burger_current_level"; a fresh install starts at level 0.
        return prefs.getInteger(BURGER + CURRENT_LEVEL,0);
    }

    public static void setCurrentLevel(int level) {
        prefs.putInteger(BURGER + CURRENT_LEVEL,level).flush();
    }



    public static int getLevelStar(int level) {
        // Each level's stars live under their own key, "levelstar_" followed by the level number,
        // and read as 0 until set.
        return prefs.getInteger("levelstar_"+level,0);
    }

    public static void setLevelStar(int level, int star) {
        prefs.putInteger("levelstar_"+level,star).flush();
    }

    public static void setLevelExpense(int level, int expense) {
        prefs.putInteger("levelexpense_"+level,expense).flush();
    }

    public static void setLevelFee(int level, int fee) {
        prefs.putInteger("levelfee_"+level,fee).flush();
    }


    public static int getMaxLevel() {
        return max_level;
    }

}
