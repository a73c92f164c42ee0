/*
 * Main menu screen with a title, three animated mode buttons, music and sound toggles, four
 * buttons that call the platform listener's showPrivacy with different codes, and an optional
 * parent/child mode button. The constructor loads the background textures. init builds the widgets
 * once and then calls initGame, which reStart also calls to replay the intro, restart music and
 * rebuild the parent button. Each mode button disables its own touch and plays a star particle.
 * The particle's completion callback then opens the screen or dialog and re-enables touch. The
 * sounds mode stays locked behind a prompt until a video ad succeeds.
 */
package com.zenroro.piano.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.zenroro.piano.Settings;
import com.zenroro.piano.actors.PMGroup;
import com.zenroro.piano.actors.SongDialog;
import com.zenroro.piano.actors.SoundDialog;
import com.zenroro.piano.actors.TImage;
import com.zenroro.piano.util.BaseUtil;

import var3d.net.center.VGame;

public class StageMenu extends BaseStage {

    private Image img_title;

    private Image btn_instruments;
    private Image btn_songs;
    private Image btn_sounds;

    private Image img_music;
    private Image img_sound;
    /**
     * Created in initGame only when the platform listener's showMode() returns true; otherwise it
     * stays null.
     */
    Image btn_parent;

    public StageMenu(VGame game) {
        super(game);

        String[] images = {"bigimage/bkg_animals.png", "bigimage/bkg_animals2.png", "bigimage/bkg_drum.png",
                "bigimage/bkg_flute.png", "bigimage/bkg_fx1.png", "bigimage/bkg_fx2.png", "bigimage/bkg_fx3.png",
                "bigimage/bkg_letters.png", "bigimage/bkg_menu.png", "bigimage/bkg_numbers.png",
                "bigimage/bkg_piano.png", "bigimage/bkg_select.png", "bigimage/bkg_songs.png", "bigimage/bkg_toys.png",
                "bigimage/bkg_vehicles.png", "bigimage/bkg_xylophonold.png"};
        // Loads every background texture through the game's loader when the stage is constructed,
        // before init runs.
        game.loadAll(Texture.class, images);
    }


