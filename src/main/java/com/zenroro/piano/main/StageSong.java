/*
 * A song-lesson screen where keys built from a Tiled map are played by moving a pointer into them,
 * and the player must hit the song's notes in order. A song is a JSON list of steps, each with a
 * "sound" (1-based key index, 0 for a rest) and a "time". cur_song_idx walks that list as one
 * cursor shared by manual play, auto play and the key highlight. initSong loads a song,
 * playTrainStartAni slides the train in, and playNextTeclaAni then flashes the next key; each
 * correct key moves the cursor on until win runs. Auto play chains delayed actions on the root
 * that press each key itself, and StopAutoPlay cancels them and rewinds.
 */
package com.zenroro.piano.main;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.zenroro.piano.Settings;
import com.zenroro.piano.actors.EffectActor;
import com.zenroro.piano.actors.SongDialog;
import com.zenroro.piano.actors.TrenActor;
import com.zenroro.piano.util.BaseUtil;
import com.zenroro.piano.util.Setting;
import com.zenroro.piano.util.SoundUtil;

import var3d.net.center.VGame;
import var3d.net.center.VLabel;

public class StageSong extends BaseStage {
    private TrenActor trenActor;
    private VLabel label_song;
    /**
     * select_img is the invisible highlight that blinks over the key to press next; selectImg is
     * the frame behind the chosen instrument button.
     */
    private Image selectImg, select_img, autoPlayImg, pianoImg;
    /**
     * songJson is the parsed step list, and cur_song_idx is the current step node inside it, moved
     * forward with next().
     */
    private JsonValue songJson, song_infoJson, cur_song_idx;
    private SoundUtil soundUtil;
    /**
     * Instrument name passed to soundUtil with each key name; it is compared against each tool
     * button's user object.
     */
    private String cur_tool = Setting.piano;
    private boolean isAutoPlayIng = false;
    /**
     * Key images in map object order, so a step's sound number n selects element n - 1.
     */
    private Array<Image> teclaImg = new Array<>();
    /**
     * Seconds per unit of a step's "time"; initSong replaces it with the song's step_time.
     */
    private float one_step = 0.4f;
    /**
     * While true, entering a key does nothing; it covers the time from win until the song reloads.
     */
    boolean isFinish = false;

    public StageSong(VGame game) {
        super(game);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back toggles the song dialog: if it is already open it is closed and the menu stage is
        // shown, otherwise it is opened.
        if (keycode == Input.Keys.BACK) {
            if (game.getDialog2(SongDialog.class) != null) {
                game.removeTopDialog();
                game.setStage(StageMenu.class);
            } else {
                game.showDialog(SongDialog.class);
            }
        }
        return super.keyDown(keycode);
    }

