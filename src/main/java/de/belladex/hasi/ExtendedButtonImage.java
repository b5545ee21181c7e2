package de.belladex.hasi;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import java.util.concurrent.Callable;

/**
 * A square image button: the click image clickRegion behind the icon region. With the empty
 * region "nothing" it is a check box: checked shows the check mark.
 */
public class ExtendedButtonImage extends ExtendedButton {
	public final ExtendedImage image;
	public final AtlasRegion region;

	public ExtendedButtonImage(AtlasRegion region, AtlasRegion clickRegion, float width, Callable<Boolean> func) {
		this.region = region;
		if (clickRegion != null) {
			background = new ExtendedImage(clickRegion);
			background.setName("BUTTON_BACKGROUND");
			background.setBounds(0, 0, width, width);
			background.setOrigin(Align.center);
			addActor(background);
		}
		image = new ExtendedImage(region);
		image.setScaling(Scaling.fit);
		image.setBounds(0, 0, width, width);
		image.setOrigin(Align.center);
		addActor(image);
		initButton(func, width, width);
	}

	/**
	 * Checked shows the check mark, unchecked the button's own image again.
	 */
	@Override
	public void changeChecked(boolean isChecked) {
		image.setRegion(isChecked ? singleton.getAssets().getRegion("button_check") : region);
	}
}
