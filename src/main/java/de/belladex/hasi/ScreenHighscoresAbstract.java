package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Locale;

/**
 * Highscore lists in the native text view (the subclass sets its bounds): the local lists come
 * from LocalHighscores, the country and global lists are loaded a page of PAGE_SIZE ranks at a
 * time from the score server.
 */
public abstract class ScreenHighscoresAbstract extends ScreenAbstract {

	public enum ListModus {LOCAL, COUNTRY, GLOBAL, LOCALGRAVITY}

	// the server answers the ranks p to p + 9
	public static final int PAGE_SIZE = 10;

	/**
	 * The list on show. A caller may set it before the screen opens to choose the first list; null
	 * leaves the choice to setListModus.
	 */
	public static ListModus currentListModus;

	public ExtendedButtonLabel localButton, countryButton, globalButton, nextButton, previousButton;
	public ExtendedButtonImage gravityButton;
	public ExtendedLabel rangeLabel;

	public final ObjectMap<ListModus, Integer> matchCounts = new ObjectMap<>(4);
	public final ObjectMap<ListModus, String> listTexts = new ObjectMap<>(4);
	public final ObjectMap<ListModus, Integer> firstRanks = new ObjectMap<>(4);

	public Net.HttpRequest request;
	public ListenerGetRankingList rankingListener;

	public ScreenHighscoresAbstract(final GameAbstract inGame) {
		super(inGame, SceneType.SCENE_HIGHSCORE);
	}

	public abstract void goOnline();

	public final void setListModus(final ListModus listModus) {
		if (currentListModus == null)
			currentListModus = listModus;
	}

	@Override
	public void screenTransitionFinish() {
		super.screenTransitionFinish();
		showList(currentListModus, 0);
	}

	@Override
	public void leaveScreen(final SceneType type) {
		cancelRequest();
		singleton.nativeTextView.fadeOut();
		currentListModus = null;
		super.leaveScreen(type);
	}

	public final void cancelRequest() {
		if (request != null) {
			rankingListener.cancelled = true;
			Gdx.net.cancelHttpRequest(request);
			request = null;
		}
	}

	public final void setListText(final ListModus listModus, final String text) {
		listTexts.put(listModus, text);
	}

	public final int getFirstRank(final ListModus listModus) {
		return firstRanks.get(listModus, 1);
	}

	/**
	 * Step 0 shows the list, 1 and -1 page an online list forward and back. A list not yet loaded
	 * is requested and shown when the reply arrives.
	 */
	public void showList(final ListModus listModus, final int step) {
		cancelRequest();
		currentListModus = listModus;

		final boolean online = (listModus == ListModus.COUNTRY) || (listModus == ListModus.GLOBAL);
		if (online && (step != 0)) {
			firstRanks.put(listModus, Math.max(1, getFirstRank(listModus) + step * PAGE_SIZE));
			listTexts.remove(listModus);
		}

		String text = listTexts.get(listModus);
		if (text == null) {
			if (online) {
				requestRankingList(listModus);
				return;
			}
			text = "\n" + getListName(listModus).toUpperCase(Locale.US) + "\n\n"
					+ singleton.getLocalScores().getListText((listModus == ListModus.LOCALGRAVITY) ? singleton.getLocalScores().gravityList
					: singleton.getLocalScores().scoreList);
			setListText(listModus, text);
		}

		final int first = getFirstRank(listModus);
		final int entries = countEntries(listModus, text);
		rangeLabel.setText(entries > 0 ? getListName(listModus) + " " + first + " - " + (first + entries - 1) : "");

		previousButton.setVisible(online && (first > 1));
		previousButton.label.setText(Math.max(1, first - PAGE_SIZE) + "\n<<\n" + (first - 1));
		nextButton.setVisible(online && (entries == PAGE_SIZE));
		nextButton.label.setText((first + PAGE_SIZE) + "\n>>\n" + (first + 2 * PAGE_SIZE - 1));

		singleton.nativeTextView.showText(singleton.nativeTextView.toHTML(text));
	}

	public final String getListName(final ListModus listModus) {
		switch (listModus) {
			case COUNTRY:
				return singleton.getLocalString("button_country");
			case GLOBAL:
				return singleton.getLocalString("button_global");
			default:
				return singleton.getLocalString("button_local");
		}
	}

	/**
	 * Counts the ranked lines of a list text, without the player's lines copied on top.
	 */
	public final int countEntries(final ListModus listModus, final String text) {
		int entries = 0;
		for (String line : text.split("\n"))
			if (line.matches("[0-9]{1,5}\\. .*"))
				entries++;

		final int matches = matchCounts.get(listModus, 0);
		if (matches > 0)
			entries -= matches - 2;
		return entries;
	}

	public final void requestRankingList(final ListModus listModus) {
		rangeLabel.setText("");
		previousButton.setVisible(false);
		nextButton.setVisible(false);
		singleton.nativeTextView.showText(singleton.nativeTextView.toHTML("\n" + singleton.getLocalString("please_wait")));

		final String v = ScreenCheckScoresAbstract.getVersionString();
		final String l = (listModus == ListModus.COUNTRY) ? singleton.getCountryManager().getOptionCountry() : "";
		final String p = Integer.toString(getFirstRank(listModus));

		request = new Net.HttpRequest("POST");
		request.setUrl(SingletonAbstract.scoreServer + "/pointsv3/score-get-list.php");
		final StringBuilder sb = new StringBuilder();
		sb.append("v=");
		sb.append(v);
		sb.append("&l=");
		sb.append(l);
		sb.append("&p=");
		sb.append(p);
		request.setContent(sb.toString());
		request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

		request.setTimeOut(10000);
		rankingListener = new ListenerGetRankingList(this, listModus);
		Gdx.net.sendHttpRequest(request, rankingListener);
	}

	public static void onListLoadFailed(final ScreenHighscoresAbstract screen) {
		screen.request = null;
		screen.singleton.nativeTextView.showText(screen.singleton.nativeTextView.toHTML("\n" + screen.singleton.getLocalString("load_error_list")));
	}

	/**
	 * Hands the reply of a ranking-list request to HighscoreConsentRunnable on the render thread;
	 * null on failure. Nothing is posted once the screen has cancelled the request.
	 */
	public static class ListenerGetRankingList implements Net.HttpResponseListener {
		public final ScreenHighscoresAbstract screen;
		public final ListModus listModus;
		public boolean cancelled = false;

		public ListenerGetRankingList(final ScreenHighscoresAbstract screen, final ListModus listModus) {
			this.screen = screen;
			this.listModus = listModus;
		}

		@Override
		public void handleHttpResponse(Net.HttpResponse httpResponse) {
			final String resultString = httpResponse.getResultAsString();
			if (!cancelled)
				Gdx.app.postRunnable(new HighscoreConsentRunnable(0, this, resultString, listModus));
		}

		@Override
		public void failed(Throwable t) {
			if (!cancelled)
				Gdx.app.postRunnable(new HighscoreConsentRunnable(0, this, null, listModus));
		}

		@Override
		public void cancelled() {
			if (!cancelled)
				Gdx.app.postRunnable(new HighscoreConsentRunnable(0, this, null, listModus));
		}
	}
}
