/*
 * Configures the cartoon under-the-sea object style. It sets animation frame counts per form,
 * adjusts scale and offset per form after the base texture setup, shrinks object size in the game
 * and new-object choices, and returns animation timing by local animation id.
 */
package de.belladex.magicalchemist.styles;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Scaling;

import de.belladex.hasi.AnimData;
import de.belladex.magicalchemist.AlchemistObject;
import de.belladex.magicalchemist.DataAbstractLocalStyles;

public class StylesUnderTheSeaCartoon extends DataAbstractLocalStyles {
	public StylesUnderTheSeaCartoon(int baseIdIn) {
		super(baseIdIn);

		frameCounts[0] = 16;
		frameCounts[1] = 16;
		frameCounts[2] = 12;
		frameCounts[3] = 16;
		frameCounts[4] = 16;
		frameCounts[5] = 16;
		frameCounts[6] = 16;
		frameCounts[7] = 16;
		frameCounts[8] = 20;
		frameCounts[9] = 16;
		frameCounts[10] = 6;
		frameCounts[11] = 15;
	}
	
	@Override
	public void AlchemistObjectSetTexture(boolean isGame, AlchemistObject alchemistObjectIn, int objectType) {
		super.AlchemistObjectSetTexture(isGame, alchemistObjectIn, objectType);
		
		// The scale is reset to 1 first, so forms without a case below keep that; each matching
		// form returns after its own override.
		alchemistObjectIn.values.shadow.create(0.5f);
		alchemistObjectIn.setScaling(Scaling.fit);
		alchemistObjectIn.setScaleFactor(1f, 1f);

		if (alchemistObjectIn.form == 1) {
			alchemistObjectIn.setScaleFactor(1.05f, 1.05f);
			return;
		}
		if (alchemistObjectIn.form == 2) {
			alchemistObjectIn.setScaleFactor(1.25f, 1.25f);
			return;
		}
		if (alchemistObjectIn.form == 5) {
			// Shifts left by a fourteenth of the object's size; for example, size 70 gives −5.
			alchemistObjectIn.setPosShift(alchemistObjectIn.size/- 14f, 0);
			alchemistObjectIn.setScaleFactor(1.4f, 1.5f);
			return;
		}
		if (alchemistObjectIn.form == 6) {
			alchemistObjectIn.setPosShift(0, alchemistObjectIn.size/- 10f);
			alchemistObjectIn.setScaleFactor(1.1f, 1.1f);
			return;
		}
		if (alchemistObjectIn.form == 12) {
			alchemistObjectIn.setScaleFactor(1.2f, 1.25f);
		}
	}
	@Override
	public void getAlchemistObjectData(AlchemistObject alchemistObjectIn) {
		if (alchemistObjectIn.choice == AlchemistObject.Choices.GAME
				|| alchemistObjectIn.choice == AlchemistObject.Choices.NEWOBJECT
				)
			alchemistObjectIn.size -= 2f;
		alchemistObjectIn.values.shadow.delete();
	}

	@Override
	public AnimData getAnimationData(int animationtype) {
		// Example: baseId 3 and animationtype 302 give localId 2, whose count is a random 20 to 30
		// inclusive. Every other id keeps AnimData's defaults, apart from id 12's frame duration.
		int localId = animationtype-baseId*100;

		AnimData ad = new AnimData();
		if (localId == 2)
			ad.count = (MathUtils.random(20, 30));
		else if (localId == 12)
			ad.frameDuration = 0.04f;
		return ad;
	}

}
