package com.zenroro.piano.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.zenroro.piano.util.BaseUtil;

import var3d.net.center.VGame;

/**
 * The song screen's train. It throws the note of the key to press next from its chimney.
 */
public class TrenActor extends Group {

	public Image notaImg;

	public TrenActor(VGame game) {
		Image tren = (Image) game.getImage("images/tren.png").show(this);
		// Sized by its picture, so moveToAligned places the whole train.
		setSize(tren.getWidth(), tren.getHeight());
		setTouchable(Touchable.disabled);
		notaImg = (Image) game.getImage("images/nota1.png").setOrigin(Align.center).setVisible(false).show(this);
	}

	/**
	 * Sound 1..8 is the key do..do2: the note takes that key's colour and rises from the chimney.
	 */
	public void throwOneNota(int sound) {
		notaImg.clearActions();
		notaImg.setColor(BaseUtil.getColorByName(BaseUtil.getTeclaNameByNum(sound)));
		notaImg.setPosition(getWidth() * 0.75f, getHeight() * 0.7f, Align.center);
		notaImg.setScale(0.3f);
		notaImg.setVisible(true);
		notaImg.addAction(Actions.parallel(Actions.moveBy(-20, 80, 0.5f), Actions.scaleTo(1, 1, 0.5f)));
	}
}
