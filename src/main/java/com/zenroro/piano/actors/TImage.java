package com.zenroro.piano.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TImage extends Image {

	public TImage(Texture texture) {
		super(texture);
	}

	/**
	 * A plain image of the colour over the whole 960x540 stage. It is touchable, so it takes the
	 * touches and nothing under it reacts.
	 */
	public static TImage makeColorImage(Color color) {
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		TImage image = new TImage(new Texture(pixmap));
		pixmap.dispose();
		image.setSize(960, 540);
		return image;
	}
}