    @Override
    public void init() {
        super.init();
        // initTmx runs before any button is created, so the keys and the highlight are drawn
        // beneath the buttons.
        setBackground("bigimage/bkg_songs.png");
        soundUtil = new SoundUtil(game);
        initTmx();
        game.getImage("images/btn_back.png")
                .setOrigin(Align.center)
                .setPosition(50, 490, Align.center)
                .addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        game.playSound("sounds/btnDown.mp3");
                        event.getListenerActor().addAction(BaseUtil.createClickAction());
                        game.showDialog(SongDialog.class);
                        // Clearing the flag makes the next pending auto-play step return at its
                        // first check, so playback halts without removing the scheduled actions.
                        isAutoPlayIng = false;
                        super.clicked(event, x, y);
                    }
                }).show();


        selectImg = (Image) game.getImage("images/btn_tool_select.png").show();
        ClickListener toolListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Actor listener_actor = event.getListenerActor();
                // Only the instrument buttons carry a user object; anything else is ignored.
                if (listener_actor.getUserObject() == null) return;
                String tool = (String) listener_actor.getUserObject();
                // Choosing the instrument already in use plays no sound and shows no particles.
                if (tool.equals(cur_tool)) return;
                cur_tool = tool;
                // The chosen button is raised above the selection frame, so the frame appears
                // behind it.
                listener_actor.setZIndex(selectImg.getZIndex() + 1);
                selectImg.setPosition(listener_actor.getX(Align.center), listener_actor.getY(Align.center), Align.center);
                BaseUtil.playStarParticle(StageSong.this, listener_actor, null);
                game.playSound("sounds/tap2.mp3");
            }
        };
        // The user object is the instrument name that the tool listener stores in cur_tool.
        pianoImg = (Image) game.getImage("images/btn_piano.png").setPosition(315 + 170, 480, Align.center).setUserObject(Setting.piano)
                .addListener(toolListener)
                .setOrigin(Align.center).show();
        game.getImage("images/btn_xylophono.png").setPosition(315 + 300, 480, Align.center).setUserObject(Setting.xilofono).setOrigin(Align.center)
                .addListener(toolListener).show();
        game.getImage("images/btn_guitarra.png").setPosition(315 + 435, 480, Align.center).setOrigin(Align.center).setUserObject(Setting.guitarra)
                .addListener(toolListener).show();
        game.getImage("images/btn_flute.png").setPosition(315 + 570, 480, Align.center).setUserObject(Setting.flauta)
                .addListener(toolListener)
                .setOrigin(Align.center).show();

        game.getImage("images/btn_songs.png").setPosition(185, 480, Align.center).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                event.getListenerActor().addAction(BaseUtil.createClickAction());
                game.playSound("sounds/btnDown.mp3");
                game.showDialog(SongDialog.class);
                // Rewinds the cursor and re-highlights the first key, so the song starts again
                // from its first step.
                StopAutoPlay();
            }
        }).setOrigin(Align.center).show();

        autoPlayImg = (Image) game.getImage("images/btn_play.png").setPosition(340, 485, Align.center).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                autoPlayImg.addAction(BaseUtil.createClickAction());
                // Toggles auto play; the button image shows stop while playing and play while
                // idle.
                if (isAutoPlayIng) {
                    isAutoPlayIng = false;
                    autoPlayImg.setDrawable(game.getDrawable("images/btn_play.png"));
                    StopAutoPlay();
                } else {
                    isAutoPlayIng = true;
                    autoPlayImg.setDrawable(game.getDrawable("images/btn_stop.png"));
                    // Auto play always starts from the first step, not from where the player
                    // stopped.
                    cur_song_idx = songJson.child();
                    StartAutoPlay();
                    // The train's note is hidden during auto play; StopAutoPlay shows it again.
                    trenActor.notaImg.setVisible(false);
                }
            }
        }).setOrigin(Align.center).show();

        label_song = (VLabel) game.getLabel("伦敦桥", "song_font").setOrigin(Align.center).show();
        label_song.setAlignment(Align.center);
        label_song.setColor(new Color(0x009b00ff));
        label_song.setPosition(getWidth() / 2, getHeight() / 2 - 40, Align.center);


        addActor(trenActor = new TrenActor(game));
        initGame();
    }

    /**
     * Presses the key for the current step, then schedules itself after one_step * time seconds
     * with the cursor moved on. For example, step_time 0.4 and a step time of 2 wait 0.8 s. When
     * the cursor passes the last step it resets the button and rewinds through StopAutoPlay.
     */
    private void StartAutoPlay() {
        if (!isAutoPlayIng) return;
        if (cur_song_idx == null) {
            isAutoPlayIng = false;
            StopAutoPlay();
            autoPlayImg.setDrawable(game.getDrawable("images/btn_play.png"));
            return;
        }
        int sound = cur_song_idx.getInt("sound");
        // A rest (sound 0) presses no key but still takes up its time.
        if (sound > 0)
            touchOneTecla(teclaImg.get(sound - 1));
        // The chain is placed on the root, so the root's clearActions in StopAutoPlay cancels it.
        getRoot().addAction(Actions.delay(one_step * cur_song_idx.getFloat("time"), Actions.run(new Runnable() {
            @Override
            public void run() {
                cur_song_idx = cur_song_idx.next();
                StartAutoPlay();
            }
        })));
    }

    /**
     * Removes every root action, shows the note again, puts the cursor on the first step and
     * highlights that step's key.
     */
    private void StopAutoPlay() {
        getRoot().clearActions();
        trenActor.notaImg.setVisible(true);
        cur_song_idx = songJson.child();
        playNextTeclaAni();
    }

    /**
     * Plays a key without pointer input. The key's user object is the label that initTmx attached
     * to it. The key shrinks to 0.9 right away, turns grey after 0.05 s, and gets back its white
     * colour and full size 0.3 s later.
     */
    private void touchOneTecla(Actor tecla) {
        soundUtil.playSound(tecla.getName(), cur_tool);
        tecla.setScale(0.9f);
        VLabel label = (VLabel) tecla.getUserObject();
        label.setFontScale(1);
        tecla.setColor(Color.WHITE);
        // Earlier actions are dropped so a quick repeat restarts the animation instead of leaving
        // an older restore to fire partway through.
        tecla.clearActions();
        tecla.addAction(Actions.sequence(Actions.delay(0.05f), Actions.run(new Runnable() {
            @Override
            public void run() {
                label.setFontScale(0.9f);
                tecla.setColor(Color.GRAY);
            }
        }), Actions.delay(0.3f, Actions.run(new Runnable() {
            @Override
            public void run() {
                tecla.setColor(Color.WHITE);
                label.setFontScale(1);
                tecla.setScale(1);
            }
        }))));
    }


    /**
     * Builds the keyboard from the "image" layer of tmx/song.tmx: each texture object becomes an
     * image inside a group placed at the object's position. Objects whose "tecla" property is true
     * become playable keys with a label and a pointer listener.
     */
    private void initTmx() {
        TmxMapLoader mapLoader = new TmxMapLoader();
        TiledMap map = mapLoader.load("tmx/song.tmx");
        MapLayer mapLayer = map.getLayers().get("image");
        MapObjects objects = mapLayer.getObjects();
        for (MapObject object : objects) {
            if (object instanceof TextureMapObject) {
                TextureMapObject obj = (TextureMapObject) object;
                final Image img = new Image(obj.getTextureRegion());
                img.setOrigin(Align.center);
                final Group group = (Group) game.getGroup(img.getPrefWidth(), img.getPrefHeight())
                        .setPosition(obj.getX(), obj.getY()).show(this);
                group.addActor(img);
                // The first object named "top" sets where the highlight sits in drawing order:
                // setting its z-index to that group's index places it just beneath that group. It
                // starts fully transparent and ignores touch so it never blocks keys.
                if (object.getName().equals("top") && select_img == null) {
                    select_img = (Image) game.getImage("images/tecla_on.png").setAlpha(0).touchOff().show();
                    select_img.setZIndex(group.getZIndex());
                }

                if (object.getProperties().get("tecla", false, Boolean.class)) {
                    // The label text comes from the object name, and the label is centred 60 units
                    // above the bottom of the key image.
                    String name = BaseUtil.getTeclaName(object.getName());
                    final Label label = (Label) game.getLabel(name.toUpperCase(), "main_font").setPosition(img.getX(Align.center), img.getY(Align.bottom)+60, Align.center)
                            .touchOff().setOrigin(Align.center).setColor(BaseUtil.getColorByName(object.getName())).show(group);
                    img.setUserObject(label);
                    // The key's name identifies it both to soundUtil and when down compares it
                    // with getTeclaNameByNum for the current step.
                    img.setName(object.getName());
                    // Keys are added in the map's object order, so that order fixes which key each
                    // sound number plays.
                    teclaImg.add(img);
                    label.setAlignment(Align.center);
                    // a key is played as soon as the pointer enters it
                    group.addListener(new InputListener() {
                        // One flag per key, so a key sounds once per entry and cannot fire again
                        // until the pointer leaves.
                        private boolean isDown = false;

                        @Override
                        public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                            super.enter(event, x, y, pointer, fromActor);
                            // Presses are ignored while isFinish is set, during the win sequence.
                            if (!isDown && !isFinish) {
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

                        // Every entry shows the pressed look, but only the key matching the
                        // current step plays a sound and moves the cursor; wrong keys stay silent.
                        // Matching the last step calls win.
                        private void down() {
                            img.setScale(0.9f);
                            img.setColor(Color.GRAY);
                            if (object.getName().equals(BaseUtil.getTeclaNameByNum(cur_song_idx.getInt("sound")))) {
                                soundUtil.playSound(object.getName(), cur_tool);
                                if (cur_song_idx.next() == null) win();
                                else {
                                    cur_song_idx = cur_song_idx.next();
                                    // playNextTeclaAni also passes over rests, so the highlight
                                    // lands on the next step that has a key.
                                    playNextTeclaAni();
                                }
                            }
                        }

                        private void up() {
                            img.setColor(Color.WHITE);
                            img.setScale(1);
                        }

                        @Override
                        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                            super.touchUp(event, x, y, pointer, button);
                        }
                    });

                }
            }

        }
    }

    /**
     * Sets isFinish, reports the pass with the song's name, hides the note and plays crowd music.
     * The train then moves in 1 s until its bottom-right corner reaches x = 0, leaving the screen
     * on the left. After that, stars burst and an image grows from 0.1 to full size over 0.5 s
     * while fading in over 0.3 s, stays 1 s, and shrinks and fades out over 0.5 s.
     */
    private void win() {
        isFinish = true;
        game.var3dListener.gamePause(Settings.GAME_PASS, song_infoJson.getString("name"));
        trenActor.notaImg.setVisible(false);
        game.playMusic("music/crowd.mp3");
        trenActor.addAction(Actions.sequence(Actions.moveToAligned(0, trenActor.getY(Align.bottom), Align.bottomRight, 1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        EffectActor particleActor = new EffectActor(game.getParticleEffect("particle/yellowstar.p"));
                        particleActor.play(getWidth() / 2, getHeight() / 2 + 50);
                        addActor(particleActor);

                        Image img = (Image) game.getImage("images/very_good_ENG.png").setPosition(getWidth() / 2, getHeight() / 2 + 60, Align.center)
                                .touchOff().setOrigin(Align.center).setAlpha(0).setScale(0.1f).show();
                        img.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1, 1, 0.5f, Interpolation.swing),
                                Actions.fadeIn(0.3f)), Actions.delay(1f), Actions.parallel(
                                Actions.scaleTo(0.1f, 0.1f, 0.5f, Interpolation.swing),
                                Actions.fadeOut(0.5f))));
                    }
                })));
        // After 4 s the same song is reloaded and the train comes back. This hangs on the train, so
        // StopAutoPlay's clearActions leaves it pending.
        trenActor.addAction(Actions.delay(4f, Actions.run(new Runnable() {
            @Override
            public void run() {
                isFinish = false;
                initSong();
            }
        })));
    }

    /**
     * Resets to a fresh state: piano selected with its frame behind it, auto play off with the
     * play image, then the current song is loaded.
     */
    private void initGame() {
        game.var3dListener.showBanner();
        isFinish = false;
        cur_tool = Setting.piano;
        selectImg.setPosition(pianoImg.getX(Align.center), pianoImg.getY(Align.center), Align.center);
        pianoImg.setZIndex(selectImg.getZIndex() + 1);
        isAutoPlayIng = false;
        autoPlayImg.setDrawable(game.getDrawable("images/btn_play.png"));

        initSong();
    }

    /**
     * The song comes from the game's "song_info" user data; when there is none, a built-in record
     * naming london.json with a step_time of 0.4 is parsed instead.
     */
    private void initSong() {
        song_infoJson = (JsonValue) game.getUserData("song_info");
        if (song_infoJson == null)
            song_infoJson = new JsonReader().parse("{\"name\":\"London Brigde\",\"file\":\"london.json\", \"step_time\":0.4\n" +
                    "}");
        label_song.setText(song_infoJson.getString("name"));
        // A song record without step_time uses 0.5 s per time unit.
        one_step = song_infoJson.getFloat("step_time", 0.5f);
        songJson = BaseUtil.loadSong(song_infoJson.getString("file"));
        if (songJson != null) {
            // The cursor starts at the first step of the loaded song.
            cur_song_idx = songJson.child();
        }
        // Stops any music still playing, such as the crowd music started by win.
        game.stopMusic();
        if (trenActor != null && trenActor.notaImg != null)
            trenActor.notaImg.setVisible(false);
        playTrainStartAni();
    }

    /**
     * The auto-play button is dimmed to half alpha and disabled while the train slides in over 1 s
     * from the right edge to x = -148. When it arrives, the button is enabled again and the first
     * key is highlighted.
     */
    private void playTrainStartAni() {
        autoPlayImg.setColor(autoPlayImg.getColor().r, autoPlayImg.getColor().g, autoPlayImg.getColor().b, 0.5f);
        autoPlayImg.setTouchable(Touchable.disabled);
        float y = getHeight() / 2 - 15;
        // Placing the train's bottom-left corner at the stage width starts it just off the right
        // edge.
        trenActor.setPosition(getWidth(), y, Align.bottomLeft);
        trenActor.addAction(Actions.sequence(Actions.moveToAligned(-148, y, Align.bottomLeft, 1f), Actions.run(new Runnable() {
            @Override
            public void run() {
                autoPlayImg.setTouchable(Touchable.enabled);
                autoPlayImg.setColor(autoPlayImg.getColor().r, autoPlayImg.getColor().g, autoPlayImg.getColor().b, 1f);
                playNextTeclaAni();
            }
        })));
    }

    private void playNextTeclaAni() {
        // A rest (sound 0) has no key, so it is passed over; rests at the end finish the song.
        if (cur_song_idx.getInt("sound") == 0) {
            if (cur_song_idx.next() == null) win();
            else {
                cur_song_idx = cur_song_idx.next();
                playNextTeclaAni();
            }
            return;
        }
        // The train throws the note for this step, and the highlight is set on the bottom centre
        // of the key's group.
        int sound = cur_song_idx.getInt("sound");
        trenActor.throwOneNota(sound);
        final Image tecla = teclaImg.get(sound - 1);
        select_img.setPosition(tecla.getParent().getX(Align.center), tecla.getParent().getY(Align.bottom), Align.bottom);
        // The key cannot be pressed until the highlight has blinked three times, each blink a 0.1
        // s fade-in and a 0.1 s fade-out, 0.6 s in all.
        tecla.getParent().setTouchable(Touchable.disabled);
        select_img.addAction(Actions.sequence(Actions.repeat(3, Actions.sequence(Actions.fadeIn(0.1f), Actions.fadeOut(0.1f))), Actions.run(new Runnable() {
            @Override
            public void run() {
                tecla.getParent().setTouchable(Touchable.enabled);
            }
        })));

    }

    @Override
    public void reStart() {
        super.reStart();
        initGame();
    }
}
