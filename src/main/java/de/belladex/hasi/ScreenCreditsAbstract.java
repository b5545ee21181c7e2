package de.belladex.hasi;

import com.badlogic.gdx.math.Rectangle;

/**
 * Credits page: the credits text in the native text view (the subclass sets its bounds), and the
 * buttons that rate and share the app (ShareRateCallable) with the store id of getAppId().
 */
public abstract class ScreenCreditsAbstract extends ScreenAbstract {

	public ScreenCreditsAbstract(final GameAbstract inGame) {
		super(inGame, SceneType.SCENE_CREDITS);
	}

	/**
	 * The app's id in the store: the package name, or the numeric App Store id on iOS.
	 */
	public abstract String getAppId();

	/**
	 * The action of an extra button (ShareRateCallable mode 2); a credits page has none by default.
	 */
	public void handleExtraButton() {
	}

	public final void setTextBounds(final Rectangle bounds) {
		singleton.nativeTextView.setBounds(bounds);
		singleton.nativeTextView.resetFontsize();
	}

	@Override
	public void screenTransitionFinish() {
		super.screenTransitionFinish();
		singleton.nativeTextView.showText(singleton.nativeTextView.toHTML(singleton.getLocalString("credits_text")));
	}

	@Override
	public void leaveScreen(final SceneType type) {
		singleton.nativeTextView.fadeOut();
		super.leaveScreen(type);
	}
}
