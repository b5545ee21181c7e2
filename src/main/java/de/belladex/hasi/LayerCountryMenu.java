/*
 * Builds a hidden full-screen layer with a dimmed backdrop, a headline, a scrolling list of one
 * check-box row per country sorted by displayed name, and a back button. A box's second call
 * stores its country in CountryManager and closes the layer through MenuActionCallable mode 2.
 * getOpenCallable gives the same callable type without a country, which shows the layer and brings
 * it to the front.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.concurrent.Callable;

/**
 * Full-screen layer listing the countries of CountryManager.countryNames, one check box each, to
 * choose the country of the highscore lists. countryLabel shows the chosen one; the host screen
 * places it and opens the layer with getOpenCallable().
 */
public class LayerCountryMenu extends Group {
	public final SingletonAbstract singleton = ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
	public final ExtendedLabel countryLabel;
	public final ScrollPane scrollPane;

	public LayerCountryMenu() {
		setBounds(0, 0, SingletonAbstract.screenWidth, SingletonAbstract.screenHeight);

		// The saved option country decides both the label text and which box starts checked.
		final String current = singleton.getCountryManager().getOptionCountry();
		countryLabel = new ExtendedLabel(getCountryName(current), singleton.getFonts().getClearTextStyle(),
				ButtonsAbstract.contentBounds.width, singleton.getFonts().getClearFontScale());
		countryLabel.setAlignment(Align.left);
		countryLabel.setTouchable(Touchable.disabled);

		final ExtendedImage backdrop = new ExtendedImage(singleton.getAssets().getRegion("black"));
		backdrop.setSize(getWidth(), getHeight());
		backdrop.getColor().a = 0.9f;
		addActor(backdrop);

		final ExtendedLabel headline = singleton.getButtons().createStandardHeadline(singleton.getLocalStringCheck("options_country"), true);
		headline.setPosition(ButtonsAbstract.contentBounds.x,
				SingletonAbstract.screenHeight - SingletonAbstract.safeInsetTop - headline.getHeight() - SingletonAbstract.unitScale);
		addActor(headline);

		// sorted by the shown name
		final Array<String> countries = CountryManager.countryNames.keys().toArray();
		countries.sort((a, b) -> getCountryName(a).compareTo(getCountryName(b)));

		// Boxes are a fifth smaller than the bottom buttons; for example, a size of 100 gives 80.
		final float boxSize = ButtonsAbstract.bottomButtonSize / 1.25f;
		final ExtendedButtonImage[] boxes = new ExtendedButtonImage[countries.size];
		final Array<Actor> rows = new Array<>(countries.size);
		for (int i = 0; i < countries.size; i++) {
			final String country = countries.get(i);
			// The boxes form one radio group, as in ButtonsAbstract.createToogleButton.
			boxes[i] = singleton.getButtons().createImageButton(boxSize, new ButtonCheckCallable(i, 0, boxes));
			boxes[i].setSecondCall(new CountryChoiceCallable(this, country));
			boxes[i].changeChecked(country.equals(current));

			final ExtendedLabel name = new ExtendedLabel(getCountryName(country), singleton.getFonts().getClearTextStyle(),
					ButtonsAbstract.contentBounds.width - boxSize - SingletonAbstract.unitScale, singleton.getFonts().getClearFontScale());
			name.setAlignment(Align.left);
			name.setTouchable(Touchable.disabled);

			// The row is as tall as the taller of its label and box. The box sits at the top and
			// the label is centred; for example, a label of 60 and a box of 80 give h = 80 and a
			// label y of 10.
			final float h = Math.max(name.getHeight(), boxSize);
			boxes[i].setPosition(0, h - boxes[i].getHeight());
			name.setPosition(SingletonAbstract.unitScale / 2 + boxSize, h / 2 - name.getHeight() / 2);

			final Group row = new Group();
			row.setTransform(false);
			row.setSize(ButtonsAbstract.contentBounds.width, h);
			row.addActor(boxes[i]);
			row.addActor(name);
			rows.add(row);
		}

		// The list starts one unitScale below the headline; element 0 is kept as the ScrollPane so
		// CountryChoiceCallable can check for panning.
		final Actor[] groupActors = singleton.getButtons().buildButtonGroup(headline.getY() - SingletonAbstract.unitScale, rows);
		scrollPane = (ScrollPane) groupActors[0];
		addActor(scrollPane);
		addActor(groupActors[1]);

		// Closing keeps the country and hides the layer.
		final ExtendedButtonLabel closeButton = singleton.getButtons().createLabelButton(singleton.getLocalString("back"), new MenuActionCallable(this, 2));
		addActor(closeButton);
		ButtonsAbstract.distributeButtonsEdges(closeButton);

		// The layer stays hidden until the open callable shows it.
		setVisible(false);
	}

	public final String getCountryName(final String country) {
		final String name = CountryManager.countryNames.get(country);
		// A code with no entry in countryNames is shown as the code itself.
		return (name != null) ? name : country;
	}

	public void setCoutryLayerVisible(final boolean visible) {
		setVisible(visible);
		// toFront makes the layer draw above actors added to the parent after it.
		if (visible)
			toFront();
	}

	public final Callable<Boolean> getOpenCallable() {
		return new CountryChoiceCallable(this, null);
	}

	/**
	 * With a country it chooses that country and closes the layer (MenuActionCallable mode 2);
	 * without one it opens the layer.
	 */
	public static final class CountryChoiceCallable implements Callable<Boolean> {
		public final LayerCountryMenu layer;
		public final String country;

		public CountryChoiceCallable(final LayerCountryMenu layer, final String country) {
			this.layer = layer;
			this.country = country;
		}

		@Override
		public Boolean call() {
			// A null country means this callable opens the layer rather than choosing a country.
			if (country == null) {
				layer.setCoutryLayerVisible(true);
				return Boolean.FALSE;
			}
			// A tap that ends a pan of the list chooses nothing.
			if (layer.scrollPane.isPanning())
				return Boolean.TRUE;

			// The country is stored before the close, so it is already saved when mode 2 hides the
			// layer.
			layer.singleton.getCountryManager().setOptionCountry(country);
			return (Boolean) new MenuActionCallable(layer, 2).call();
		}
	}
}
