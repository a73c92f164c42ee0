/*
 * Base stage for the game's screens: extends VStage with empty lifecycle hooks (init, back,
 * reStart, pause, resume, changing) that subclasses override. It also adds helpers for the
 * button-press sound and for adding a background actor.
 */
package com.zenroro.piano.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import var3d.net.center.VGame;
import var3d.net.center.VStage;

public class BaseStage extends VStage {

    public BaseStage(VGame game) {
        super(game);
    }

    public void init() {

    }

    public void playBtnDownSound(){
        game.playSound("sounds/btnDown.mp3");
    }

    public void back() {

    }

    public void setBackground(Actor logo) {
        addActor(logo);
    }

    public void setBackground(String image) {
         setBackground(game.getImage(image).getActor());
    }

    /**
     * Ignores the width and height passed in and refits the viewport to the current window size;
     * the true argument recentres the camera.
     */
    public void resize(float width, float height) {
        getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
    }

    public void reStart() {

    }

    @Override
    public void changing(float delta, float alphe) {
    }
}
