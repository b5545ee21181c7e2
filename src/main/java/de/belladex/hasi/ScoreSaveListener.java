package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

/**
 * Listener of the save request. The reply goes to ScoreResponseRunnable mode 1 on the render
 * thread; a failure or a cancel posts null.
 */
public final class ScoreSaveListener implements Net.HttpResponseListener {
	public final ScreenCheckScoresAbstract outer;

	public ScoreSaveListener(final ScreenCheckScoresAbstract outer) {
		this.outer = outer;
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.postRunnable(new ScoreResponseRunnable(this, null, 1));
	}

	@Override
	public void handleHttpResponse(Net.HttpResponse httpResponse) {

		final String serverResponse = httpResponse.getResultAsString();
		Gdx.app.postRunnable(new ScoreResponseRunnable(this, serverResponse, 1));
	}

	@Override
	public void cancelled() {
		Gdx.app.postRunnable(new ScoreResponseRunnable(this, null, 1));
	}
}
