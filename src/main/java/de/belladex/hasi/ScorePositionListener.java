package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

/**
 * Listener of the position request. The reply goes to ScoreResponseRunnable mode 0 on the render
 * thread; a failure, or a cancel the screen did not ask for, posts null.
 */
public final class ScorePositionListener implements Net.HttpResponseListener {
	public final ScreenCheckScoresAbstract outer;

	public ScorePositionListener(final ScreenCheckScoresAbstract outer) {
		this.outer = outer;
	}

	@Override
	public void failed(Throwable t) {
		Gdx.app.postRunnable(new ScoreResponseRunnable(this, null, 0));
	}

	@Override
	public void handleHttpResponse(Net.HttpResponse httpResponse) {

		final String serverResponse = httpResponse.getResultAsString();
		Gdx.app.postRunnable(new ScoreResponseRunnable(this, serverResponse, 0));

	}

	@Override
	public void cancelled() {
		if (!outer.requestCancelled)
			Gdx.app.postRunnable(new ScoreResponseRunnable(this, null, 0));
	}
}
