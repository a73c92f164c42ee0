/*
 * Keeps one instance per stage class and per dialog class, each made by reflection through a
 * constructor that takes the game. setStage runs init on a class's first use and reStart after
 * that; showDialog runs init and start once, then reStart, and runs show every time. Shown dialogs
 * form a stack on the current stage, and removeTopDialog pops its top. Textures, sounds and
 * particle effects are loaded once per path and cached, and getParticleEffect returns copies. The
 * sound and music switches live in the "var3d" preferences and default to on; create opens those
 * preferences and the batch, so it must run before them.
 */
package var3d.net.center;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.util.HashMap;

/**
 * Replacement for the framework's game, which can't be had: the ApplicationListener that keeps the
 * screens (VStage, each made once), the dialogs shown over them, the pictures, fonts, sounds and
 * the sound and music switches.
 */
public abstract class VGame implements ApplicationListener {
    public final VListener var3dListener;
    public float WIDTH, HEIGHT;

    private SpriteBatch batch;
    private Preferences prefs;
    private VStage stage;
    private final HashMap<Class<?>, VStage> stages = new HashMap<>();
    private final HashMap<Class<?>, VDialog> dialogs = new HashMap<>();
    private final Array<VDialog> shownDialogs = new Array<>();
    private final HashMap<String, Texture> textures = new HashMap<>();
    private final HashMap<String, BitmapFont> fonts = new HashMap<>();
    private final HashMap<String, Sound> sounds = new HashMap<>();
    private final HashMap<String, ParticleEffect> effects = new HashMap<>();
    private final HashMap<String, Object> userData = new HashMap<>();
    private Music music;

    public VGame(VListener listener) {
        this.var3dListener = listener;
    }

    public void setSize(float width, float height) {
        WIDTH = width;
        HEIGHT = height;
    }

    public abstract void init();

    @Override
    public void create() {
        batch = new SpriteBatch();
        prefs = Gdx.app.getPreferences("var3d");
        // The stages handle BACK themselves.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        init();
    }

    public SpriteBatch getBatch() {
        return batch;
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) stage.getViewport().update(width, height, true);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (stage == null) return;
        stage.act();
        stage.draw();
    }

    @Override
    public void pause() {
        if (stage != null) stage.pause();
    }

    @Override
    public void resume() {
        if (stage != null) stage.resume();
    }

    @Override
    public void dispose() {
    }

    private static <T> T make(Class<T> type, VGame game) {
        try {
            return type.getConstructor(VGame.class).newInstance(game);
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException("Can't make " + type.getName(), e);
        }
    }

    /** Makes the stage the first time and runs its init; later it runs reStart. */
    public void setStage(Class<? extends VStage> type) {
        VStage next = stages.get(type);
        boolean first = next == null;
        if (first) {
            next = make(type, this);
            stages.put(type, next);
        }
        stage = next;
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        Gdx.input.setInputProcessor(stage);
        if (first) stage.init();
        else stage.reStart();
    }

    public VStage getStage() {
        return stage;
    }

    /** Shows the dialog on top of the current stage, where it takes the touches. */
    public void showDialog(Class<? extends VDialog> type) {
        VDialog dialog = dialogs.get(type);
        boolean first = dialog == null;
        if (first) {
            dialog = make(type, this);
            dialogs.put(type, dialog);
        }
        shownDialogs.removeValue(dialog, true);
        shownDialogs.add(dialog);
        stage.addActor(dialog);
        if (first) {
            dialog.init();
            dialog.start();
        } else {
            dialog.reStart();
        }
        dialog.show();
    }

    /** The dialog of this class while it is shown, else null. */
    public VDialog getDialog2(Class<? extends VDialog> type) {
        VDialog dialog = dialogs.get(type);
        return shownDialogs.contains(dialog, true) ? dialog : null;
    }

    public void removeTopDialog() {
        if (shownDialogs.size > 0) shownDialogs.pop().remove();
    }

    public Texture getTexture(String path) {
        Texture texture = textures.get(path);
        if (texture == null) {
            texture = new Texture(Gdx.files.internal(path));
            textures.put(path, texture);
        }
        return texture;
    }

    /** Loads the textures ahead of their first use. */
    public void loadAll(Class<?> type, String... paths) {
        for (String path : paths) getTexture(path);
    }

    public UI getImage(String path) {
        return new UI(this, new Image(getTexture(path)));
    }

    public UI getGroup(float width, float height) {
        Group group = new Group();
        group.setSize(width, height);
        return new UI(this, group);
    }

    public UI getLabel(CharSequence text, String fontName) {
        return new UI(this, new VLabel(text, new Label.LabelStyle(getFont(fontName), null)));
    }

    public UI getTextButton(String text, TextButton.TextButtonStyle style) {
        return new UI(this, new TextButton(text, style));
    }

    public TextureRegionDrawable getDrawable(String path) {
        return new TextureRegionDrawable(getTextureRegion(path));
    }

    /** A new region each call, so a caller may crop its own. */
    public TextureRegion getTextureRegion(String path) {
        return new TextureRegion(getTexture(path));
    }

    public void setFont(String name, BitmapFont font) {
        fonts.put(name, font);
    }

    public BitmapFont getFont(String name) {
        return fonts.get(name);
    }

    public boolean isSound() {
        return prefs.getBoolean("sound", true);
    }

    public void setIsSound(boolean on) {
        prefs.putBoolean("sound", on).flush();
    }

    public boolean isMusic() {
        return prefs.getBoolean("music", true);
    }

    public void setIsMusic(boolean on) {
        prefs.putBoolean("music", on).flush();
    }

    private Sound getSound(String path) {
        Sound sound = sounds.get(path);
        if (sound == null) {
            sound = Gdx.audio.newSound(Gdx.files.internal(path));
            sounds.put(path, sound);
        }
        return sound;
    }

    /** Plays the sound while sound is on. */
    public void playSound(String path) {
        if (isSound()) getSound(path).play();
    }

    public void stopSound(String path) {
        if (sounds.containsKey(path)) sounds.get(path).stop();
    }

    /** Loops the music while music is on, in place of the one before. */
    public void playMusic(String path) {
        if (!isMusic()) return;
        stopMusic();
        music = Gdx.audio.newMusic(Gdx.files.internal(path));
        music.setLooping(true);
        music.play();
    }

    public void stopMusic() {
        if (music == null) return;
        music.stop();
        music.dispose();
        music = null;
    }

    /** A new effect of the .p file, its images read once from the file's folder. */
    public ParticleEffect getParticleEffect(String path) {
        ParticleEffect effect = effects.get(path);
        if (effect == null) {
            FileHandle file = Gdx.files.internal(path);
            effect = new ParticleEffect();
            effect.load(file, file.parent());
            effects.put(path, effect);
        }
        return new ParticleEffect(effect);
    }

    public void setUserData(String key, Object value) {
        userData.put(key, value);
    }

    public Object getUserData(String key) {
        return userData.get(key);
    }
}
