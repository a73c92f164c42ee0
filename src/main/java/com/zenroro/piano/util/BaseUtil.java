/*
 * Static helpers for the note game. They map solfège note names and numbers to colours and sound
 * names, build short scene2d animations for taps and stars, and load song JSON from internal
 * files. Note names link the helpers: getTeclaNameByNum yields names that the colour lookups and
 * getTeclaName accept.
 */
package com.zenroro.piano.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.zenroro.piano.actors.EffectActor;
import com.zenroro.piano.main.BaseStage;

import var3d.net.center.VGame;

public class BaseUtil {
	/**
	 * Colours are RGBA8888 hex. A name outside do to si and do2 returns the shared Color.WHITE
	 * constant itself, and a null name throws on equals.
	 */
	public static Color getColorByName(String name) {
		Color color = Color.WHITE;
		if (name.equals("do")) {
			color = new Color(0xB32E41FF);
		} else if (name.equals("re") ) {
			color = new Color(0xD85704FF);
		} else if (name.equals("mi")) {
			color = new Color(0xFBA60FFF);
		} else if (name.equals("fa")) {
			color = new Color(0x44BB00FF);
		} else if (name.equals("so")) {
			color = new Color(0x009B00FF);
		} else if (name.equals("la")) {
			color = new Color(0x0697C3FF);
		} else if (name.equals("si")) {
			color = new Color(0x247AC3FF);
		} else if (name.equals("do2")) {
			color = new Color(0x864AA0FF);
		}
		return color;
	}
	/**
	 * A second palette for the same eight names, with the same white fallback.
	 */
	public static Color getColor2ByName(String name) {
		Color color = Color.WHITE;
		if (name.equals("do")) {
			color = new Color(0x760000FF);
		} else if (name.equals("re") ) {
			color = new Color(0xBE3D03FF);
		} else if (name.equals("mi")) {
			color = new Color(0x6100C6FF);
			
		} else if (name.equals("fa")) {
			color = new Color(0x025800FF);
		} else if (name.equals("so")) {
			color = new Color(0x006F89FF);
		} else if (name.equals("la")) {
			color = new Color(0x516B00FF);
		} else if (name.equals("si")) {
			color = new Color(0xA60054FF);
		} else if (name.equals("do2")) {
			color = new Color(0x604226FF);
		}
		return color;
	}
	public static Action createClickAction() {
		// Shrinks to 90% over 0.1 s and returns over 0.1 s, 0.2 s in total.
		return Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f), Actions.scaleTo(1,1,0.1f));
	}
	/**
	 * Maps so to sol and do2 to do; every other name passes through unchanged.
	 */
	public static String getTeclaName(String name) {
		if (name.equals("so")) {
			name = "sol";
		} else if (name.equals("do2")) {
			name ="do";
		} 
		return name;
		
	}
	/**
	 * The actor must already have a parent, because the effect is added beside it at its centre.
	 * once runs one second later from the stage root, whether or not the particles have finished.
	 */
	public static void playStarParticle(BaseStage stage, Actor actor, Runnable once) {
		EffectActor particleActor = new EffectActor(stage.game.getParticleEffect("particle/star.p"));
		actor.getParent().addActor(particleActor);
		particleActor.play(actor.getX(Align.center), actor.getY(Align.center));
		if (once != null) {
			stage.getRoot().addAction(Actions.delay(1f,Actions.run(once)));
		}
	}
	public static JsonValue loadSong(String name) {
		return new JsonReader().parse(Gdx.files.internal("songs/"+name));
		
	}
	/**
	 * Each of num stars starts within 50 px of the actor's centre at scale 0.2 with touch off.
	 * Over 0.5 s it grows to 1.5, fades, spins 90 to 180 degrees and drifts up to 100 px, then
	 * removes itself. A num of 0 or less adds no stars.
	 */
	public static void playStarAni(VGame game, Actor actor, int num) {
		for (int i = 0 ; i < num ; i ++) {
			Image image = (Image) game.getImage("images/yellowstar.png")
					.setPosition(actor.getX(Align.center) + MathUtils.random(-50, 50), actor.getY(Align.center) + MathUtils.random(-50, 50), Align.center)
					.setOrigin(Align.center)
					.setScale(0.2f)
					.touchOff()
					.show(actor.getParent());
			image.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 0.5f), Actions.fadeOut(0.5f),
						Actions.rotateBy(MathUtils.random(90, 180), 0.5f),
						Actions.moveBy(MathUtils.random(-100, 100), MathUtils.random(-100, 100), 0.5f)), Actions.removeActor()));
		}
		
	}
	/**
	 * Numbers 1 to 8 give do to do2; any other number gives an empty string.
	 */
	public static String getTeclaNameByNum(int num) {
		String name = "";
		switch(num) {
		case 1:
			name = "do";
			break;
		case 2:
			name = "re";
			break;
		case 3:
			name = "mi";
			break;
		case 4:
			name = "fa";
			break;
		case 5:
			name = "so";
			break;
		case 6:
			name = "la";
			break;
		case 7:
			name = "si";
			break;
		case 8:
			name = "do2";
			break;
		}
		return name;
	}
}
