/*
 * A sound board where each level is a Tiled map whose texture objects become pictures that play a
 * sound when tapped and release a floating note. The level comes from the game's "sound_info" user
 * data (1 when there is none) and selects tmx/sound_<level>.tmx. Everything built from the map
 * lives in contentGroup, so initGame can clear and rebuild it. Layer properties set the picture
 * scale, the sound folder prefix and whether language buttons appear; choosing a language rebuilds
 * the board, and cur_lan becomes part of each sound path.
 */
package com.zenroro.piano.main;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapImageLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenroro.piano.actors.SoundDialog;
import com.zenroro.piano.util.BaseUtil;

import var3d.net.center.VGame;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class StageSound extends BaseStage {
    /**
     * Holds every actor built from the map; the back and sounds buttons sit on the stage outside
     * it and survive rebuilds.
     */
    private Group contentGroup;
    private int level = 1;
    private final String ENG = "ENG";
    private final String ESP = "ESP";
    /**
     * Kept across rebuilds and restarts; it is inserted as a folder name into the sound path when
     * the layer's "switch" property is true.
     */
    private String cur_lan = ENG;
    /**
     * Kept so the next call to initGame can dispose of it.
     */
    private TiledMap map;

    public StageSound(VGame game) {
        super(game);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back closes an open sound dialog and shows the menu stage, otherwise it opens the
        // dialog.
        if (keycode == Input.Keys.BACK) {
            if (game.getDialog2(SoundDialog.class) != null) {
                game.removeTopDialog();
                game.setStage(StageMenu.class);
            } else {
                game.showDialog(SoundDialog.class);
            }
        }
        return super.keyDown(keycode);
    }

    @Override
    public void init() {
        super.init();
        // The group is stage-sized and added before the buttons, so the board draws beneath them.
        contentGroup = (Group) game.getGroup(getWidth(), getHeight()).show(this);
        game.getImage("images/btn_back.png")
                .setOrigin(Align.center)
                .setPosition(50, 485, Align.center)
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        event.getListenerActor().addAction(BaseUtil.createClickAction());
                        game.playSound("sounds/btnDown.mp3");
                        game.showDialog(SoundDialog.class);
                        super.clicked(event, x, y);
                    }
                }).show();

        game.getImage("images/btn_sounds.png").setPosition(884, 480, Align.center).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                event.getListenerActor().addAction(BaseUtil.createClickAction());
                game.playSound("sounds/btnDown.mp3");
                game.showDialog(SoundDialog.class);
            }
        }).setOrigin(Align.center).show();
        initGame();
    }

    private void initGame() {
        game.var3dListener.showBanner();
        contentGroup.clear();
        if (game.getUserData("sound_info") != null)
            level = (int) game.getUserData("sound_info");
        TmxMapLoader mapLoader = new TmxMapLoader();
        // The previous board's map and its textures are released before the next one loads.
        if (map != null) map.dispose();
        // For example, level 3 loads "tmx/sound_3.tmx".
        map = mapLoader.load("tmx/sound_" + level + ".tmx");
        TiledMapImageLayer layer = (TiledMapImageLayer) map.getLayers().get("back");
        // The "back" image layer is added first, so it is the backdrop behind every picture.
        contentGroup.addActor(new Image(layer.getTextureRegion()));

        MapLayer mapLayer = map.getLayers().get("image");
        // Scale that pictures grow to and return to after a tap; 1 when the layer lacks it.
        float scale = mapLayer.getProperties().get("scale", 1f, Float.class);
        // Null when the layer has no "sound" property; the pictures are then shown without
        // animation or tap handling.
        final String sound_file = mapLayer.getProperties().get("sound", String.class);
        final boolean isSwitch = mapLayer.getProperties().get("switch", false, Boolean.class);

        if (isSwitch) {
            final Image selectImage = (Image) game.getImage("images/btn_select_1.png").touchOff()
                    .setVisible(false).show(contentGroup);
            final Image img_eng = (Image) game.getImage("images/btn_ingles.png").setPosition(435, 485, Align.center).setOrigin(Align.center)
                    .addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            cur_lan = ENG;
                            game.playSound("sounds/btnDown.mp3");
                            event.getListenerActor().addAction(BaseUtil.createClickAction());
                            // Rebuilds the whole board so the new language takes effect.
                            initGame();
                        }
                    }).setVisible(false).show(contentGroup);
            final Image img_espanol = (Image) game.getImage("images/btn_espanol.png").setPosition(550, 485, Align.center).setOrigin(Align.center)
                    .addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            cur_lan = ESP;
                            game.playSound("sounds/btnDown.mp3");
                            event.getListenerActor().addAction(BaseUtil.createClickAction());
                            initGame();
                        }
                    }).setVisible(false).show(contentGroup);
            // The selection frame is placed on the button of the language in use.
            if (cur_lan.equals(ESP)) {
                selectImage.setPosition(img_espanol.getX(Align.center), img_espanol.getY(Align.center), Align.center);
            } else {
                selectImage.setPosition(img_eng.getX(Align.center), img_eng.getY(Align.center), Align.center);
            }
        }
        MapObjects objects = mapLayer.getObjects();

        for (MapObject object : objects) {
            if (object instanceof TextureMapObject) {
                TextureMapObject obj = (TextureMapObject) object;
                final Image img = new Image(obj.getTextureRegion());
                img.setPosition(obj.getX(), obj.getY());
                img.setOrigin(Align.center);
                contentGroup.addActor(img);

                if (sound_file != null) {
                    img.setScale(0.1f);
                    // Each picture grows from 0.1 to the layer scale in 1 s, waits 0 to 2 s, then
                    // wobbles forever: a 1 to 2 s pause, +5 and -5 degrees over 0.5 s each, then a
                    // 1 to 4 s pause. The random values are drawn once when the action is built,
                    // so each picture keeps its own rhythm.
                    img.addAction(sequence(Actions.scaleTo(scale, scale, 1f, Interpolation.swing), Actions.delay(MathUtils.random(0, 2f)),
                            Actions.forever(sequence(Actions.delay(MathUtils.random(1f, 2f)), Actions.rotateBy(5f, 0.5f, Interpolation.swing),
                                    Actions.rotateBy(-5f, 0.5f, Interpolation.swing), Actions.delay(MathUtils.random(1f, 4f))))));

                    img.addListener(new ClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            String path;
                            // With sound_file "a/" and an object named "b", this gives
                            // "sound2/a/ESP/b.mp3" when Spanish is chosen, and "sound2/a/b.mp3"
                            // without the switch.
                            if (isSwitch) {
                                path = "sound2/" + sound_file + cur_lan + "/" + object.getName() + ".mp3";
                            } else {
                                path = "sound2/" + sound_file + object.getName() + ".mp3";
                            }
                            game.playSound(path);

                            // One of nine note images (1 to 9 inclusive) appears at half size on
                            // the picture's centre and ignores touch.
                            Image img_note = (Image) game.getImage("images/nota" + MathUtils.random(1, 9) + ".png")
                                    .setPosition(img.getX(Align.center), img.getY(Align.center), Align.center).touchOff().setScale(0.5f).show();
                            // The picture pulses to 0.9 of its scale and back, 0.1 s each way.
                            img.addAction(sequence(Actions.scaleTo(scale * 0.9f, scale * 0.9f, 0.1f), Actions.scaleTo(scale, scale, 0.1f)));
                            // The note drifts 200 up and up to 50 sideways over 0.5 s, then
                            // shrinks over 0.5 s and removes itself.
                            img_note.addAction(sequence(Actions.moveBy(MathUtils.random(-50, 50), 200, 0.5f), Actions.scaleTo(0.05f, 0.05f, 0.5f), Actions.removeActor()));
                        }
                    });
                }
            }
        }
    }

    @Override
    public void reStart() {
        super.reStart();
        initGame();
    }


}
