/*
 * Builds one instrument panel as a scene2d group: a background image, then one Image per texture
 * object in the "image" layer of tmx/instru_bateria.tmx, placed at the object's map coordinates.
 * Objects whose "tecla" property is true get a click listener that plays the sound keyed by the
 * object's name and the tool value, runs a click action and plays a star animation on that image.
 */
package com.zenroro.piano.instruments;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenroro.piano.main.StageInstru;
import com.zenroro.piano.util.BaseUtil;
import com.zenroro.piano.util.Setting;

public class BateriaGroup extends Group {


	/**
	 * Passed with each object's name to playSound to choose which sound is played.
	 */
	public String tool = Setting.bateria;
	private Image bg_selectImg;
	private StageInstru stageInstru;

	public BateriaGroup(StageInstru stageInstru) {
		this.stageInstru = stageInstru;
		init();

	}

	private void init() {
		stageInstru.game.getImage("bigimage/bkg_drum.png").show(this);
		TmxMapLoader loader = new TmxMapLoader();
		TiledMap tiledMap = loader.load("tmx/instru_bateria.tmx");
		for (final MapObject object : tiledMap.getLayers().get("image").getObjects()) {
			if (object instanceof TextureMapObject) {
				TextureMapObject textureObject = (TextureMapObject) object;
				final Image img = new Image(textureObject.getTextureRegion());
				img.setPosition(textureObject.getX(), textureObject.getY());
				img.setOrigin(Align.center);
				addActor(img);
				// A missing "tecla" property reads as false, so such images stay decorative and
				// get no listener.
				if (object.getProperties().get("tecla", false, Boolean.class)) {
					img.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							stageInstru.soundUtil.playSound(object.getName(), tool);
							img.addAction(BaseUtil.createClickAction());
							BaseUtil.playStarAni(stageInstru.game, img, 4);
						}
					});
				}
			}
		}
	}


}
