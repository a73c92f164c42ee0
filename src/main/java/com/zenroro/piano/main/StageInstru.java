/*
 * Instrument screen with a back button, four instrument buttons that share one click listener, a
 * highlight image and a content group holding the active instrument group. Each button carries its
 * tool key as its user object. Clicking a different button records the key in cur_tool, builds the
 * matching group and starts the curtain animation, whose callback swaps the content while the
 * curtains are closed. initGame runs from init and reStart and restores the piano default with the
 * curtains opening at once. It needs init first, because init creates contentGroup, selectImg and
 * pianoImg.
 */
package com.zenroro.piano.main;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenroro.piano.Settings;
import com.zenroro.piano.instruments.BateriaGroup;
import com.zenroro.piano.instruments.FlautaGroup;
import com.zenroro.piano.instruments.PianoGroup;
import com.zenroro.piano.instruments.XylophonoGroup;
import com.zenroro.piano.util.BaseUtil;
import com.zenroro.piano.util.Setting;
import com.zenroro.piano.util.SoundUtil;

import var3d.net.center.VGame;

public class StageInstru extends BaseStage {

    private Group toolGroup;
    /**
     * Key of the instrument on show; comparing it with a button's user object makes a second click
     * on the current instrument do nothing.
     */
    private String cur_tool = Setting.piano;
    private Group contentGroup;
    public SoundUtil soundUtil;
    private Image selectImg;
    private Image pianoImg;
    private Image cor_l;
    private Image cor_r;

    public StageInstru(VGame game) {
        super(game);
    }

