package var3d.net.center;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/** Replacement for the framework's label, which can't be had: a Label in one of the game's fonts. */
public class VLabel extends Label {
    public VLabel(CharSequence text, LabelStyle style) {
        super(text, style);
    }
}
