/*
 * Builds and drives the under-the-sea game screen. The constructor installs sea-themed score,
 * emitter, object and big-object layers, and takes the background from the stored BACKGROUND style
 * option. It builds the playfield border and adds a hidden, rotated sun glow behind the headline
 * sun, then stacks every actor on the stage and starts the game. The overrides route sun sizing,
 * zoom, game over, shader rendering and the headline emitter to these shared actors. The static
 * sizeSun and buildBorder are also called by ScreenGameUnderTheSeaPhysics.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.belladex.hasi.ExtendedGroup;
import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.styles.StylesUnderTheSeaFrogs;

class ScreenGameUnderTheSea extends ScreenGame {

	public final ExtendedImage	headlineSun;
	public final Image			headlineNova;
	public final ExtendedImage	sunBackground;

	public ScreenGameUnderTheSea( GameAbstract game )
	{
		super( game );

		// The theme layers are assigned after super(game) and before any of them is added to the
		// stage further down.
		layerScore = new LayerScoreUnderTheSea( this );
		layerEmitter = new LayerEmitterUnderTheSea( this );

		layerObjects = new LayerObjectsUnderTheSea( this );
		bigObject = new BigObjectUnderTheSea( this, 1f );

		background = gameSingleton.getStyles().getGameBackground(
				PrefsAbstract.styleOptions.get( PrefsAbstract.StyleOptions.BACKGROUND ).intValue(), this );
		// The border group is sized to the playfield's normal width and the border height; the
		// physics screen passes the playfield height instead.
		playfieldGroup = buildBorder( gameSingleton.getPositions().getPlayfield().sizeNormal().x, gameSingleton.getPositions().getBorderHeight() );

		// The casts need the headline group to hold actors named headlineSun (an ExtendedImage)
		// and headlineNova (an Image), the names ScreenHelperUnderTheSea.buildHeadline gives them.
		headlineSun = ( ExtendedImage )headline.findActor( "headlineSun" );
		headlineNova = ( Image )headline.findActor( "headlineNova" );

		sunBackground = new ExtendedImage( singleton.getAssets().getRegion( "background_sonne" ) );
		// The glow is enlarged to 110% of its region size before it is centred.
		sunBackground.setSize( sunBackground.getWidth() * 1.1F, sunBackground.getHeight() * 1.1F );
		sunBackground.values.setBlend( true );
		// Centres the glow on the nova's centre; for example, a nova at x 100 and width 400 has
		// its centre at 300, so a glow 220 wide gets x 190.
		sunBackground.setPosition( headlineNova.getX() + headlineNova.getWidth() / 2 - sunBackground.getWidth() / 2,
				headlineNova.getY() + headlineNova.getHeight() / 2 - sunBackground.getHeight() / 2 );
		// Align.center is 1, so the glow rotates and scales about its middle.
		sunBackground.setOrigin( 1 );
		// The glow starts fully transparent; sizeSun's actions fade it in.
		sunBackground.setColor( 1, 1, 1, 0 );
		sunBackground.setRotation( 90 );
		// Adding the glow after the sun would draw it over the sun, so toFront puts the sun back
		// on top.
		headline.addActor( sunBackground );
		headlineSun.toFront();

		// The add order is the draw order: background at the back, emitter layer in front.
		stage.addActor( background );
		stage.addActor( playfieldGroup );
		stage.addActor( headline );
		stage.addActor( layerObjects );
		stage.addActor( topBar );
		stage.addActor( sidebar );
		stage.addActor( layerScore );
		stage.addActor( layerEmitter );
		// Frog croaking starts only when the IMAGO option holds the FROGS style index.
		if ( PrefsAbstract.styleOptions.get( PrefsAbstract.StyleOptions.IMAGO ).intValue() == ObjectStylesUnderTheSea.StyleNames.FROGS.styleIndex )
			( ( StylesUnderTheSeaFrogs )gameSingleton.getStyles().getObjectStyle( ObjectStylesUnderTheSea.StyleNames.FROGS.styleIndex ) ).startFrogsCroak( layerObjects );
		// Runs last, so every layer and headline actor already exists and sits on the stage.
		initGame();
	}

	@Override
	public final void zoomToPoint( Vector2 point, float duration )
	{
		super.zoomToPoint( point, duration );
		// Child 2 is the left border strip, given buildBorder's add order of top, bottom, left,
		// right. With zoom off it is shown and faded in over the full duration. With zoom on in
		// portrait it fades out in a tenth of the duration and is then hidden. With zoom on in
		// landscape it is left as it is.
		if ( Prefs.zoomEnabled == false )
			playfieldGroup.getChildren().get( 2 ).addAction( Actions.sequence( Actions.show(), Actions.fadeIn( duration ) ) );
		else if ( !SingletonAbstract.landscape )
			playfieldGroup.getChildren().get( 2 ).addAction( Actions.sequence( Actions.fadeOut( duration / 10 ), Actions.hide() ) );
	}

	@Override
	public void sizeSun( boolean animated )
	{
		// The base sizing runs first, then the sea-specific sun, glow and nova.
		super.sizeSun( animated );
		sizeSun( animated, headlineSun, sunBackground, headlineNova );
	}

	/**
	 * Both the scale and the nova alpha fall linearly with the playfield's maxform. At maxform 1
	 * the size is 0.9 and alpha is 1; at maxform 12 the size is 0.9 − 11 × 0.0545 ≈ 0.3 and alpha
	 * is 1 − 11 × 0.0455 ≈ 0.5.
	 */
	public static void sizeSun( boolean animated, ExtendedImage headlineSun, ExtendedImage sunBackground, Image headlineNova )
	{
		Singleton s = Singleton.getInstance();
		float size = 0.9F - ( s.getPlayfieldData().getMaxform() - 1 ) * 0.05454546F;
		float alpha = 1 - ( s.getPlayfieldData().getMaxform() - 1 ) * 0.045454547F;

		// Clearing first keeps the endless rotations and pulses from piling up over repeated
		// calls.
		headlineSun.clearActions();
		sunBackground.clearActions();
		headlineNova.clearActions();

		// At maxform 12, when animated, the sun spins to −360° while swelling to 10× and shrinking
		// back to size. The glow spins the other way and swells to 7× after a 0.3 s delay. The
		// nova fades in, settles at alpha, waits 5 s, then passes the three actors to
		// ImageSwapRunnable, and the last-object sound plays.
		if ( s.getPlayfieldData().getMaxform() == 12 && animated )
		{
			headlineSun.addAction( Actions.parallel( Actions.rotateTo( -360.0F, 4.0F, Interpolation.pow2 ), Actions.sequence( Actions.scaleTo( 10.0F, 10.0F, 4.0F, Interpolation.swingOut ),
					Actions.scaleTo( size, size, 2.0F, Interpolation.swingOut ) ) ) );
			sunBackground.addAction( Actions.parallel( Actions.rotateTo( 360.0F, 4.0F, Interpolation.pow2 ), Actions.sequence( Actions.delay( 0.3F ), Actions.scaleTo( 7.0F, 7.0F, 3.0F, Interpolation.swingOut ),
					Actions.scaleTo( size, size, 2.0F, Interpolation.swingOut ) ) ) );
			headlineNova.addAction( Actions.sequence( Actions.fadeIn( 1.0F ), Actions.alpha( alpha, 1.0F ), Actions.delay( 5.0F ),
					Actions.run( new ImageSwapRunnable( headlineSun, sunBackground, headlineNova, 0 ) ) ) );

			s.getSounds().playLastObjectSound();
		}
		else
		{
			// The usual path eases to the new size over 1 s and adds endless motion. Sun and nova
			// turn once every 60 s in one direction, while the glow turns once every 80 s the
			// other way. Sun and glow pulse between 0.2 and full alpha in opposite phase, so one
			// dims while the other brightens.
			headlineSun.addAction( Actions.scaleTo( size, size, 1.0F ) );
			sunBackground.addAction( Actions.scaleTo( size, size, 1.0F ) );
			headlineNova.addAction( Actions.alpha( alpha, 5.0F ) );
			headlineSun.addAction( Actions.forever( Actions.rotateBy( -360.0F, 60.0F ) ) );
			headlineNova.addAction( Actions.forever( Actions.rotateBy( -360.0F, 60.0F ) ) );
			sunBackground.addAction( Actions.forever( Actions.rotateBy( 360.0F, 80.0F ) ) );
			headlineSun.addAction( Actions.forever( Actions.sequence( Actions.alpha( 0.2F, 4.0F ), Actions.fadeIn( 4.0F ) ) ) );
			sunBackground.addAction( Actions.forever( Actions.sequence( Actions.fadeIn( 4.0F ), Actions.alpha( 0.2F, 4.0F ) ) ) );
		}
	}

	/**
	 * Builds a group the size of the playfield, placed at the border position, holding four strips
	 * cut from the "border" region. The strip thickness is screenHeight / 256, so a 1024-high
	 * screen gives 4 units.
	 */
	public static ExtendedGroup buildBorder( float width, float height )
	{
		Singleton s = Singleton.getInstance();
		float borderWidth = SingletonAbstract.screenHeight / 256;
		ExtendedGroup border = new ExtendedGroup();
		border.setSize( width, height );
		border.setPosition( s.getPositions().getBorder().pos().x, s.getPositions().getBorder().pos().y );

		// Without transform the children draw using the group's plain offset.
		border.setTransform( false );
		border.values.setBlend( true );

		ExtendedImage top = new ExtendedImage( s.getAssets().getRegion( "border" ) );
		// The top strip sits right of the sidebar, along the group's upper edge.
		top.setPosition( s.getPositions().getSidebar().size().x, height );
		top.setSize( width, borderWidth );

		ExtendedImage bottom = new ExtendedImage( s.getAssets().getRegion( "border" ) );
		// The bottom strip sits 1.5 thicknesses below the group's origin.
		bottom.setPosition( top.getX(), -top.getHeight() * 1.5F );
		bottom.setSize( top.getWidth(), top.getHeight() );

		ExtendedImage left = new ExtendedImage( s.getAssets().getRegion( "border" ) );
		// The y offset cancels the group's own y, so the side strips start at the sidebar's y on
		// the stage and run the sidebar's height, stretched 10% about their centre.
		left.setPosition( s.getPositions().getSidebar().size().x - borderWidth, ( -s.getPositions().getBorder().pos().y + s.getPositions().getSidebar().pos().y ) );
		left.setSize( borderWidth, s.getPositions().getSidebar().size().y );
		left.setScale( 1.0F, 1.1F );
		left.setOrigin( 1 );

		ExtendedImage right = new ExtendedImage( s.getAssets().getRegion( "border" ) );
		right.setPosition( s.getPositions().getSidebar().size().x + width, -s.getPositions().getBorder().pos().y + s.getPositions().getSidebar().pos().y );
		right.setSize( borderWidth, s.getPositions().getSidebar().size().y );
		right.setScale( 1.0F, 1.1F );
		right.setOrigin( 1 );

		// In normal mode in portrait the right strip is hidden.
		if ( ( Singleton.gameMode == Singleton.GAMEMODE.NORMAL ) && ( !SingletonAbstract.landscape ) )
		{
			right.setVisible( false );
		}
		// This add order fixes the child indices that zoomToPoint relies on.
		border.addActor( top );
		border.addActor( bottom );
		border.addActor( left );
		border.addActor( right );
		return border;
	}

	@Override
	public final void gameOver()
	{
		super.gameOver();
		// The background fades out over 5 s as well as running its own gameOver.
		background.addAction( Actions.fadeOut( 5.0F ) );
		background.gameOver();
	}

	@Override
	public void render( float delta )
	{
		super.render( delta );
		// The water shader is drawn on top of the normal frame only when the background option
		// holds the WATERSHADER index.
		if ( PrefsAbstract.styleOptions.get( PrefsAbstract.StyleOptions.BACKGROUND ).intValue() == ObjectStylesUnderTheSea.BackgroundNames.WATERSHADER.backgroundIndex )
			background.renderShader( stage.getBatch() );
	}

	@Override
	public void showFusionSpecial( boolean newDiscovery, float x, float y, int groupSize, int newForm, int objectIndex, float duration )
	{
		super.showFusionSpecial( newDiscovery, x, y, groupSize, newForm, objectIndex, duration );
	}

	@Override
	public void showHeadlineEmitter( int formIndex )
	{
		// Headline emitters are passed to the background, not to the base screen.
		background.showHeadlineEmitter( formIndex );
	}
}
