/*
 * Sea-theme decoration builder. It produces a "MAGIC ALCHEMIST" headline with a sun and supernova
 * behind the gap after "MAGIC", an optional per-letter subtitle, and a layered menu background
 * whose tint depth follows an alpha.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.ExtendedLabel;
import de.belladex.hasi.SingletonAbstract;

class ScreenHelperUnderTheSea extends ScreenHelper {

	@Override
	public final Group getMenuBackgroundDimmed()
	{
		return buildMenuBackground( 0.5F );
	}

	@Override
	public final Group getMenuBackground()
	{
		return buildMenuBackground( 1F );
	}

	@Override
	public final Group getHeadlineSubtitled()
	{
		return buildHeadline( 1, SingletonAbstract.viewWidth, 4.5F * SingletonAbstract.unitScale, false );
	}

	@Override
	public final Group buildHeadline( float subtitleAlpha, float width, float maxHeight, boolean celestial )
	{
		// The celestial layout doubles both sizes: the nova goes from 2 to 4 view widths and the
		// sun from 1/8 to 1/4.
		float novaSize = SingletonAbstract.viewWidth * 2.0F;
		float sunSize = SingletonAbstract.viewWidth / 8.0F;

		if ( celestial == true )
		{
			novaSize = SingletonAbstract.viewWidth * 4.0F;
			sunSize = SingletonAbstract.viewWidth / 4.0F;
		}

		Singleton s = this.singleton;
		Label.LabelStyle labelStyle = s.getFonts().getStandardTextStyle();
		Label headline = new Label( "MAGIC ALCHEMIST", labelStyle );
		// The smaller of two scales is used: one fits the width with a 5% margin, the other fits
		// the maximum height.
		float scale = Math.min( width / headline.getWidth() / 1.05F, maxHeight / headline.getHeight() );
		headline.setFontScale( scale );

		// Measures "MAGIC" alone to place the sun just past that word, at a fraction of a scaled
		// space.
		headline.setText( "MAGIC" );
		float textMagicOffset = headline.getPrefWidth() + labelStyle.font.getSpaceXadvance() * scale / 1.7F;

		headline.setText( "MAGIC ALCHEMIST" );
		headline.setName( "headline" );
		// The label's height leaves out the font descent.
		headline.setSize( headline.getPrefWidth(), headline.getPrefHeight() - SingletonAbstract.getLabelDescent( headline ) );

		Image nova = new Image( s.getAssets().getRegion( "background_supernova" ) );
		nova.setSize( novaSize, novaSize );
		nova.setOrigin( 1 );
		nova.setName( "headlineNova" );

		ExtendedImage sun = new ExtendedImage( s.getAssets().getRegion( "background_sonne" ) );
		sun.setSize( sunSize, sunSize );
		sun.setOrigin( 1 );
		sun.values.setBlend( true );
		sun.setName( "headlineSun" );

		float subTitleOffset = 0.0F;
		float newHeight = headline.getHeight();
		Group ret = new Group();

		if ( subtitleAlpha != -1 )
		{
			String subhead = s.getLocalString( "subheadline" );
			// Each subtitle letter is its own label, spaced evenly over 1/1.2 of the headline's
			// width and centred within width. For example, 10 letters with a headline 600 wide
			// give 50 per letter; in a width of 800 the row starts at 150, so letter 0 is centred
			// at 175.
			float subheadScale = headline.getPrefHeight() / 1.4F / labelStyle.font.getLineHeight();
			float subheadCharWidth = headline.getPrefWidth() / 1.2F / subhead.length();

			for ( int i = 0; i < subhead.length(); ++i )
			{
				ExtendedLabel l = new ExtendedLabel( subhead.substring( i, i + 1 ), labelStyle, subheadScale, false );
				l.setColor( 1, 1, 1, subtitleAlpha );
				l.setOrigin( 0, 1 );
				l.setName( "subHeadline" + i );
				l.setPosition( subheadCharWidth / 2 + ( i * subheadCharWidth + ( width / 2 - subhead.length() / 2.0F * subheadCharWidth ) ) - l.getWidth() / 2, 0 );
				ret.addActor( l );
			}

			// With a subtitle, the group's height grows by one letter's height.
			newHeight = headline.getHeight() + ret.findActor( "subHeadline0" ).getHeight();
			subTitleOffset = subTitleOffset + 0F * SingletonAbstract.unitScale;
			newHeight = newHeight + subTitleOffset;
		}
		// The add order draws the nova behind the text and the sun in front of it.
		ret.addActor( nova );
		ret.addActor( headline );
		ret.addActor( sun );
		ret.setTransform( false );
		ret.setSize( width, newHeight );
		// In libGDX's Align, 2 | 16 is top | right.
		ret.setOrigin( 2 | 16 );

		// The headline sits at the top of the group, centred horizontally.
		headline.setPosition( width / 2 - headline.getPrefWidth() / 2, ret.getHeight() - headline.getHeight() );
		float sunX = headline.getX() + textMagicOffset;
		float sunY = headline.getY() + headline.getHeight() / 2;
		sun.setPosition( sunX - sun.getWidth() / 2, sunY - sun.getHeight() / 2 );
		nova.setPosition( sunX - nova.getWidth() / 2, sunY - nova.getHeight() / 2 );

		// The group is centred on screen, with its top below the safe inset plus a 5% gap.
		ret.setPosition( SingletonAbstract.screenWidth / 2 - ret.getWidth() / 2, SingletonAbstract.screenHeight - SingletonAbstract.safeInsetTop - ret.getHeight() * 1.05F );
		// Keeps the computed y in the user object as a Float.
		ret.setUserObject( Float.valueOf( ret.getY() ) );

		return ret;
	}

	@Override
	public final Group getHeadlineOnly()
	{
		return buildHeadline( -1, SingletonAbstract.viewWidth, 4.5F * SingletonAbstract.unitScale, false );
	}

	/**
	 * Draws two half-transparent full-screen backgrounds around three tinted ground layers. Alpha
	 * scales only the tint's blue and green channels, so 0.5 turns the top layer's tint from (0,
	 * 0.1, 0.3) into (0, 0.05, 0.15).
	 */
	public final Group buildMenuBackground( float alpha )
	{
		Image mainBg1 = new Image( singleton.getAssets().getRegion( "menu_background" ) );
		mainBg1.setBounds( 0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight );
		Image mainBg2 = new Image( singleton.getAssets().getRegion( "menu_background" ) );
		mainBg2.setBounds( 0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight );
		mainBg1.setColor( 1, 1, 1, 0.5F );
		mainBg2.setColor( 1, 1, 1, 0.5F );

		Image bottomLeft = new Image( singleton.getAssets().getRegion( "ground", 1 ) );
		float h = SingletonAbstract.screenHeight / 1.2F;
		float w = h / bottomLeft.getHeight() * bottomLeft.getWidth();
		// Ground 1 is 1/1.2 of the screen high, keeps its aspect ratio and is anchored to the
		// right edge.
		bottomLeft.setBounds( SingletonAbstract.screenWidth - w, 0, w, h );
		bottomLeft.setColor( 0, 0, 0.1F * alpha, 1 );

		Image top = new Image( singleton.getAssets().getRegion( "ground", 2 ) );
		// Ground 2 fills the screen width with its height kept in proportion.
		h = SingletonAbstract.screenWidth / top.getWidth() * top.getHeight();
		w = SingletonAbstract.screenWidth;
		top.setBounds( 0, 0, w, h );
		top.setColor( 0, 0.1F * alpha, 0.3F * alpha, 1 );

		Image bottomRight = new Image( singleton.getAssets().getRegion( "ground", 3 ) );
		// Ground 3 is full height and anchored at the left, at alpha 0.2.
		h = SingletonAbstract.screenHeight;
		w = h / bottomRight.getHeight() * bottomRight.getWidth();
		bottomRight.setBounds( 0, 0, w, h );
		bottomRight.setColor( 0, 0, 0.3F * alpha, 0.2F );

		Group group = new Group();
		group.setTransform( false );
		group.setBounds( 0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight );

		group.addActor( mainBg1 );
		group.addActor( bottomRight );
		group.addActor( top );
		group.addActor( bottomLeft );
		group.addActor( mainBg2 );

		return group;
	}

	public ScreenHelperUnderTheSea()
	{}
}
