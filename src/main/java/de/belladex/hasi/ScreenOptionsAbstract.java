package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import java.util.concurrent.Callable;

/**
 * Options list: music and effect volume, the game's own rows, player name, highscore country,
 * redeem code and the privacy options, with the back button below. The prefs are saved when the
 * screen is left.
 */
public abstract class ScreenOptionsAbstract extends ScreenAbstract {
	public Actor backButton;
	public ScrollPane scrollPane;
	public Group contentGroup;
	public TextField codeField;
	public Actor codeHint;
	public Vector2 codeFieldPosition;
	public ExtendedLabel nameLabel;
	public LayerCountryMenu countryMenu;

	public ScreenOptionsAbstract(final GameAbstract inGame) {
		super(inGame, SceneType.SCENE_OPTIONS);
	}

	/**
	 * Builds the list from topY down to the bottom buttons; gameRows come after the volume sliders.
	 */
	public final void initLayer(final float topY, final Array<Actor> gameRows) {
		final PrefsAbstract prefs = singleton.getPrefs();
		final Array<Actor> rows = new Array<>();

		rows.add(createVolumeSlider("options_music", prefs.musicVolume, 0));
		rows.add(createVolumeSlider("options_effects", prefs.effectVolume, 1));
		rows.addAll(gameRows);

		final float valueWidth = ButtonsAbstract.contentBounds.width - ButtonsAbstract.bottomButtonSize;
		nameLabel = new ExtendedLabel(PrefsAbstract.playerName, singleton.getFonts().getClearTextStyle(), valueWidth, singleton.getFonts().getClearFontScale());
		nameLabel.setAlignment(Align.left);
		nameLabel.setTouchable(Touchable.disabled);
		rows.add(createOptionRow(singleton.getLocalString("options_playername"), nameLabel, new NameInputListener(this)));

		countryMenu = new LayerCountryMenu();
		rows.add(createOptionRow(singleton.getLocalString("options_country"), countryMenu.countryLabel, countryMenu.getOpenCallable()));

		// The hint is the text part of the headline; it is removed once a code was entered.
		final Group codeText = singleton.getButtons().createTextGroupWithClearText(singleton.getLocalString("options_code"), 1f, true, false);
		codeHint = codeText.findActor("comment");
		rows.add(codeText);
		rows.add(createCodeField());

		rows.add(createOptionRow(singleton.getLocalString("options_privacy"), null, new OptionsBackCallable(this, 1)));

		final Actor[] groupActors = singleton.getButtons().buildButtonGroup(topY, rows);
		scrollPane = (ScrollPane) groupActors[0];
		contentGroup = (Group) scrollPane.getActor();
		codeFieldPosition = new Vector2(codeField.getX(), codeField.getY());
		stage.addActor(scrollPane);
		stage.addActor(groupActors[1]);

		final ExtendedButton back = singleton.getButtons().createImageButton("button_home", new OptionsBackCallable(this, 0));
		backButton = back;
		ButtonsAbstract.distributeButtonsEdges(back);
		stage.addActor(back);

		stage.addActor(countryMenu);
	}

	public final ExtendedButtonSlider createVolumeSlider(final String key, final float volume, final int mode) {
		final ExtendedButtonSlider slider = new ExtendedButtonSlider(singleton.getLocalString(key), 0, new float[]{0, 1, 0.05f, volume},
				new VolumeChangeListener(this, mode));
		slider.label.setText(Math.round(volume * 100) + "%");
		return slider;
	}

	public final TextField createCodeField() {
		final float width = ButtonsAbstract.contentBounds.width - SingletonAbstract.unitScale;
		final float height = ButtonsAbstract.bottomButtonSize / 1.25f;

		codeField = singleton.getButtons().createTextField(width, height, new UserCodeInputListener(this));
		return codeField;
	}

	/**
	 * A row with a check-box button on the left, the text beside it and an optional value actor
	 * below the text, like the option rows of the consent screen.
	 */
	public final Group createOptionRow(final String text, final Actor value, final Callable<Boolean> click) {
		final float s = ButtonsAbstract.bottomButtonSize / 1.25f;
		final float x = SingletonAbstract.unitScale / 2 + s;

		final ExtendedLabel label = new ExtendedLabel(text, singleton.getFonts().getClearTextStyle(), ButtonsAbstract.contentBounds.width - x,
				singleton.getFonts().getClearFontScale());
		label.setAlignment(Align.left);
		label.setTouchable(Touchable.disabled);

		final float valueHeight = (value != null) ? value.getHeight() : 0;
		final float h = Math.max(label.getHeight() + valueHeight, s);

		final Actor button = singleton.getButtons().createImageButton(s, click);
		button.setPosition(0, h - button.getHeight());
		label.setPosition(x, h - label.getHeight());

		final Group row = new Group();
		row.setTransform(false);
		row.setSize(ButtonsAbstract.contentBounds.width, h);
		row.addActor(label);
		if (value != null) {
			value.setPosition(x, h - label.getHeight() - valueHeight);
			row.addActor(value);
		}
		row.addActor(button);
		return row;
	}

	@Override
	public void goBack() {
		Gdx.input.setOnscreenKeyboardVisible(false);
		singleton.getPrefs().saveData();
		super.goBack();
	}

	/**
	 * Mode 0 sets the music volume (and applies it to the playing music), any other mode the
	 * effect volume. The slider's text shows the value in percent.
	 */
	public static final class VolumeChangeListener extends ChangeListener {
		public final ScreenOptionsAbstract screen;
		public final int mode;

		public VolumeChangeListener(final ScreenOptionsAbstract screen, final int mode) {
			this.screen = screen;
			this.mode = mode;
		}

		@Override
		public void changed(ChangeEvent event, Actor actor) {
			final Slider slider = (Slider) actor;
			final float volume = slider.getValue();
			((ExtendedButton) slider.getParent()).label.setText(Math.round(volume * 100) + "%");

			if (mode == 0) {
				screen.singleton.getPrefs().musicVolume = volume;
				screen.singleton.getSounds().playMusic();
			} else
				screen.singleton.getPrefs().effectVolume = volume;
		}
	}

	/**
	 * Opens the text input for the player name; the filtered name is taken on the render thread.
	 */
	public static final class NameInputListener implements Callable<Boolean>, Input.TextInputListener, Runnable {
		public final ScreenOptionsAbstract screen;
		public String text;

		public NameInputListener(final ScreenOptionsAbstract screen) {
			this.screen = screen;
		}

		@Override
		public Boolean call() {
			if (screen.scrollPane.isPanning())
				return Boolean.TRUE;

			Gdx.input.getTextInput(this, screen.singleton.getLocalString("score_name"), PrefsAbstract.playerName, "");
			return Boolean.FALSE;
		}

		@Override
		public void input(String inputText) {
			text = inputText;
			Gdx.app.postRunnable(this);
		}

		@Override
		public void canceled() {
		}

		@Override
		public void run() {
			PrefsAbstract.playerName = LocalHighscores.filterName(text);
			screen.nameLabel.setText(PrefsAbstract.playerName);
		}
	}
}
