package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Vector2;

import de.belladex.hasi.ButtonsAbstract;
import de.belladex.hasi.PositionsAbstract;
import de.belladex.hasi.SingletonAbstract;

/**
 * The geometry of every screen: the shared button sizes and content areas, and the game screen
 * (top bar, score label, headline, preview pair, sidebar list and playfield) for the current
 * difficulty grid, unzoomed and zoomed. Built before Gdx exists, so everything is computed in
 * init().
 */
public class Positions extends PositionsAbstract {

	/**
	 * A rectangle of the layout. pos() and size() follow the zoom setting, sizeNormal() is the
	 * size at zoom 1.
	 */
	public static class Area {
		private final Vector2 pos = new Vector2();
		private final Vector2 posZoomed = new Vector2();
		private final Vector2 size = new Vector2();
		private final Vector2 sizeZoomed = new Vector2();

		public Vector2 pos() {
			return Prefs.zoomEnabled ? posZoomed : pos;
		}

		public Vector2 size() {
			return size(Prefs.zoomEnabled);
		}

		public Vector2 size(boolean zoomed) {
			return zoomed ? sizeZoomed : size;
		}

		public Vector2 sizeNormal() {
			return size;
		}

		final void set(float x, float y, float width, float height) {
			pos.set(x, y);
			size.set(width, height);
			posZoomed.set(pos);
			sizeZoomed.set(size);
		}

		final void setZoomed(float x, float y, float width, float height) {
			posZoomed.set(x, y);
			sizeZoomed.set(width, height);
		}
	}

	private final Area topBar = new Area();
	private final Area buttonsTop = new Area();
	private final Area labelScore = new Area();
	private final Area headline = new Area();
	private final Area sidebar = new Area();
	private final Area playfield = new Area();
	private final Area border = new Area();
	private final Area stdObj = new Area();
	private final Area topObjectMove = new Area();
	private final Area[] previewObjects = {new Area(), new Area()};

	private Difficulty.LEVEL level;
	private float objectSize;
	private float zoomValue = 1;
	private float offsetY;
	private float playfieldHeightMinusRows;

	public Positions() {
	}

	/**
	 * Switches to the grid of the level and recomputes the layout.
	 */
	public void changeLevel(Difficulty.LEVEL level) {
		this.level = level;
		init();
	}