    public void init() {
        game.var3dListener.initAd();
        setBackground("bigimage/bkg_menu.png");

        img_title = (Image) game.getImage("bigimage/title.png").setOrigin(Align.center).setPosition(getWidth() / 2f, getHeight() / 2f + 80f, Align.center).show();
        btn_instruments = (Image) game.getImage("images/btn_playinstruments.png").setPosition(270f, 140f, Align.center).setOrigin(Align.center).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                playBtnDownSound();
                // Touch stays disabled until the particle callback runs, so taps made while the
                // particle plays don't start a second transition.
                btn_instruments.setTouchable(Touchable.disabled);
                BaseUtil.playStarParticle(StageMenu.this, btn_instruments, new Runnable() {
                    @Override
                    public void run() {
                        game.setStage(StageInstru.class);
                        btn_instruments.setTouchable(Touchable.enabled);
                        game.stopMusic();
                    }
                });
                super.clicked(event, x, y);
            }
        }).show();

        btn_songs = (Image) game.getImage("images/btn_playsongs.png").setPosition(getWidth() / 2f, 140f, Align.center).setOrigin(Align.center).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                playBtnDownSound();
                btn_songs.setTouchable(Touchable.disabled);
                BaseUtil.playStarParticle(StageMenu.this, btn_songs, new Runnable() {
                    @Override
                    public void run() {
                        game.stopMusic();
                        game.showDialog(SongDialog.class);
                        btn_songs.setTouchable(Touchable.enabled);
                    }
                });
                super.clicked(event, x, y);
            }
        }).show();

        // The locked or unlocked image is chosen once here. showComment swaps it after an unlock,
        // and the click checks isLocked() again when the particle ends.
        btn_sounds = (Image) game.getImage(isLocked() ? "images/btn_playsounds_lock.png" : "images/btn_playsounds.png").setPosition(690f, 140f, Align.center).setOrigin(Align.center).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                playBtnDownSound();
                btn_sounds.setTouchable(Touchable.disabled);
                BaseUtil.playStarParticle(StageMenu.this, btn_sounds, new Runnable() {
                    @Override
                    public void run() {
                        if (isLocked()) {
                            showComment();
                        } else {
                            game.stopMusic();
                            game.showDialog(SoundDialog.class);
                        }
                        btn_sounds.setTouchable(Touchable.enabled);
                    }
                });
                super.clicked(event, x, y);
            }
        }).show();

        // The image shows game.isMusic() at build time; each click flips the setting, stops or
        // starts the background track and swaps the image to match.
        String musicImg = game.isMusic() ? "images/btn_music_on.png" : "images/btn_music_off.png";
        img_music = (Image) game.getImage(musicImg).setPosition(30, 300).setOrigin(Align.center).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clearing actions before adding the click action keeps rapid taps from stacking
                // actions on the button.
                img_music.clearActions();
                img_music.addAction(BaseUtil.createClickAction());
                playBtnDownSound();
                if (game.isMusic()) {
                    game.setIsMusic(false);
                    game.stopMusic();
                    img_music.setDrawable(game.getDrawable("images/btn_music_off.png"));
                } else {
                    game.setIsMusic(true);
                    img_music.setDrawable(game.getDrawable("images/btn_music_on.png"));
                    game.playMusic("music/bg_music.mp3");
                }
            }
        }).show();

        game.getImage("images/btn_user.png").setPosition(10, 500).setOrigin(Align.center).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.var3dListener.showPrivacy(0);
            }
        }).show();


        game.getImage("images/btn_privacy.png").setPosition(110, 500).setOrigin(Align.center).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.var3dListener.showPrivacy(1);
            }
        }).show();

        game.getImage("images/btn_feed.png").setPosition(210, 500).setOrigin(Align.center).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.var3dListener.showPrivacy(-1);
            }
        }).show();

        game.getImage("images/btn_report.png").setPosition(310, 500).setOrigin(Align.center).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.var3dListener.showPrivacy(2);
            }
        }).show();

        // The sound toggle works the same way but plays no track, and it first calls commentLater
        // on the platform listener.
        String soundImg = game.isSound() ? "images/btn_sound_on.png" : "images/btn_sound_off.png";
        img_sound = (Image) game.getImage(soundImg).setPosition(30, 200).setOrigin(Align.center).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.var3dListener.commentLater();
                img_sound.clearActions();
                img_sound.addAction(BaseUtil.createClickAction());
                playBtnDownSound();
                if (game.isSound()) {
                    game.setIsSound(false);
                    img_sound.setDrawable(game.getDrawable("images/btn_sound_off.png"));
                } else {
                    game.setIsSound(true);
                    img_sound.setDrawable(game.getDrawable("images/btn_sound_on.png"));
                }
            }
        }).show();
        initGame();
    }

    /**
     * Locked only when both hold: the platform listener's isCommentOpen() is true and
     * Settings.isUnlock() is false.
     */
    private boolean isLocked() {
        return game.var3dListener.isCommentOpen() && !Settings.isUnlock();
    }

    private void showComment() {

        // Modal overlay made of a half-transparent black colour image under a popup group;
        // removing container closes all of it.
        final Group container = new Group();
        container.addActor(TImage.makeColorImage(new Color(0f, 0f, 0f, 0.5f)));

        final Group successGroup = new Group();
        Image img = (Image) game.getImage("images/success_bg.png").show(successGroup);
        successGroup.setSize(img.getWidth(), img.getHeight());
        successGroup.setOrigin(Align.center);
        // Centres the popup horizontally from game.WIDTH and the background image's width, 50
        // units above the bottom.
        successGroup.setPosition(game.WIDTH / 2 - successGroup.getWidth() / 2, 50f);
        // Pop-in effect: snaps to 10% scale, grows to 120% over 0.2 s, then scaleBy -0.2 settles
        // it at 100% over 0.1 s.
        successGroup.addAction(
                Actions.sequence(Actions.scaleTo(0.1f, 0.1f),
                        Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
                        Actions.scaleBy(-0.2f, -0.2f, 0.1f, Interpolation.sine)));

        container.addActor(successGroup);
        game.getImage("images/word_comment.png").setPosition(47, 178).show(successGroup);
        addActor(container);

        game.getImage("images/btn_later.png").setPosition(130f, 70f).addClicAction(Settings.GREY_COLOR).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                playBtnDownSound();
                game.var3dListener.commentLater();
                container.remove();
                super.clicked(event, x, y);
            }
        }).show(successGroup);

        game.getImage("images/btn_comment.png").setPosition(395f, 70f).addClicAction(Settings.GREY_COLOR).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                playBtnDownSound();
                // Unlocks only when playVideoAd returns true, and then the sounds button switches
                // to its unlocked image; on false the overlay stays open.
                if (game.var3dListener.playVideoAd(game)) {
                    container.remove();
                    Settings.unlockMode();
                    btn_sounds.setDrawable(game.getDrawable("images/btn_playsounds.png"));
                }
                super.clicked(event, x, y);
            }
        }).show(successGroup);

    }

    public boolean keyDown(int keycode) {
        Gdx.app.log("dev==>", "code==>");
        if (keycode == Input.Keys.BACK) {
            // On the menu, the back key goes to the platform listener's esc() instead of switching
            // stage; the event still reaches the superclass.
            game.var3dListener.esc();
        }
        return super.keyDown(keycode);
    }

    /**
     * Needs btn_parent from initGame, which exists only when showMode() returned true; sets the
     * parent-mode image.
     */
    public void updateButton() {
        btn_parent.setDrawable(new TextureRegionDrawable(game.getTextureRegion("images/btn_parent1.png")));
    }

    /**
     * Static, so it is shared by every StageMenu instance: the first initGame with showMode() true
     * clears it, and only that call may open a PMGroup without a click.
     */
    public static boolean isFirstLogin = true;

    private void initGame() {
        // Runs on every init and reStart: it reports the menu to the platform listener, hides the
        // banner that StageInstru shows, replays the intro and restarts music if music is enabled.
        game.var3dListener.gamePause(Settings.GAME_PAUSE, "MenuScreen");
        game.var3dListener.hideBanner();
        playStartAni();
        if (game.isMusic()){
            game.playMusic("music/bg_music.mp3");
        }

        if (game.var3dListener.showMode()) {
            // child mode shows btn_parent0, parent mode shows btn_parent1
            int btnimg = game.var3dListener.isChildMode() ? 0 : 1;
            // Removing the previous button before building a new one keeps reStart from stacking
            // duplicate parent buttons.
            if (btn_parent != null) btn_parent.remove();
            btn_parent = (Image) game.getImage("images/btn_parent" + btnimg + ".png").setPosition(10, 480).show();
            btn_parent.addListener(new ClickListener() {
                public void clicked(InputEvent event, float x, float y) {
                    game.playSound("sounds/btnDown.mp3");
                    // In child mode a click constructs a PMGroup with this stage; in parent mode
                    // it switches straight to child mode, hides the banner and shows the
                    // child-mode image.
                    if (game.var3dListener.isChildMode()) {
                        new PMGroup(game, StageMenu.this);
                    } else {
                        game.var3dListener.setChildMode(true);
                        game.var3dListener.hideBanner();
                        btn_parent.setDrawable(new TextureRegionDrawable(game.getTextureRegion("images/btn_parent0.png")));
                    }
                }
            });
            // Only on this first pass, and only in child mode, is a PMGroup constructed without a
            // click.
            if (isFirstLogin) {
                isFirstLogin = false;
                if (game.var3dListener.isChildMode()) {
                    new PMGroup(game, this);
                }
            }
        }
    }

    private void playStartAni() {
        // The title grows from 20% to full size over 0.5 s with a swing-out overshoot.
        img_title.setScale(0.2f);
        img_title.addAction(Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut));

        Image[] images = {btn_instruments, btn_songs, btn_sounds};
        for (Image image : images) {
            // Buttons start at scale 0 with their actions cleared, which also stops any idle loop
            // left from an earlier run before the staggered entrance.
            image.setScale(0f);
            image.clearActions();
        }
        playStar(images, 0, new Runnable() {
            @Override
            public void run() {
                playIdleAni();
            }
        });
    }

    /**
     * Staggers a pop on each image: a delay of i*0.4 s, growth to 110% over 0.4 s, then back to
     * 100% over 0.4 s. Only the last image's sequence ends with run, 0.2 s later. With three
     * buttons the delays are 0, 0.4 and 0.8 s, so the last pop ends at 1.6 s and run fires at 1.8
     * s.
     */
    private void playStar(final Image[] images, int st, final Runnable run) {
        for (int i = 0; i < images.length; i++) {
            Image img = images[i];
            SequenceAction seq = Actions.sequence(Actions.delay(i * 0.4f),
                    Actions.scaleTo(1.1f, 1.1f, 0.4f, Interpolation.swing),
                    Actions.scaleTo(1f, 1f, 0.4f));

            if (i == images.length - 1) {
                seq.addAction(Actions.delay(0.2f, Actions.run(run)));
            }
            img.addAction(seq);
        }
    }

    /**
     * Idle loop with a 0.2 s stagger. With three images the last pop ends at 0.4 + 0.8 = 1.2 s,
     * and 0.6 s later, at 1.8 s, this method is called again, which clears and restarts every
     * image's sequence. It repeats until the images' actions are cleared, as playStartAni does.
     */
    private void playIdleStar(final Image[] images) {
        for (int i = 0; i < images.length; i++) {
            Image img = images[i];
            SequenceAction seq = Actions.sequence(Actions.delay(i * 0.2f),
                    Actions.scaleTo(1.1f, 1.1f, 0.4f, Interpolation.swing),
                    Actions.scaleTo(1f, 1f, 0.4f));

            if (i == images.length - 1) {
                seq.addAction(Actions.delay(0.6f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        playIdleStar(images);
                    }
                })));
            }
            img.clearActions();
            img.addAction(seq);
        }
    }

    private void playIdleAni() {
        Image[] images = {btn_instruments, btn_songs, btn_sounds};
        playIdleStar(images);
    }

    public void reStart() {
        // Restart re-runs initGame only, so the widgets built in init are kept and the intro
        // animation plays again.
        initGame();
    }

    public void back() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

}
