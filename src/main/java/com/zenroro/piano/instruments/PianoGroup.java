/*
 * Builds the piano panel from tmx/instru_piano.tmx, wrapping each texture object of its "image"
 * layer in a group sized to the image. Objects with "tecla" true become keys with a label and an
 * enter/exit listener that plays a sound, spawns floating notes through playNota and shows a
 * pressed look. Objects with "ritmos" true become buttons that share one selection highlight, held
 * in bg_selectImg, and start or stop music. After the loop, playTeclaAni drops every key and its
 * label into place.
 */
package com.zenroro.piano.instruments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenroro.piano.main.StageInstru;
import com.zenroro.piano.util.BaseUtil;
import com.zenroro.piano.util.Setting;

/**
 * 钢琴.
 */
public class PianoGroup extends Group {

	public String tool = Setting.piano;
	/**
	 * The highlight currently shown; only one ritmos highlight stays visible, because each click
	 * hides this one before replacing it.
	 */
	private Image bg_selectImg;
	/**
	 * Keys collected by init in map order, for playTeclaAni to animate.
	 */
	private Array<Image> teclaImgs = new Array<>();
	private StageInstru stageInstru;

	public PianoGroup(StageInstru stageInstru) {
		this.stageInstru = stageInstru;
		init();

	}

	private void init() {
		stageInstru.game.getImage("bigimage/bkg_piano.png").show(this);
		TmxMapLoader loader = new TmxMapLoader();
		TiledMap tmxMap = loader.load("tmx/instru_piano.tmx");
		for (final MapObject mapObject : tmxMap.getLayers().get("image").getObjects()) {
			if (mapObject instanceof TextureMapObject) {
				TextureMapObject textureObject = (TextureMapObject) mapObject;
				final Image img = new Image(textureObject.getTextureRegion());
				img.setOrigin(Align.center);
				Group group = (Group) stageInstru.game.getGroup(img.getPrefWidth(), img.getPrefHeight())
						.setPosition(textureObject.getX(), textureObject.getY())
						.show(this);
				group.addActor(img);
				if (mapObject.getProperties().get("tecla", false, Boolean.class)) {
					String s = BaseUtil.getTeclaName(mapObject.getName());
					teclaImgs.add(img);
					// Label centred horizontally on the key, 60 units above the key's bottom edge,
					// and colored by the object's name.
					Label label = (Label) stageInstru.game.getLabel(s.toUpperCase(), "main_font")
							.setPosition(img.getX(Align.center), img.getY(Align.bottom) + 60, Align.center)
							.touchOff()
							.setOrigin(Align.center)
							.setColor(BaseUtil.getColorByName(mapObject.getName()))
							.show(group);
					// Links the label to its key so that playTeclaAni can move both together.
					img.setUserObject(label);
					label.setAlignment(Align.center);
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

						// Each entry plays the sound and spawns notes once, because isDown blocks
						// repeats until exit; up() restores scale 1 and white.
						private void down() {
							stageInstru.soundUtil.playSound(mapObject.getName(), Setting.piano);
							playNota();
							img.setScale(0.9f);
							img.setColor(Color.GRAY);
						}

						private void up() {
							img.setColor(Color.WHITE);
							img.setScale(1f);
						}
					});
				} else if (mapObject.getProperties().get("ritmos", false, Boolean.class)) {
					final Image selectImage = (Image) stageInstru.game.getImage("images/btn_ritmo_select.png")
							.setPosition(img.getX(Align.center), img.getY(Align.center), Align.center)
							.setVisible(false)
							.touchOff()
							.show(group);
					// selectImage was added after img, so giving it img's index moves it just
					// below img, and the highlight draws behind the button.
					selectImage.setZIndex(img.getZIndex());
					// The first ritmos object in map order starts out selected and shown.
					if (bg_selectImg == null) {
						bg_selectImg = selectImage;
						selectImage.setVisible(true);
					}
					img.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							if (bg_selectImg != null) {
								bg_selectImg.setVisible(false);
							}
							// The name "r_off" stops the music; any other name plays
							// music/ritmos/<name>.mp3, so a button named abc plays
							// music/ritmos/abc.mp3.
							if (mapObject.getName().equals("r_off")) {
								stageInstru.game.stopMusic();
							} else {
								stageInstru.game.playMusic("music/ritmos/" + mapObject.getName() + ".mp3");
							}
							bg_selectImg = selectImage;
							bg_selectImg.setVisible(true);
							img.addAction(BaseUtil.createClickAction());
							super.clicked(event, x, y);
						}
					});
				}
			}
		}
		playTeclaAni();
	}

	private void playTeclaAni() {
		for (Image img : teclaImgs) {
			// Each key jumps 50 units up, then eases back down over 0.5 s with swingOut: a key at
			// y=120 goes to 170 and settles at 120, overshooting a little on the way.
			img.setY(img.getY() + 50);
			img.addAction(Actions.moveBy(0, -50, 0.5f, Interpolation.swingOut));
			if (img.getUserObject() != null) {
				Actor actor = (Actor) img.getUserObject();
				actor.setY(actor.getY() + 50);
				actor.addAction(Actions.moveBy(0, -50, 0.5f, Interpolation.swingOut));
			}
		}
	}

	/**
	 * Shows one of nota1 to nota9 twice, centred at (100,300) and (850,300). Each copy rises 100
	 * units with a random sideways shift of -10 to 10, shrinks to 0.2 and spins 90 to 145 degrees
	 * over 0.5 s. It then sinks 10 while fading for 0.2 s and removes itself, 0.7 s in all. Each
	 * copy gets its own sequence and its own random values.
	 */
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
