/*
 * Builds the xylophone panel from tmx/instru_xylopho.tmx: each texture object in the "image" layer
 * becomes an Image inside a group of the image's size, placed at the object's map position.
 * Objects whose "tecla" property is true get a colored label and an enter/exit listener on the
 * group. The listener plays the sound named by the object with the tool value and shows a pressed
 * look until the pointer leaves.
 */
package com.zenroro.piano.instruments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zenroro.piano.main.StageInstru;
import com.zenroro.piano.util.BaseUtil;
import com.zenroro.piano.util.Setting;

public class XylophonoGroup extends Group {
	public String tool = Setting.xilofono;
	private Image bg_selectImg;
	private StageInstru stageInstru;

	public XylophonoGroup(StageInstru stageInstru) {
		this.stageInstru = stageInstru;
		init();
	}

	private void init() {
		stageInstru.game.getImage("bigimage/bkg_xylophonold.png").show(this);
		TmxMapLoader loader = new TmxMapLoader();
		TiledMap tiledMap = loader.load("tmx/instru_xylopho.tmx");
		for (final MapObject mapObject : tiledMap.getLayers().get("image").getObjects()) {
			if (mapObject instanceof TextureMapObject) {
				TextureMapObject textureObject = (TextureMapObject) mapObject;
				final Image img = new Image(textureObject.getTextureRegion());
				img.setOrigin(Align.center);
				// The group's bounds equal the image's preferred size, so the listener fires only
				// while the pointer is over the bar picture.
				final Group group = (Group) stageInstru.game.getGroup(img.getPrefWidth(), img.getPrefHeight())
						.setPosition(textureObject.getX(), textureObject.getY())
						.show(this);
				group.addActor(img);

				if (mapObject.getProperties().get("tecla", false, Boolean.class)) {
					String s = BaseUtil.getTeclaName(mapObject.getName());
					// Label centred 5 units left of and 5 above the image centre, and colored by
					// the object's name.
					Label label = (Label) stageInstru.game.getLabel(s.toUpperCase(), "main_font")
							.setPosition(img.getX(Align.center) - 5, img.getY(Align.center) + 5, Align.center)
							.touchOff()
							.setOrigin(Align.center)
							.setColor(BaseUtil.getColorByName(mapObject.getName()))
							.show(group);
					label.setAlignment(Align.center);
					// isDown makes each enter play once and each exit restore once, so repeated
					// enters with no exit between them play nothing.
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

						// Pressed look of 0.9 scale and gray tint; up() puts back scale 1 and
						// white.
						private void down() {
							stageInstru.soundUtil.playSound(mapObject.getName(), tool);
							img.setScale(0.9f);
							img.setColor(Color.GRAY);
						}

						private void up() {
							img.setColor(Color.WHITE);
							img.setScale(1f);
						}
					});

				}
			}
		}

	}

}
