package com.zenroro.piano.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

public class PagedScrollPane extends ScrollPane {

	private Table content;
	private float pageSpacing;

	private boolean wasPanDragFling = false;
	private float setToScrollX = 0;
	private boolean isSetX = false;
	public PageScrollListener pageScrollListener;

	public interface PageScrollListener {
		public void scroll(int curPage);
	}

	public void setPageScrollListener(PageScrollListener pageScrollListener) {
		this.pageScrollListener = pageScrollListener;
	}

	public PagedScrollPane() {
		// Passes null and installs the content table in setup, because the setWidget override
		// below ignores its argument.
		super(null);
		setup();
	}

	private void setup() {
		content = new Table();
		content.defaults().space(50);
		// Calls super directly, since this class's own setWidget does nothing.
		super.setWidget(content);
	}

	/**
	 * Adds actors to the PagedScrollPane to be scrolled through one screen at
	 * a time.
	 * 
	 * @param actors
	 *            Each will be added as a separate page
	 */
	public void addPages(Actor... actors) {
		for (Actor actor : actors) {
			// Each page takes one cell of a single row, so pages lie side by side horizontally.
			content.add(actor).expandY().fillY();
		}
	}

	public void addPage(Actor actor) {
		content.add(actor).expandY().fillY();
	}

	@Override
	public void act(float delta) {

		super.act(delta);

		// Smooth scrolling comes back one frame after setToPage. The jump is instant, but later
		// scrolls animate.
		if (isSetX) {
			isSetX = false;
			setSmoothScrolling(true);
		}

		// Snaps once, on the first frame after a pan, drag or fling has fully stopped.
		if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging()) {
			wasPanDragFling = false;
			scrollToPage();
		} else if (isPanning() || isDragging() || isFlinging()) {
			wasPanDragFling = true;
		}
	}

	/**
	 * Sets the width of the PagedScrollPane actor. This is overriden to set the
	 * width of each of the pages
	 */
	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		// Guards calls made before setup has created the content table.
		if (content != null) {
			// Each page cell is made as wide as the pane so one page fills the view.
			for (Cell cell : content.getCells())
				cell.width(width);
			content.invalidate();
		}
	}

	/**
	 * Sets the spacing between pages when scrolling
	 * 
	 * @param pageSpacing
	 */
	public void setPageSpacing(float pageSpacing) {
		if (content != null) {
			content.defaults().space(pageSpacing);
			for (Cell cell : content.getCells())
				cell.space(pageSpacing);
			content.invalidate();
		}
	}

	/**
	 * Scrolls to a specific page in the PagedScrollPane
	 * 
	 * @param index
	 */
	public void moveToPage(int index) {
		scrollX(index * getWidth());
		scrollToPage();
	}

	public int curPage = 0;

	public void setToPage(int index) {
		setSmoothScrolling(false);
		// Divides by the page count. For example, width 900 with 3 pages and index 2 scrolls to
		// 600.
		scrollX(index * getWidth() / content.getChildren().size);
		isSetX = true;
		curPage = index;
	}

	private void scrollToPage() {
		final float scrollX = getScrollX();
		final float maxX = getMaxX();
		// At or past the right end, the last page is selected and scanning is skipped.
		if (scrollX >= maxX) {

			if (pageScrollListener != null) {
				// The listener runs before curPage is updated, so it sees the previous value
				// there.
				pageScrollListener.scroll(content.getChildren().size - 1);
			}
			curPage = content.getChildren().size - 1;

			return;
		}
		if (scrollX <= 0) {
			if (pageScrollListener != null) {
				pageScrollListener.scroll(0);
			}
			curPage = 0;

			return;
		}

		Array<Actor> pages = content.getChildren();
		// curPage must index an existing page. Its left edge tells which way the user scrolled.
		float pageX = pages.get(curPage).getX();
		if (pages.size > 0) {
			float lastPageX = 0;
			for (int i = 0; i < pages.size; i++) {
				Actor page = pages.get(i);
				// Pages that start beyond the scroll limit are never snap targets.
				if (page.getX() > maxX)
					break;
				lastPageX = page.getX();
				float pageW = page.getWidth();

				// Scrolled right of the current page: snap to the first page whose left edge plus
				// 10% of its width lies beyond scrollX. Passing that 10% point moves on to the
				// next page.
				if (scrollX > pageX && scrollX < lastPageX + pageW * 0.1f) {
					if (pageScrollListener != null) {
						pageScrollListener.scroll(pages.indexOf(page, false));
					}
					curPage = i;
					break;
				}
				// Scrolled left: snap to the first page whose 90% point lies beyond scrollX.
				if (scrollX < pageX && scrollX < lastPageX + pageW * 0.9f) {
					if (pageScrollListener != null) {
						pageScrollListener.scroll(pages.indexOf(page, false));
					}
					curPage = i;
					break;
				}
			}
			// Scrolls to the page where the scan stopped, or to the last page scanned if none
			// matched.
			setScrollX(lastPageX);
		}
	}

	/**
	 * Ignored; the content table is set in setup()
	 */
	@Override
	public void setWidget(Actor widget) {
	}
}
