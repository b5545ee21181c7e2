/*
 * Abstract base for the theme builders of headline and menu decoration. Subclasses supply
 * buildHeadline and the menu backgrounds, and the default game and plain headlines are derived
 * from buildHeadline. The shared Singleton is fetched once, in the constructor.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.belladex.hasi.SingletonAbstract;

public abstract class ScreenHelper {

	public final Singleton singleton;

	/**
	 * A subtitleAlpha of −1 means no subtitle, as the sea subclass reads it. The celestial flag
	 * picks the larger sun and nova.
	 */
	public abstract Group buildHeadline( float subtitleAlpha, float width, float maxHeight, boolean celestial );

	public abstract Group getHeadlineSubtitled();

	public abstract Group getMenuBackground();

	public abstract Group getMenuBackgroundDimmed();

	public Group getHeadlineGame()
	{
		// The game headline fills the headline slot from the positions data and uses the celestial
		// sizes.
		return buildHeadline( -1, singleton.getPositions().getHeadline().size().x, singleton.getPositions().getHeadline().size().y, true );
	}

	public Group getHeadlineOnly()
	{
		// The plain headline spans the view width, is capped at 4.5 units high, and has no
		// subtitle.
		return buildHeadline( -1, SingletonAbstract.viewWidth, 4.5F * SingletonAbstract.unitScale, false );
	}

	/**
	 * The plain menu background, stretched over the screen.
	 */
	public Image createBackground()
	{
		Image background = new Image( singleton.getAssets().getRegion( "menu_background" ) );
		background.setBounds( 0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight );
		return background;
	}

	/**
	 * Decoration of the trial screen; this version has none, so the group is empty.
	 */
	public Group createLeaves()
	{
		return new Group();
	}

	public ScreenHelper()
	{
		singleton = Singleton.getInstance();
	}
}
