package com.garronex.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.gdt.SplashActivity;
import com.zenroro.piano.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

/**
 * Starts the app as a phone does: Robolectric makes MyApplication, the launcher activity opens,
 * and the intent it sends opens MainActivity. Here there is no GPU, so this plays the GPU's and
 * the GL thread's part for the game view on a 960x540 surface, runs the frames, idles the main
 * looper and takes touches and BACK in through the game view. Run alone
 * ({@code mvn test -Dtest=AppLauncher}) it prints what is on the screen once it settles, after
 * the steps given in -Dsteps, e.g. "tap 480 140; wait 2; back".
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    public static final int W = 960, H = 540;

    public SplashActivity splash;
    public MainActivity activity;
    public VGame game;
    public View view;
    private AndroidGraphics graphics;
    private GL10 gl10;
    private int nextId = 1;
    /** Each effect sound played, by its file, in order. */
    public final List<String> sounds = new ArrayList<>();
    private final Map<String, Music> music = new HashMap<>();

    @Test
    public void start() {
        AppLauncher app = open();
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            String[] w = step.trim().split("\\s+");
            if (w[0].equals("tap")) app.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
            else if (w[0].equals("back")) app.back();
            else if (w[0].equals("wait")) app.run(Float.parseFloat(w[1]));
            app.run(1.5f);
        }
        System.out.println(app.screen());
    }

    /** Opens the app from its launcher and runs it until the menu has popped in. */
    public static AppLauncher open() {
        AppLauncher app = new AppLauncher();
        app.launch();
        app.run(2.5f);
        return app;
    }

    /** A new start: the launcher opens a new MainActivity, as after the app was closed. */
    public void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        game = (VGame) activity.getApplicationListener();
        // A new process on a phone: the game's settings are read anew.
        Settings.prefs = activity.getPreferences("piano");
        graphics = (AndroidGraphics) activity.getGraphics();
        view = graphics.getView();
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> method.getName().equals("glGetString")
                        ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "") : null);
        graphics.onSurfaceCreated(gl10, null);
        graphics.setGL20((GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> gl20(method.getName(), method.getReturnType(), args)));
        listen(Gdx.audio);
        view.layout(0, 0, W, H);
        graphics.onSurfaceChanged(gl10, W, H);
        frame();
    }

    /** Hears what the game plays through the real Android audio. */
    private void listen(Audio audio) {
        Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[]{Audio.class}, (p, m, a) -> {
            Object made = m.invoke(audio, a);
            String path = a != null && a[0] instanceof FileHandle ? ((FileHandle) a[0]).path() : null;
            if (m.getName().equals("newMusic")) music.put(path, (Music) made);
            if (!m.getName().equals("newSound")) return made;
            return Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[]{Sound.class}, (p2, m2, a2) -> {
                if (m2.getName().equals("play")) sounds.add(path);
                return m2.invoke(made, a2);
            });
        });
    }

    /** Whether the music of the file is playing now. */
    public boolean playing(String path) {
        Music m = music.get(path);
        return m != null && m.isPlaying();
    }

    private Object gl20(String name, Class<?> type, Object[] args) {
        if (name.startsWith("glGen") || name.startsWith("glCreate")) {
            if (args != null && args.length > 1 && args[1] instanceof IntBuffer) {
                IntBuffer ids = (IntBuffer) args[1];
                for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, nextId++);
                return null;
            }
            return nextId++;
        }
        if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                && ((Integer) args[1] == GL20.GL_COMPILE_STATUS || (Integer) args[1] == GL20.GL_LINK_STATUS)) {
            ((IntBuffer) args[2]).put(0, 1);
            return null;
        }
        if (type == String.class) return "";
        if (type == int.class) return 0;
        if (type == boolean.class) return false;
        return null;
    }

    /** One frame of the GL thread, then the main looper's messages. */
    public void frame() {
        graphics.onDrawFrame(gl10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs frames until the game's clock, which a frame moves by at most 1/30 s, has run the seconds given. */
    public void run(float seconds) {
        for (float time = 0; time < seconds; time += Math.min(Gdx.graphics.getDeltaTime(), 1 / 30f)) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            frame();
        }
    }

    private long downTime;

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, H - y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    /** Touches the stage point (x, y), y up from the bottom, and lets go. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the middle of the first shown actor that {@link #find} finds. */
    public void tap(String what) {
        Vector2 p = center(find(what));
        tap(p.x, p.y);
    }

    /** Presses on the first point, slides through the others and lets go on the last. */
    public void slide(Vector2... points) {
        touch(MotionEvent.ACTION_DOWN, points[0].x, points[0].y);
        for (Vector2 p : points) {
            touch(MotionEvent.ACTION_MOVE, p.x, p.y);
            run(0.03f);
        }
        Vector2 last = points[points.length - 1];
        touch(MotionEvent.ACTION_UP, last.x, last.y);
    }

    public void back() {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    public static Vector2 center(Actor actor) {
        return actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
    }

    /** The shown actors, top first, whose picture file, text or name is what is asked. */
    public List<Actor> findAll(String what) {
        List<Actor> found = new ArrayList<>();
        collect(game.getStage().getRoot(), what, found);
        return found;
    }

    public Actor find(String what) {
        List<Actor> found = findAll(what);
        if (found.isEmpty()) throw new AssertionError(what + " is not on the screen:\n" + screen());
        return found.get(0);
    }

    private void collect(Group group, String what, List<Actor> found) {
        for (int i = group.getChildren().size - 1; i >= 0; i--) {
            Actor actor = group.getChildren().get(i);
            if (!actor.isVisible()) continue;
            if (actor instanceof Group) collect((Group) actor, what, found);
            if (what.equals(actor.getName()) || what.equals(what(actor))) found.add(actor);
        }
    }

    /** The picture file of an image, or the text of a label or text button. */
    public static String what(Actor actor) {
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof TextButton) return ((TextButton) actor).getText().toString();
        if (actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable) {
            Object data = ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture().getTextureData();
            return data instanceof FileTextureData ? ((FileTextureData) data).getFileHandle().path() : "colour";
        }
        return null;
    }

    /** The current stage and its dialogs, and each shown actor with its picture or text and place. */
    public String screen() {
        StringBuilder out = new StringBuilder(game.getStage().getClass().getSimpleName()).append('\n');
        print(game.getStage().getRoot(), "  ", out);
        return out.toString();
    }

    private void print(Group group, String indent, StringBuilder out) {
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            String what = what(actor);
            if (actor instanceof VDialog) what = "dialog " + actor.getClass().getSimpleName();
            if (what != null) {
                Vector2 p = center(actor);
                out.append(indent).append(what).append(String.format(" at %.0f,%.0f%n", p.x, p.y));
            }
            if (actor instanceof Group && !(actor instanceof TextButton)) print((Group) actor, indent + "  ", out);
        }
    }
}
