/*
 * Shows a modal number puzzle over the menu that turns child mode off when solved. A random target
 * from 0 to 10 is shown, and five buttons offer it once among four distinct wrong values. Touching
 * a wrong button or the close button slides the panel away. Holding the correct button fills a
 * progress bar in act; when the bar is full, the group turns child mode off, removes itself and
 * has the menu refresh its buttons.
 */
package com.zenroro.piano.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.zenroro.piano.main.StageMenu;

import java.util.ArrayList;
import java.util.List;

import var3d.net.center.VGame;

public class PMGroup extends Group{

	VGame game;
	StageMenu stageMenu;
	Progress progress;
	int answer;
	/**
	 * Set while the correct button is held and cleared on any touch-up; act reads it each frame.
	 */
	boolean touchAnswer=false;
	public PMGroup(VGame game,StageMenu stageMenu){
		// The dimming overlay is added first so it sits behind the panel.
		addActor(getZhezhao());
		this.stageMenu=stageMenu;
		this.game=game;
		final Group bgGroup=new Group();
		Image bg=(Image)game.getImage("images/parent_bg.png").show();
		bgGroup.addActor(bg);
		bgGroup.setSize(bg.getWidth(),bg.getHeight());
		bgGroup.addActor(progress=new Progress());
		progress.setPosition(46, 205);
		answer=MathUtils.random(10);
		ImageFont order=new ImageFont(game.getTextureRegion("images/num_ques.png"),11);
		order.setPosition(313, 262);
		// The question strip has 11 cells and ImageFont maps ":" to cell 10, so the value 10 is
		// shown as that single glyph.
		if (answer==10) {
			order.setText(":");
		} else {
			order.setText(answer+"");
		}
		bgGroup.addActor(order);
		Array<Integer> array=new Array<Integer>();
		// Picks the slot, 0 to 4, that receives the answer; every other slot gets a random wrong
		// value.
		int right=MathUtils.random(4);
		for (int i = 0; i < 5; i++) {
			if (i!=right) {
				// Wrong values are redrawn until they differ from the answer and from earlier
				// picks; with 10 wrong values available for 4 slots, the loop always ends.
				int ran=answer;
				while(ran==answer||array.contains(ran, false)) ran=MathUtils.random(10);
				array.add(ran);
			} else array.add(answer);
		}
		List<NumberButton> buttons=new ArrayList<NumberButton>();
		for (int i = 0; i < array.size; i++) {
			final NumberButton nb=new NumberButton(array.get(i));
			nb.setPosition(44+i*105, 48);
			bgGroup.addActor(nb);
			nb.addListener(new InputListener() {
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					nb.setTouchDown();
					// A wrong touch closes the whole gate at once; the correct one only starts the
					// hold.
					if (nb.number!=answer) close(PMGroup.this,bgGroup);
					else {
						touchAnswer=true;
					}
					return true;
				}
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					touchAnswer=false;
					nb.setTouchUp();
				}
			});
			buttons.add(nb);
		}
		Image close=(Image)game.getImage("images/btn_close2.png").setPosition(544, 365).show(bgGroup);
		close.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				PMGroup.this.game.playSound("sounds/btnDown.mp3");
				close(PMGroup.this,bgGroup);
			}
		});
		addActor(bgGroup);
		bgGroup.setPosition(game.WIDTH/2-game.HEIGHT/2, 70);
		stageMenu.addActor(PMGroup.this);
	}

	public TImage getZhezhao(){
		return TImage.makeColorImage(new Color(0, 0, 0, 0.5f));
	}


	class NumberButton extends Group {
		Image bg ;
		public int number; 

    public NumberButton(int number) {
    this.number = number; 
    bg = (Image)game.getImage("images/button"+MathUtils.random(1)+".png").show(this);
    ImageFont order=new ImageFont(game.getTextureRegion("images/num_select.png"),0.8f);
    order.setText(""+number);
    this.addActor(order);
    setSize(bg.getWidth(), bg.getHeight());
    order.setPosition(getWidth() / 2 - 3, getHeight() / 2,
             Align.center);
    }

    private void setTouchDown() {
    	bg.setColor(Color.GRAY);
}

    private void setTouchUp() {
    	bg.setColor(Color.WHITE);
    }
}

	float value=0;
	@Override
	public void act(float delta) {
		super.act(delta);
		if (touchAnswer) {
			// 按住正确答案约180帧后关闭儿童模式
			value+=1f/180;
			progress.setProgress(value);
			if (value>=1) {
				game.var3dListener.setChildMode(false);					
				PMGroup.this.remove();
				stageMenu.updateButton();
				
			}
		}else {
			value=0;
			progress.setProgress(value);
		}
	}
	
	private void close(Group root, Group bg){
		// Touch is disabled first so no button can fire during the 0.1-second slide, which moves
		// the panel down by its top edge before the root is removed.
		bg.setTouchable(Touchable.disabled);
		bg.addAction(Actions.sequence(
				Actions.moveBy(0, -bg.getTop(), 0.1f), 
				Actions.removeActor(root)
				));
	}
	
	 class Progress extends Actor {

	    	TextureRegion region;
	    	
	    	public Progress() {
	    		region=game.getTextureRegion("images/progress.png");
				setSize(region.getRegionWidth(), region.getRegionHeight());
				setProgress(0);
			}
	    	
			@Override
			public void draw(Batch batch, float parentAlpha) {
				super.draw(batch, parentAlpha);
				batch.draw(region, getX(), getY());
			}
			
			public void setProgress(float progress) {
				// The region itself is narrowed to the filled fraction, so draw shows only that
				// part; for example, a 300-pixel bar at 0.5 draws 150 pixels.
				region.setRegionWidth((int)(getWidth()*progress));
			}
		}
}
