package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Replacement for the framework's screen, which can't be had: a Stage whose world is the game's
 * WIDTH x HEIGHT. VGame.setStage makes it once, then runs init the first time and reStart after.
 */
public abstract class VStage extends Stage {
    public final VGame game;

    public VStage(VGame game) {
        super(new StretchViewport(game.WIDTH, game.HEIGHT), game.getBatch());
        this.game = game;
    }

    public abstract void init();

    public abstract void reStart();

    public abstract void pause();

    public abstract void resume();

    public abstract void changing(float delta, float alpha);
}
