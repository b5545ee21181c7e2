package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * Listener of the name entry dialog. The typed name goes to ScoreResponseRunnable mode 2 on the
 * render thread; a cancel only brings the buttons back.
 */
public final class ScoreNameInputListener implements Input.TextInputListener {
	public final ScreenCheckScoresAbstract outer;

	public ScoreNameInputListener(final ScreenCheckScoresAbstract outer) {
		this.outer = outer;
	}

	@Override
	public void input(String text) {
		Gdx.app.postRunnable(new ScoreResponseRunnable(this, text, 2));
	}

	@Override
	public void canceled() {

		final String inputText = PrefsAbstract.playerName;
		final boolean nameIsVerified = ScreenCheckScoresAbstract.isNameVerified(outer, inputText);

		if (!nameIsVerified)
			ButtonsAbstract.distributeButtonsEdges(outer.nameButton, outer.continueButton);
		else
			ButtonsAbstract.distributeButtonsEdges(outer.nameButton, outer.enterNameButton, outer.continueButton);
	}

}
