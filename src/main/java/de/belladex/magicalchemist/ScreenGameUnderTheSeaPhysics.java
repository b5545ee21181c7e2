/*
 * Builds the under-the-sea screen on the physics game base. It matches ScreenGameUnderTheSea step
 * for step, except that objects live in a LayerObjectsPhysics layer and the border height is the
 * playfield's normal height. It reuses that class's static buildBorder and sizeSun. There is no
 * zoomToPoint override here, so zooming never toggles the left border strip.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import de.belladex.hasi.ExtendedImage;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.PrefsAbstract;
import de.belladex.magicalchemist.physics.LayerObjectsPhysics;
import de.belladex.magicalchemist.physics.ScreenGamePhysics;
import de.belladex.magicalchemist.styles.StylesUnderTheSeaFrogs;

public class ScreenGameUnderTheSeaPhysics extends ScreenGamePhysics {

	public final ExtendedImage	headlineSun;
	public final Image			headlineNova;
	public final ExtendedImage	sunBackground;

	public ScreenGameUnderTheSeaPhysics( GameAbstract game )
	{
		super( game );

		layerScore = new LayerScoreUnderTheSea( this );
		layerEmitter = new LayerEmitterUnderTheSea( this );

		// The physics object layer takes the place of the sea object layer and is added to the
		// stage in the same slot.
		layerObjects = new LayerObjectsPhysics( this );
		bigObject = new BigObjectUnderTheSea( this, 1f );

		background = gameSingleton.getStyles().getGameBackground(
				( ( Integer )PrefsAbstract.styleOptions.get(
						PrefsAbstract.StyleOptions.BACKGROUND ) ).intValue(),
				this );
		// Unlike the non-physics screen, the border height is the playfield's normal height, not
		// the border height.
		playfieldGroup = ScreenGameUnderTheSea.buildBorder(
				gameSingleton.getPositions().getPlayfield().sizeNormal().x,
				gameSingleton.getPositions().getPlayfield().sizeNormal().y );

		// The cast names must match the actors created by the headline builder.
		headlineSun = ( ExtendedImage )headline.findActor( "headlineSun" );
		headlineNova = ( Image )headline.findActor( "headlineNova" );

		sunBackground = new ExtendedImage(
				singleton.getAssets().getRegion( "background_sonne" ) );
		sunBackground.setSize( sunBackground.getWidth() * 1.1F, sunBackground.getHeight() * 1.1F );
		sunBackground.values.setBlend( true );
		sunBackground.setPosition( headlineNova.getX() + headlineNova.getWidth() / 2
				- sunBackground.getWidth() / 2,
				headlineNova.getY() + headlineNova.getHeight() / 2 - sunBackground.getHeight() / 2 );
		sunBackground.setOrigin( 1 );
		sunBackground.setColor( 1, 1, 1, 0 );
		// The glow is hidden at alpha 0, turned 90° and centred on the nova, so sizeSun can fade
		// and spin it.
		sunBackground.setRotation( 90 );
		headline.addActor( sunBackground );
		headlineSun.toFront();

		// The add order sets the drawing order, from the background at the back to the emitter
		// layer in front.
		stage.addActor( background );
		stage.addActor( playfieldGroup );
		stage.addActor( headline );
		stage.addActor( layerObjects );
		stage.addActor( topBar );
		stage.addActor( sidebar );
		stage.addActor( layerScore );
		stage.addActor( layerEmitter );
		// Frogs croak only when the FROGS object style is selected.
		if ( ( ( Integer )PrefsAbstract.styleOptions.get( PrefsAbstract.StyleOptions.IMAGO ) )
				.intValue() == ObjectStylesUnderTheSea.StyleNames.FROGS.styleIndex )
			( ( StylesUnderTheSeaFrogs )gameSingleton.getStyles()
					.getObjectStyle(
							ObjectStylesUnderTheSea.StyleNames.FROGS.styleIndex ) )
									.startFrogsCroak( layerObjects );
		// Starts the game only once all actors are on the stage.
		initGame();
	}

	@Override
	public void gameOver()
	{
		super.gameOver();
		// The background fades over 5 s during game over.
		background.addAction( Actions.fadeOut( 5.0F ) );
		background.gameOver();
	}

	@Override
	public void render( float delta )
	{
		super.render( delta );
		// The shader pass follows the base render only for the WATERSHADER background.
		if ( ( ( Integer )PrefsAbstract.styleOptions.get( PrefsAbstract.StyleOptions.BACKGROUND ) )
				.intValue() == ObjectStylesUnderTheSea.BackgroundNames.WATERSHADER.backgroundIndex )
			background.renderShader(
					stage.getBatch() );
	}

	@Override
	public void showFusionSpecial( boolean newDiscovery, float x, float y, int groupSize, int newForm, int objectIndex, float duration )
	{
		super.showFusionSpecial( newDiscovery, x, y, groupSize, newForm, objectIndex, duration );
	}

	@Override
	public void showHeadlineEmitter( int formIndex )
	{
		background.showHeadlineEmitter( formIndex );
	}

	@Override
	public void sizeSun( boolean animated )
	{
		super.sizeSun( animated );
		// Uses the same sun, glow and nova animation as the non-physics screen.
		ScreenGameUnderTheSea.sizeSun( animated, headlineSun, sunBackground, headlineNova );
	}

}
