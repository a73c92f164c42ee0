/*
 * Wraps one actor so it can be set up in a chain: each setter acts on the actor at once and
 * returns the same wrapper. A show call then adds the actor to the current stage, a given stage or
 * a group, and returns it.
 */
package var3d.net.center;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Replacement for the framework's chaining helper, which can't be had: what getImage, getGroup,
 * getLabel and getTextButton return, so an actor is set up in one chain and then shown.
 */
public class UI {
    private final VGame game;
    private final Actor actor;

    UI(VGame game, Actor actor) {
        this.game = game;
        this.actor = actor;
    }

    public UI setPosition(float x, float y) {
        actor.setPosition(x, y);
        return this;
    }

    public UI setPosition(float x, float y, int align) {
        actor.setPosition(x, y, align);
        return this;
    }

    public UI setOrigin(int align) {
        actor.setOrigin(align);
        return this;
    }

    public UI setScale(float scale) {
        actor.setScale(scale);
        return this;
    }

    public UI setScaleX(float scaleX) {
        actor.setScaleX(scaleX);
        return this;
    }

    public UI setAlpha(float alpha) {
        actor.getColor().a = alpha;
        return this;
    }

    public UI setVisible(boolean visible) {
        actor.setVisible(visible);
        return this;
    }

    public UI setColor(Color color) {
        actor.setColor(color);
        return this;
    }

    public UI setUserObject(Object object) {
        actor.setUserObject(object);
        return this;
    }

    public UI addListener(EventListener listener) {
        actor.addListener(listener);
        return this;
    }

    /** Tints the actor with the colour while it is pressed. */
    public UI addClicAction(final Color color) {
        actor.addListener(new InputListener() {
            private final Color before = new Color();

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                before.set(actor.getColor());
                actor.setColor(color);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor.setColor(before);
            }
        });
        return this;
    }

    public UI touchOff() {
        actor.setTouchable(Touchable.disabled);
        return this;
    }

    /** Adds the actor to the current stage. */
    public Actor show() {
        return show(game.getStage());
    }

    public Actor show(Stage stage) {
        stage.addActor(actor);
        return actor;
    }

    public Actor show(Group group) {
        group.addActor(actor);
        return actor;
    }

    public Actor getActor() {
        return actor;
    }
}