	@Override
	public void init() {
		if (level == null) {
			level = Singleton.getInstance().getPrefs().difficultyLevel;
		}
		final float u = SingletonAbstract.unitScale;
		final float viewX = SingletonAbstract.viewOffset.x;
		final float viewWidth = SingletonAbstract.viewWidth;
		final float bottom = SingletonAbstract.safeInsetBottom + Singleton.getInstance().getBannerAdHeight() + u;
		final float top = SingletonAbstract.screenHeight - SingletonAbstract.safeInsetTop;

		// Sizes shared by every screen. Example: unitScale 20 gives buttons of 110 and top bar
		// buttons of 60.
		ButtonsAbstract.bottomButtonSize = 5.5f * u;
		ButtonsAbstract.separatorSize = 3f * u;
		ButtonsAbstract.edgeSize = u;
		ButtonsAbstract.scrollButtonWidth = .75f * u;
		ButtonsAbstract.scrollPaneBounds.set(viewX, SingletonAbstract.safeInsetBottom, viewWidth, SingletonAbstract.safeHeight);
		ButtonsAbstract.contentBounds.set(1.5f * u, SingletonAbstract.safeInsetBottom, viewWidth - 3f * u - ButtonsAbstract.scrollButtonWidth, SingletonAbstract.safeHeight);

		// Top bar: one row of buttons under the top edge; the score label left of the buttons.
		final float separator = ButtonsAbstract.separatorSize;
		topBar.set(viewX, top - separator, viewWidth, separator);
		buttonsTop.set(viewWidth - separator * 3 - u / 2, 0, separator * 3, separator);
		labelScore.set(viewX + u, top - separator + u / 4, viewWidth - separator * 3 - u * 3, separator - u / 2);

		// Below the top bar: the preview pair at the left, the headline takes what the grid
		// leaves. The undo button hangs 3.75 units below the bar at the right.
		final float previewSize = 3f * u;
		final float headlineMinHeight = 8f * u;
		final float gridTop = top - separator - headlineMinHeight;

		final int columns = Difficulty.getLevel(level).layout.columns;
		final int rows = Difficulty.getLevel(level).layout.rows;

		// The sidebar lists the 12 objects beside the grid; sidebar and grid are centred
		// together in the view.
		final float sidebarWidth = 6f * u;
		final float gridWidth = viewWidth - sidebarWidth - 2f * u;
		objectSize = Math.min(gridWidth / columns, (gridTop - bottom) / rows);
		final float playfieldWidth = objectSize * columns;
		final float playfieldHeight = objectSize * rows;
		final float sidebarX = viewX + (viewWidth - sidebarWidth - playfieldWidth) / 2;
		final float playfieldX = sidebarX + sidebarWidth;
		final float playfieldY = bottom + (gridTop - bottom - playfieldHeight) / 2;

		playfield.set(playfieldX, playfieldY, playfieldWidth, playfieldHeight);
		border.set(sidebarX, playfieldY, playfieldWidth, playfieldHeight);
		sidebar.set(sidebarX, playfieldY, sidebarWidth, playfieldHeight);
		stdObj.set(0, 0, objectSize, objectSize);
		topObjectMove.set(0, objectSize * .3f, objectSize, objectSize);
		offsetY = playfieldY;
		playfieldHeightMinusRows = playfieldHeight - 2 * objectSize;

		final float previewY = top - separator - previewSize - u / 2;
		for (int i = 0; i < previewObjects.length; i++) {
			previewObjects[i].set(viewX + u + i * previewSize * 1.1f, previewY, previewSize, previewSize);
		}
		final float headlineX = viewX + u * 2 + previewSize * 2.2f;
		final float headlineRight = viewX + viewWidth - separator - u;
		final float playfieldTop = playfieldY + playfieldHeight;
		headline.set(headlineX, playfieldTop, headlineRight - headlineX, top - separator - playfieldTop);

		// Zoomed: the grid grows to the width of the view (the sidebar moves aside) as far as
		// the height allows, and sits at the bottom.
		zoomValue = Math.max(1, Math.min((viewWidth - 2f * u) / playfieldWidth, (top - separator - previewSize - u - bottom) / playfieldHeight));
		final float zoomedX = viewX + (viewWidth - playfieldWidth * zoomValue) / 2;
		playfield.setZoomed(zoomedX, bottom, playfieldWidth * zoomValue, playfieldHeight * zoomValue);
		border.setZoomed(zoomedX - sidebarWidth * zoomValue, bottom, playfieldWidth * zoomValue, playfieldHeight * zoomValue);
		stdObj.setZoomed(0, 0, objectSize * zoomValue, objectSize * zoomValue);
		final float zoomedTop = bottom + playfieldHeight * zoomValue;
		headline.setZoomed(headlineX, zoomedTop, headlineRight - headlineX, Math.max(0, top - separator - zoomedTop));
	}

	public float getZoomValue() {
		return Prefs.zoomEnabled ? zoomValue : 1;
	}

	/**
	 * The size of a grid cell at zoom 1.
	 */
	public float getObjectSize() {
		return objectSize;
	}

	/**
	 * The y of the playfield's bottom at zoom 1.
	 */
	public float getOffsetY() {
		return offsetY;
	}

	public float getBorderHeight() {
		return playfield.sizeNormal().y;
	}

	/**
	 * In object sizes: how far above the playfield top a new object waits in gravity mode.
	 */
	public float getBorderTopNewObjectsGap() {
		return .75f;
	}

	/**
	 * The height of the playfield without the two rows where new pairs appear.
	 */
	public float getPlayfieldHeightMinusRows() {
		return playfieldHeightMinusRows;
	}

	public Area getTopBar() {
		return topBar;
	}

	/**
	 * Its x is the start of the top bar's button row, relative to the top bar.
	 */
	public Area getButtonsTop() {
		return buttonsTop;
	}

	public Area getLabelScore() {
		return labelScore;
	}

	public Area getHeadline() {
		return headline;
	}

	public Area getSidebar() {
		return sidebar;
	}

	public Area getPlayfield() {
		return playfield;
	}

	/**
	 * The frame: it starts at the sidebar's left edge, and the playfield lies one sidebar width to
	 * its right.
	 */
	public Area getBorder() {
		return border;
	}

	/**
	 * Its size is the object size, zoomed or not.
	 */
	public Area getStdObj() {
		return stdObj;
	}

	/**
	 * Its y is how far a piece of the pair in the top row is drawn lower.
	 */
	public Area getTopObjectMove() {
		return topObjectMove;
	}

	public Area getPreviewObject(int index) {
		return previewObjects[index];
	}
}
