/*
 * Builds a panel from tmx/instru_flauta.tmx: each texture object in the "image" layer becomes an
 * Image wrapped in its own group, sized to the image and placed at the object's map position. For
 * objects whose "tecla" property is true, the image is shrunk and labelled with the uppercased
 * result of getTeclaName. Its group gets an enter/exit listener that plays the object's sound and
 * dims and shrinks the image until the pointer leaves.
 */
package com.zenroro.piano.instruments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenroro.piano.main.StageInstru;
import com.zenroro.piano.util.BaseUtil;
import com.zenroro.piano.util.Setting;

public class FlautaGroup extends Group {
	/**
	 * Sent with the object's name to playSound in down().
	 */
	public String tool = Setting.flauta;
	private Image bg_selectImg;
	private StageInstru stageInstru;

	public FlautaGroup(StageInstru stageInstru) {
		this.stageInstru = stageInstru;
		init();
	}

	private void init() {
		stageInstru.game.getImage("bigimage/bkg_flute.png").show(this);
		TmxMapLoader loader = new TmxMapLoader();
		TiledMap tiledMap = loader.load("tmx/instru_flauta.tmx");
		for (final MapObject object : tiledMap.getLayers().get("image").getObjects()) {
			if (object instanceof TextureMapObject) {
				TextureMapObject textureObject = (TextureMapObject) object;
				final Image img = new Image(textureObject.getTextureRegion());
				img.setOrigin(Align.center);
				// The wrapper group takes the image's own size, so its bounds, which the listener
				// below reacts to, match the picture; the image sits at the group's origin.
				final Group group = (Group) stageInstru.game.getGroup(img.getPrefWidth(), img.getPrefHeight())
						.setPosition(textureObject.getX(), textureObject.getY()).show(this);
				group.addActor(img);
				if (object.getProperties().get("tecla", false, Boolean.class)) {
					String s = BaseUtil.getTeclaName(object.getName());
					// Resting scale for these images; up() restores exactly 0.6, so changing it
					// here means changing up() too.
					img.setScale(0.6f);
					// Centred 5 units left of and below the image centre, scaled 0.6 about its own
					// centre, with a color chosen from the object's name.
					Label label = (Label) stageInstru.game.getLabel(s.toUpperCase(), "main_font")
							.setPosition(img.getX(Align.center) - 5, img.getY(Align.center) - 5, Align.center)
							.touchOff().setScale(0.6f).setOrigin(Align.center).setColor(BaseUtil.getColor2ByName(object.getName()))
							.show(group);
					label.setAlignment(Align.center);
					label.setFontScale(0.8f);
					// Reacts to the pointer crossing the group's bounds rather than to clicks;
					// isDown keeps a second enter from replaying the sound before an exit, and an
					// exit with no prior enter does nothing.
					group.addListener(new InputListener() {
						private boolean isDown = false;
						@Override
						public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
							super.enter(event, x, y, pointer, fromActor);
							if (!isDown) {
								down();
								isDown = true;
							}

						}

						@Override
						public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
							super.exit(event, x, y, pointer, toActor);
							if (isDown) {
								up();
								isDown = false;
							}
						}

						private void down() {
							stageInstru.soundUtil.playSound(object.getName(), tool);
							// Pressed look of 0.5 scale and gray tint, which up() reverts.
							img.setScale(0.5f);
							img.setColor(Color.GRAY);
						}

						private void up() {
							img.setColor(Color.WHITE);
							img.setScale(0.6f);
						}
					});

				}
			}
		}

	}

	private void playNota() {
		String path = "images/nota" + MathUtils.random(1, 9) + ".png";
		final Image n1 = (Image) stageInstru.game.getImage(path).setPosition(100, 300, Align.center).setOrigin(Align.center).show(this);
		final Image n2 = (Image) stageInstru.game.getImage(path).setPosition(850, 300, Align.center).setOrigin(Align.center).show(this);
		SequenceAction s1 = Actions.sequence(
				Actions.parallel(
						Actions.moveBy(MathUtils.random(-10, 10), 100, 0.5f),
						Actions.scaleTo(0.2f, 0.2f, 0.5f),
						Actions.rotateBy(MathUtils.random(90f, 145f), 0.5f)
				),
				Actions.parallel(Actions.moveBy(0, -10, 0.2f), Actions.fadeOut(0.2f)),
				Actions.removeActor()
		);
		SequenceAction s2 = Actions.sequence(
				Actions.parallel(
						Actions.moveBy(MathUtils.random(-10, 10), 100, 0.5f),
						Actions.scaleTo(0.2f, 0.2f, 0.5f),
						Actions.rotateBy(MathUtils.random(90f, 145f), 0.5f)
				),
				Actions.parallel(Actions.moveBy(0, -10, 0.2f), Actions.fadeOut(0.2f)),
				Actions.removeActor()
		);
		n1.addAction(s1);
		n2.addAction(s2);
	}

}
