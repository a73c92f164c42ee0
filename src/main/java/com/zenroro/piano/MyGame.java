/*
 * Sets the game size to 960 by 540, registers two free-type bitmap fonts under the names
 * "main_font" and "song_font", and then opens the menu stage.
 */
package com.zenroro.piano;

import com.zenroro.piano.main.StageMenu;

import var3d.net.center.VGame;
import var3d.net.center.VListener;
import var3d.net.center.freefont.FreeBitmapFont;
import var3d.net.center.freefont.FreePaint;

public class MyGame extends VGame {

    public MyGame(VListener listener) {
        super(listener);
        setSize(960, 540);
    }

    @Override
    public void init () {
        // 设置字体
        FreePaint paint = new FreePaint("font/GrilledCheese.ttf", 24);
        FreePaint songPaint = new FreePaint("font/siyuan.ttf", 28);
        FreeBitmapFont font = new FreeBitmapFont(this, paint);
        FreeBitmapFont songFont = new FreeBitmapFont(this, songPaint);
        setFont("main_font", font);
        setFont("song_font", songFont);

        // The fonts are registered first so they already exist when the menu stage is built.
        setStage(StageMenu.class);

    }

}
