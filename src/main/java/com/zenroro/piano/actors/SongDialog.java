/*
 * Builds a full-screen song picker. Entries from a JSON array of songs are laid out six per page
 * in a paged scroll pane, with a row of page-indicator dots and left and right arrow buttons. The
 * pane's page listener moves the highlighted dot, records curPage and refreshes arrow visibility
 * through updateBtns, which show also calls. Tapping a song plays a click animation and a star
 * particle, then stores that song's JSON entry under "song_info" and switches to the song stage.
 * The close button returns to the menu stage.
 */
package com.zenroro.piano.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.zenroro.piano.Settings;
import com.zenroro.piano.main.BaseStage;
import com.zenroro.piano.main.StageMenu;
import com.zenroro.piano.main.StageSong;
import com.zenroro.piano.util.BaseUtil;

import var3d.net.center.VDialog;
import var3d.net.center.VGame;

public class SongDialog extends VDialog {
	/**
	 * Kept as a float so the page count and the index arithmetic below divide and multiply in
	 * floating point.
	 */
	private final float oneLvNumber = 6;
	private PagedScrollPane scrollPane;
	private int curPage = 0;
	private JsonValue all_song;
	private int sumPage;
	/**
	 * tip_1 marks the dot of the current page and tip_2 marks every other dot.
	 */
	final String tip_1 = "images/punto_sel.png";
	final String tip_2 = "images/punto.png";

	public SongDialog(final VGame game) {
		super(game);

		setBackground("bigimage/bkg_select.png");
		this.setSize(game.WIDTH, game.HEIGHT);
		this.game = game;

		float w = this.getWidth() * 0.9f;
		scrollPane = new PagedScrollPane();
		scrollPane.setPageSpacing(0);
		scrollPane.setFlingTime(.1f);

		all_song = new JsonReader().parse(Gdx.files.internal("songs/all_songs.json"));

		// Dividing the int size by the float oneLvNumber keeps the fraction, so a partial page is
		// rounded up. For example, 13 songs give 13 / 6 = 2.17, which becomes 3 pages. An empty
		// array gives 0 pages.
		sumPage = MathUtils.ceil(all_song.size / oneLvNumber);
		game.getLabel("歌曲", "song_font").setOrigin(Align.center).touchOff().setColor(new Color(0x0697C3FF))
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

		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.fontColor = new Color(0xFFFF00FF);
		style.font = game.getFont("song_font");
		style.up = game.getDrawable("images/frame_song.png");
		// one page per group of oneLvNumber songs, laid out two per row
		for (int i = 0; i < sumPage; i++) {
			Table table = new Table();
			for (int j = 0; j < oneLvNumber; j++) {
				// Global song position, for example page 1, slot 2 gives 1 * 6 + 2 = 8. Its button
				// label shows the 1-based number "9.".
				final int index = (int) (i * oneLvNumber + j);
				// Only the last page can run out of songs before all six slots are filled.
				if (index >= all_song.size)
					break;
				final JsonValue jv = all_song.get(index);
				final TextButton lvItem = (TextButton) game.getTextButton(index + 1 + "." + jv.getString("name"), style)
						.show(this);
				lvItem.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						lvItem.addAction(BaseUtil.createClickAction());
						game.playSound("sounds/btnDown.mp3");
						// The stage change waits until the particle effect finishes and runs this
						// Runnable, so the effect plays before the dialog is removed.
						BaseUtil.playStarParticle((BaseStage) game.getStage(), lvItem, new Runnable() {
							@Override
							public void run() {
								// jv is captured per button, so each button hands over its own
								// song entry.
								game.setUserData("song_info", jv);
								game.removeTopDialog();
								game.setStage(StageSong.class);
							}
						});
					}
				});
				Cell cell = table.add(lvItem).padTop(5f);
				// Odd slots end a row, and even slots get right padding that separates the two
				// columns.
				if ((j + 1) % 2 == 0) {
					table.row();
				} else {
					cell.padRight(15f);
				}
			}
			// Equal left and right padding centres the grid inside the page width w.
			float padding = (w - table.getPrefWidth()) / 2;
			table.padLeft(padding).padRight(padding);
			table.setPosition(w / 2, this.getHeight() / 2, Align.center);
			scrollPane.addPage(table);
		}
		scrollPane.pack();

		// Holds one dot per page. curPage starts at 0, so the first dot is drawn highlighted.
		tips = new Image[sumPage];
		Table table = new Table();
		table.defaults().space(15f);
		for (int i = 0; i < tips.length; i++) {
			Image tip = (Image) game.getImage(i == curPage ? tip_1 : tip_2).getActor();
			tips[i] = tip;
			table.add(tip);
		}
		table.pack();
		table.setPosition(this.getWidth() / 2, this.getHeight() * 0.07f, Align.bottom);
		this.addActor(table);

		scrollPane.setPageScrollListener(new PagedScrollPane.PageScrollListener() {
			@Override
			public void scroll(int index) {
				// Ignores page indexes that have no dot.
				if (index < 0 || index >= tips.length)
					return;
				// Reads the old dot before curPage is reassigned, otherwise the wrong dot would be
				// cleared.
				Image old_tip = tips[curPage];
				Image new_tip = tips[index];
				old_tip.setDrawable(game.getDrawable(tip_2));
				new_tip.setDrawable(game.getDrawable(tip_1));
				curPage = index;

				updateBtns();
			}
		});
		Table scrollTab = new Table();
		scrollPane.debug();
		// The scroll area is 90% of the dialog width and is centred, leaving room at the sides for
		// the arrows.
		scrollTab.setSize(w, scrollPane.getHeight());
		Cell cell = scrollTab.add(scrollPane);
		cell.left();
		scrollTab.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);
		this.addActor(scrollTab);
	}

	private Image btn_left;

	private Image btn_right;
	private Image[] tips;

	/**
	 * Creates the arrow buttons on the first call only, then shows each arrow only when a page
	 * exists in its direction.
	 */
	private void updateBtns() {
		if (btn_left == null) {
			btn_left = (Image) game.getImage("images/btn_left.png").setPosition(30, this.getHeight() / 2, Align.center)
					.setOrigin(Align.center).addListener(new ClickListener() {
						@Override
						public void clicked(InputEvent event, float x, float y) {
							super.clicked(event, x, y);
							// Clicks on a button that should be hidden do nothing at either end.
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
		// With a single page, both arrows are hidden.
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
		// The dialog pauses the game and hides the banner both when first started and when
		// restarted.
		game.var3dListener.gamePause(Settings.GAME_PAUSE, "SongDialog");
		game.var3dListener.hideBanner();
	}

	@Override
	public void show() {
		updateBtns();
	}

	@Override
	public void start() {
		game.var3dListener.gamePause(Settings.GAME_PAUSE, "SongDialog");
		game.var3dListener.hideBanner();
	}
}
