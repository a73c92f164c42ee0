/*
 * Plays a particle effect as a non-touchable stage actor. Each frame the effect follows the
 * actor's position. Once the effect finishes, the actor removes itself, resets the effect and
 * returns itself to its pool if it was built with one.
 */
package com.zenroro.piano.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Pool;

public class EffectActor extends Actor {

	private ParticleEffect effect;
	private Pool<EffectActor> stars;

	public ParticleEffect getEffect() {
		return effect;
	}

	public EffectActor(Pool<EffectActor> stars, ParticleEffect effect) {
		setTouchable(Touchable.disabled);
		this.stars = stars;
		this.effect = effect;
		// allowCompletion lets continuous emitters stop, so isComplete can eventually become true;
		// act relies on that to end the actor.
		this.effect.allowCompletion();
	}

	public EffectActor(ParticleEffect effect) {
		setTouchable(Touchable.disabled);
		this.effect = effect;
		this.effect.allowCompletion();
	}

	public void play(float x, float y) {

		this.setPosition(x, y);
		effect.setPosition(this.getX(), this.getY());
		effect.start();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.update(delta);
		this.effect.setPosition(this.getX(), this.getY());
		if (effect.isComplete()) {
			this.remove();
			effect.reset();
			if (stars != null) {
				stars.free(this);
			}
		}
	}

	@Override
	public void draw(Batch batch, float parent) {
		effect.draw(batch);
	}
}
