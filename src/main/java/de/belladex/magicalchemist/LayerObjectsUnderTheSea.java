/*
 * Object layer with shaking turned off, where a removed cell fades, shrinks to half size and
 * slides toward the fused cell over 0.3 seconds, then hides.
 */
package de.belladex.magicalchemist;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.hide;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Interpolation;

class LayerObjectsUnderTheSea extends LayerObjects {
	public static final int INDEX = 0;

	@Override
	public final void animateRemoval(AlchemistObject gridObject, AlchemistObject fusedObject) {
		// Brought to the front so the fading object draws above the cells it passes.
		gridObject.toFront();
		gridObject.addAction(sequence(parallel(fadeOut(.3f, Interpolation.fade), moveTo(fusedObject.basePosition.x, fusedObject.basePosition.y, .3f, Interpolation.pow2Out), scaleTo(.5f, .5f, .3f, Interpolation.fade)), hide()));
	}

	public LayerObjectsUnderTheSea(ScreenGame game) {
		super(game, false);
	}
}
