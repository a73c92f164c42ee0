package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Replacement for the framework's dialog, which can't be had: a Group shown over the current stage
 * by VGame.showDialog, made once: init and start the first time, reStart after, show each time.
 */
public abstract class VDialog extends Group {
    public VGame game;

    public VDialog(VGame game) {
        this.game = game;
    }

    /** Puts the picture behind everything in the dialog. */
    public void setBackground(String path) {
        addActorAt(0, game.getImage(path).getActor());
    }

    public abstract void init();

    public abstract void start();

    public abstract void reStart();

    public abstract void show();
}
