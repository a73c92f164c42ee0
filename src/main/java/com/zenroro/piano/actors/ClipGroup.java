package com.zenroro.piano.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;

public class ClipGroup extends Group{

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// clipEnd runs only when clipBegin actually pushed a scissor area, which keeps the scissor
		// stack balanced. The batch is flushed on both sides so only the children are clipped.
		batch.flush();
		boolean needsEnd = clipBegin();

		super.draw(batch, parentAlpha);

		if (needsEnd) {
			batch.flush();
			clipEnd();
		}
	}
	
	
}
