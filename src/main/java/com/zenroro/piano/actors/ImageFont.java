/*
 * Draws a string of characters as images cut from one horizontal strip of glyphs, one cell per
 * character. setText stores the text and resizes the group to fit it, and draw maps each character
 * to a strip cell through getIndex.
 */
package com.zenroro.piano.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ImageFont extends Group{

    private String num = "";
    private TextureRegion[] texs;
    private float fontWidth,fontHeight;
    float scale;

    public ImageFont(TextureRegion number) {
        this(number,10,1f);
    }

    public ImageFont(TextureRegion number, float scale) {
        this(number,10,scale);
    }

    public ImageFont(TextureRegion number, int count) {
        this(number,count,1f);
    }

    public ImageFont(TextureRegion number, int count, float scale){
        // The strip is split into count equal cells by integer division, so a 220-pixel strip with
        // count 11 yields 20-pixel glyphs; only the first row is kept.
        texs = number.split(number.getRegionWidth()/count, number.getRegionHeight())[0];
        fontWidth = texs[0].getRegionWidth();
        fontHeight = texs[0].getRegionHeight();
        this.scale = scale;
        setSize(fontWidth * scale, fontHeight);
    }

    public void setText(String num){
        this.num = num;
        setSize(fontWidth * num.length() * scale, fontHeight);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        for (int i = 0; i < num.length(); ++i) {
            // Glyphs advance by the scaled width but are drawn at their unscaled size.
            batch.draw(texs[getIndex(num.substring(i,i+1))],  getX() + i * fontWidth * scale, getY(), fontWidth, fontHeight);
        }

    }


    public int getIndex(String strChar){
        int asc = getAsc(strChar);
        // Digits map to cells 0 to 9, and ':', 'x', '/', '-' and 's' map to cells 10 to 14. For
        // example, the ":" that PMGroup shows for the answer 10 picks cell 10. Any other character
        // falls back to cell 0.
        if(asc >= 48 && asc <= 57){
            return asc - 48;
        }else if(asc == 58){
            return 10;
        }else if(asc == 120){
            return 11;
        }else if(asc == 47){
            return 12;
        }else if(asc == 45){
            return 13;
        }else if(asc == 115){
            return 14;
        }else{
            return 0;
        }
    }
    /**
     * 获取字符串第一个字符的ASCII码
     * @param str
     * @return
     */
    public static int getAsc(String str){
        byte[] bs = str.getBytes();
        return bs[0];
    }

    /**
     *
     * @param asc
     * @return 指定ASCII码,返回该ASCII码对应的字符
     */
    public static char backchar(int asc){
        return (char)asc;
    }

}
