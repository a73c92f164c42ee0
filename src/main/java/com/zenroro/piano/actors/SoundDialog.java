/*
 * Shows the same paged picker as the song dialog, but for ten fixed sound levels across two pages
 * and without page dots. Each level is an image button. Tapping one plays a click animation and a
 * star particle, stores the 1-based level under "sound_info" and switches to the sound stage. The
 * page listener and the arrow buttons keep curPage in step and hide an arrow at either end. The
 * close button returns to the menu stage.
 */
package com.zenroro.piano.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zenroro.piano.Settings;
import com.zenroro.piano.main.BaseStage;
import com.zenroro.piano.main.StageMenu;
import com.zenroro.piano.main.StageSound;
import com.zenroro.piano.util.BaseUtil;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class SoundDialog extends VDialog {
	private final float oneLvNumber = 6;
	private PagedScrollPane scrollPane;
	private int curPage = 0;
	private int sumPage;

	public SoundDialog(final VGame game) {
		super(game);

		setBackground("bigimage/bkg_select.png");
		this.setSize(game.WIDTH, game.HEIGHT);
		this.game = game;

		float w = this.getWidth() * 0.9f;
		scrollPane = new PagedScrollPane();
		scrollPane.setPageSpacing(0);
		scrollPane.setFlingTime(.1f);
		// Fixed rather than computed, because ten levels at six per page need ceil(10 / 6) = 2
		// pages.
		sumPage = 2;
		game.getLabel("声音", "song_font").setOrigin(Align.center).touchOff().setColor(new Color(0x0697C3FF))
				.setPosition(this.getWidth() / 2, this.getHeight() * 0.9f, Align.center).show(this);

		game.getImage("images/btn_close.png").setPosition(898, 483, Align.center).setOrigin(Align.center)
				.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						game.playSound("sounds/btnDown.mp3");
						game.removeTopDialog();
						game.setStage(StageMenu.class);
					}
				}).show(this);

		// sound levels 1..10, oneLvNumber per page, three per row
		for (int j = 0; j < sumPage; j++) {
			Table table = new Table();
			for (int i = 0; i < oneLvNumber; i++) {
				// For example, page 1, slot 3 gives 1 * 6 + 3 + 1 = 10. Slot 4 would give 11 and
				// stops the loop, so page 2 holds levels 7 to 10.
				final int level = (int) (j * oneLvNumber + i) + 1;
				if (level > 10)
					break;
				// The image path joins "images/sounds_0" with the level number, so level 10 yields
				// "images/sounds_010.png".
				final Image lvItem = (Image) game.getImage("images/sounds_0" + (level) + ".png").setOrigin(Align.center)
						.show(this);
				lvItem.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						game.playSound("sounds/btnDown.mp3");
						lvItem.addAction(BaseUtil.createClickAction());
						BaseUtil.playStarParticle((BaseStage) game.getStage(), lvItem, new Runnable() {
							@Override
							public void run() {
								// level is captured per button and handed over as a plain number,
								// not a JSON entry.
								game.setUserData("sound_info", level);
								game.removeTopDialog();
								game.setStage(StageSound.class);
							}
						});
					}
				});
				Cell cell = table.add(lvItem).padTop(2f);
				// Every third slot ends a row. Page 1 gets two rows of three, and page 2 gets one
				// row of three plus one level.
				if ((i + 1) % 3 == 0) {
					table.row();
				} else {
					cell.padRight(18f);
				}
			}
			float padding = (w - table.getPrefWidth()) / 2;
			table.padLeft(padding).padRight(padding);
			table.setPosition(w / 2, this.getHeight() / 2, Align.center);
			scrollPane.addPage(table);
		}
		scrollPane.pack();

		scrollPane.setPageScrollListener(new PagedScrollPane.PageScrollListener() {
			@Override
			public void scroll(int index) {
				// Only indexes of existing pages update curPage and the arrows.
				if (index < 0 || index >= sumPage)
					return;
				curPage = index;
				updateBtns();
			}
		});
		Table scrollTab = new Table();
		scrollTab.setSize(w, scrollPane.getHeight());
		Cell cell = scrollTab.add(scrollPane);
		cell.left();
		// The grid sits 30 units below the vertical centre, unlike the song dialog.
		scrollTab.setPosition(this.getWidth() / 2, this.getHeight() / 2 - 30f, Align.center);
		this.addActor(scrollTab);
	}

	private Image btn_left;

	private Image btn_right;

	/**
	 * Builds the arrows lazily on the first call, which show makes. Later calls only toggle their
	 * visibility from curPage.
	 */
	private void updateBtns() {
		if (btn_left == null) {
			btn_left = (Image) game.getImage("images/btn_left.png").setPosition(30, this.getHeight() / 2, Align.center)
					.setOrigin(Align.center).addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							if (curPage <= 0)
								return;
							scrollPane.moveToPage(curPage - 1);
							game.playSound("sounds/btnDown.mp3");
							event.getListenerActor().addAction(BaseUtil.createClickAction());
						}
					}).show(this);

			btn_right = (Image) game.getImage("images/btn_right.png")
					.setPosition(this.getWidth() - 30, this.getHeight() / 2, Align.center).setOrigin(Align.center)
					.addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							// Does nothing on the last page, so a stray click cannot move past it.
							if (curPage >= sumPage - 1)
								return;
							Gdx.app.log("11", curPage + "   " + sumPage);
							scrollPane.moveToPage(curPage + 1);
							game.playSound("sounds/btnDown.mp3");
							event.getListenerActor().addAction(BaseUtil.createClickAction());
						}
					}).show(this);
		}

		if (curPage <= 0) {
			btn_left.setVisible(false);
		} else {
			btn_left.setVisible(true);
		}
		if (curPage >= sumPage - 1) {
			btn_right.setVisible(false);
		} else {
			btn_right.setVisible(true);
		}
	}

	@Override
	public void init() {

	}

	@Override
	public void reStart() {
		// Both start and reStart pause the game and hide the banner.
		game.var3dListener.gamePause(Settings.GAME_PAUSE, "SoundDialog");
		game.var3dListener.hideBanner();
	}

	@Override
	public void show() {
		updateBtns();
	}

	@Override
	public void start() {
		game.var3dListener.gamePause(Settings.GAME_PAUSE, "SoundDialog");
		game.var3dListener.hideBanner();
	}
}