    @Override
    public void init() {
        soundUtil = new SoundUtil(game);
        contentGroup = (Group) game.getGroup(getWidth(), getHeight()).show();

        game.getImage("images/btn_back.png").setOrigin(Align.center)
                .setPosition(50, 490f, Align.center).addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                game.playSound("sounds/btnDown.mp3");
                game.setStage(StageMenu.class);
                super.clicked(event, x, y);
            }
        }).show();

        // Highlight placed under the selected instrument button; the selected button is raised
        // above it by z-index.
        selectImg = (Image) game.getImage("images/btn_tool_select.png").show();

        ClickListener toolListener = new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Actor listenerActor = event.getListenerActor();
                if (listenerActor.getUserObject() == null) return;

                String tool = (String) listenerActor.getUserObject();

                if (tool.equals(cur_tool)) {
                    return;
                }

                cur_tool = tool;
                game.var3dListener.gamePause(Settings.GAME_PAUSE, cur_tool);
                listenerActor.addAction(BaseUtil.createClickAction());
                // Raising the clicked button one step above the highlight keeps the highlight
                // behind it once it moves to the button's centre.
                listenerActor.setZIndex(selectImg.getZIndex() + 1);
                selectImg.setPosition(listenerActor.getX(Align.center), listenerActor.getY(Align.center), Align.center);

                // A key that matches none of the four branches leaves toolGroup as the previous
                // group, which the callback then adds back.
                if (cur_tool.equals(Setting.piano)) {
                    toolGroup = new PianoGroup(StageInstru.this);
                } else if (cur_tool.equals(Setting.bateria)) {
                    toolGroup = new BateriaGroup(StageInstru.this);
                } else if (cur_tool.equals(Setting.flauta)) {
                    toolGroup = new FlautaGroup(StageInstru.this);
                } else if (cur_tool.equals(Setting.xilofono)) {
                    toolGroup = new XylophonoGroup(StageInstru.this);
                }

                // The group is built now but attached only in the callback, which fires once the
                // left curtain has closed, so the swap happens behind the curtains.
                playCortinadAni(new Runnable() {
                    @Override
                    public void run() {
                        contentGroup.clearChildren();
                        contentGroup.addActor(toolGroup);
                    }
                }, false);
            }
        };

        pianoImg = (Image) game.getImage("images/btn_piano.png").setPosition(485f, 480f, Align.center).setUserObject(Setting.piano)
                .addListener(toolListener).setOrigin(Align.center).show();
        game.getImage("images/btn_xylophono.png").setPosition(615f, 480f, Align.center).setUserObject(Setting.xilofono)
                .setOrigin(Align.center)
                .addListener(toolListener).show();
        game.getImage("images/btn_bateria.png").setPosition(750f, 480f, Align.center)
                .setOrigin(Align.center).setUserObject(Setting.bateria).addListener(toolListener).show();
        game.getImage("images/btn_flute.png").setPosition(885f, 480f, Align.center)
                .setUserObject(Setting.flauta).addListener(toolListener).setOrigin(Align.center).show();
        initGame();

    }

    public boolean keyDown(int keycode) {
        // The back key returns to the menu stage; the event is still passed on to the superclass.
        if (keycode == Input.Keys.BACK) {
            game.setStage(StageMenu.class);
        }
        return super.keyDown(keycode);
    }

    // Curtain animation: when not immediate, the curtains close, run is invoked, then they reopen.
    private void playCortinadAni(final Runnable run, boolean isImmediately) {
        // Both curtains use the same texture and are created once, on first use; the left one is
        // mirrored with scaleX -1 so it faces the right one.
        if (cor_l == null) {
            cor_l = (Image) game.getImage("bigimage/cortinad.png").setScaleX(-1f).show();
            cor_r = (Image) game.getImage("bigimage/cortinad.png").show();
        }
        SequenceAction cor_l_seq = Actions.sequence();
        SequenceAction cor_r_seq = Actions.sequence();

        // Immediate mode sets both curtains at their closed alignments, so only the final opening
        // moves play, taking 0.5 s. Otherwise they start at the opposite alignments and the whole
        // run takes 1.5 s: 0.5 s closing, 0.5 s held, 0.5 s opening.
        if (isImmediately) {
            cor_l.setPosition(cor_l.getPrefWidth(), 0, Align.bottomLeft);
            cor_r.setPosition(getWidth(), 0, Align.bottomRight);
        } else {
            cor_r.setPosition(getWidth(), 0, Align.bottomLeft);
            cor_l.setPosition(cor_l.getPrefWidth(), 0, Align.bottomRight);
            cor_l_seq.addAction(Actions.moveToAligned(cor_l.getPrefWidth(), 0, Align.bottomLeft, 0.5f));
            cor_r_seq.addAction(Actions.moveToAligned(getWidth(), 0, Align.bottomRight, 0.5f));
            // The callback sits on the left curtain's sequence only, so it fires 0.5 s in, right
            // after that curtain's closing move, and plays a tap sound with the swap.
            if (run != null)
                cor_l_seq.addAction(Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        run.run();
                        game.playSound("sounds/tap2.mp3");
                    }
                }));
            cor_l_seq.addAction(Actions.delay(0.5f));
            cor_r_seq.addAction(Actions.delay(0.5f));
        }

        cor_l_seq.addAction(Actions.moveToAligned(cor_l.getPrefWidth(), 0, Align.bottomRight, 0.5f));
        cor_r_seq.addAction(Actions.moveToAligned(getWidth(), 0, Align.bottomLeft, 0.5f));
        // Clearing any running sequences first makes a new click restart from the positions set
        // above instead of stacking moves.
        cor_l.clearActions();
        cor_r.clearActions();
        cor_l.addAction(cor_l_seq);
        cor_r.addAction(cor_r_seq);

        game.stopMusic();
    }

    private void initGame() {
        game.var3dListener.showBanner();
        // The curtains are created here, after contentGroup and the buttons were added, so they
        // draw over the content as it is refilled.
        playCortinadAni(null, true);
        contentGroup.clearChildren();

        toolGroup = new PianoGroup(this);
        contentGroup.addActor(toolGroup);

        // Resets the key so the listener treats piano as current and ignores a later piano click.
        cur_tool = Setting.piano;

        selectImg.setPosition(pianoImg.getX(Align.center), pianoImg.getY(Align.center), Align.center);
        pianoImg.setZIndex(selectImg.getZIndex() + 1);
    }

    public void reStart() {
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
