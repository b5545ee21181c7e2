/*
 * Fills in the under-the-sea shop catalogue. setPurchaseNames extends the base names with the
 * ad-free and undo ids, six styles, three backgrounds and one style promotion. On iOS it then
 * swaps some shop ids. getGameBackground maps a background index to a new background object. The
 * enum indexes are the keys that link registration, shop id changes and background lookup.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.magicalchemist.styles.GameBackgroundUnderTheSeaStandard;
import de.belladex.magicalchemist.styles.GameBackgroundUnderTheSeaSunkenShips;
import de.belladex.magicalchemist.styles.GameBackgroundUnderTheSeaWaterShader;
import de.belladex.magicalchemist.styles.StylesUnderTheSeaCartoon;
import de.belladex.magicalchemist.styles.StylesUnderTheSeaFrogs;
import de.belladex.magicalchemist.styles.StylesUnderTheSeaFunnyAnimalsWater;
import de.belladex.magicalchemist.styles.StylesUnderTheSeaGlowingCreatures;
import de.belladex.magicalchemist.styles.StylesUnderTheSeaPirates;
import de.belladex.magicalchemist.styles.StylesUnderTheSeaStandard;

class ObjectStylesUnderTheSea extends StylesAbstractLocal {

	public enum StyleNames {
		STANDARD(0), PIRATES(1), CARTOON(2), GLOWING_CREATURES(3), FUNNY_ANIMALS_WATER(4), FROGS(5);

		/**
		 * The indexes run 0..5 in declaration order, and each one is passed both to the style data
		 * and to its registration.
		 */
		public final int styleIndex;

		StyleNames(int styleIndex) {
			this.styleIndex = styleIndex;
		}

	}

	public enum BackgroundNames {
		STANDARD(0), SUNKENSHIPS(1), WATERSHADER(2);

		public final int backgroundIndex;

		BackgroundNames(int backgroundIndex) {
			this.backgroundIndex = backgroundIndex;
		}
	}

	public ObjectStylesUnderTheSea() {}

	public final void registerStyle(StyleNames styleName, String styleDatabaseName, DataAbstractLocalStyles data) {
		// The enum constant's name is used both as the style name and as the fourth argument.
		singleton.purchasesData.setStyle(styleName.toString(), styleName.styleIndex, styleDatabaseName, styleName.toString(), data);
	}

	@Override
	public void setPurchaseNames() {
		// The base names are set first, and the variant's entries are added on top.
		super.setPurchaseNames();
		singleton.purchasesData.setStd(PurchasesAbstract.PurchaseOptions.ADFREE, "adfree");
		singleton.purchasesData.setStd(PurchasesAbstract.PurchaseOptions.UNDO, "undounderthesea");

		registerStyle(StyleNames.STANDARD, "standard", new StylesUnderTheSeaStandard(StyleNames.STANDARD.styleIndex));
		registerStyle(StyleNames.PIRATES, "pirates", new StylesUnderTheSeaPirates(StyleNames.PIRATES.styleIndex));
		registerStyle(StyleNames.CARTOON, "cartoon", new StylesUnderTheSeaCartoon(StyleNames.CARTOON.styleIndex));
		registerStyle(StyleNames.GLOWING_CREATURES, "glowing_creatures", new StylesUnderTheSeaGlowingCreatures(StyleNames.GLOWING_CREATURES.styleIndex));
		registerStyle(StyleNames.FUNNY_ANIMALS_WATER, "funny_animals_water", new StylesUnderTheSeaFunnyAnimalsWater(StyleNames.FUNNY_ANIMALS_WATER.styleIndex));
		registerStyle(StyleNames.FROGS, "frogs", new StylesUnderTheSeaFrogs(StyleNames.FROGS.styleIndex));

		singleton.purchasesData.setBackground(BackgroundNames.STANDARD.toString(), BackgroundNames.STANDARD.backgroundIndex, "standard");
		singleton.purchasesData.setBackground(BackgroundNames.SUNKENSHIPS.toString(), BackgroundNames.SUNKENSHIPS.backgroundIndex, "undertheseabackgroundships");
		singleton.purchasesData.setBackground(BackgroundNames.WATERSHADER.toString(), BackgroundNames.WATERSHADER.backgroundIndex, "undertheseabackgroundwatershader");

		singleton.purchasesData.setStylePromotion(PurchasesAbstract.PurchaseOptions.PROMOTION_STYLE1, "pirates_promotion");

		// These changes run after registration, so they act on entries that already exist; every
		// other platform keeps the default ids.
		if (Gdx.app.getType() == Application.ApplicationType.iOS) {
			singleton.purchasesData.changeStdShopId(PurchasesAbstract.PurchaseOptions.ADFREE, "adfreeunderthesea");
			singleton.purchasesData.changeStyleShopId(StyleNames.PIRATES.styleIndex, "piratesfv");
			singleton.purchasesData.changeStyleShopId(StyleNames.FUNNY_ANIMALS_WATER.styleIndex, "funny_animals_underthesea");
		}
	}

	@Override
	public GameBackgroundAbstract getGameBackground(int backgroundIndex, ScreenAbstract gameScreen) {
		// The index is compared with the enum indexes, so 0, 1 and 2 each give a fresh background.
		if (backgroundIndex == BackgroundNames.STANDARD.backgroundIndex) {
			return new GameBackgroundUnderTheSeaStandard();
		}else if (backgroundIndex == BackgroundNames.SUNKENSHIPS.backgroundIndex) {
			return new GameBackgroundUnderTheSeaSunkenShips();
		}else if (backgroundIndex == BackgroundNames.WATERSHADER.backgroundIndex) {
			return new GameBackgroundUnderTheSeaWaterShader();
		}
		// An unknown index returns null, and callers have to handle that.
		return null;
	}
}
