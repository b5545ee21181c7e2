/*
 * Runs the after-game score screen. When the screen transition ends, the score is ranked against
 * the local list. A normal score then goes through a POST that asks the score server for country,
 * global and per-version ranks, before the result text and buttons are shown; a gravity score gets
 * only a local rank and never reaches the server. The static score fields are shared state set by
 * setScore or setScoreGravity, and scoreGravity == -1 selects the normal path. Server replies go
 * to the listener fields, while status records which request step is running and cancelRequest
 * aborts the pending request when the screen is left.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;

public abstract class ScreenCheckScoresAbstract extends ScreenAbstract {

	/**
	 * status starts at NONE, becomes CHECK_POSITION when the rank query starts, SAVE_POSITION when
	 * the score is sent and FINISH when there is no rank to show.
	 */
	public enum RequestStatus {NONE, GOT_ONLINEPOSITION, CHECK_POSITION, SAVE_POSITION, FINISH, ONLY_LOCAL}

	public ExtendedButtonLabel nameButton;
	public ExtendedButtonLabel extraButtonLabel;
	public ExtendedButtonLabel secondExtraButtonLabel;
	public ExtendedButtonLabel unusedButtonLabelB, unusedButtonLabelC;
	public ExtendedButton continueButton, saveButton;
	public ExtendedLabel messageLabel;
	public ExtendedLabel noPositionLabel;

	/**
	 * Ranks are 1-based and -1 means no rank; requestScorePosition resets the four online ranks to
	 * -1 before each query, and saveScorePosition sends only if at least one of them is set.
	 */
	public int localPosition, gravityPosition, countryPosition, globalPosition, globalVersionPosition, countryVersionPosition;
	/**
	 * cancelRequest sets this to true just before it aborts a pending request.
	 */
	public boolean requestCancelled = false;
	public Net.HttpRequest request;
	/**
	 * Static, so the values outlive the screen instance; -1 marks the inactive score kind, because
	 * setScore sets scoreGravity to -1 and setScoreGravity sets score to -1.
	 */
	public static int score;
	public static int scoreGravity;
	public static boolean savedLocal;
	/**
	 * When true, both requestScorePosition and saveScorePosition skip the server; only setScore
	 * clears it.
	 */
	public static boolean scoreSubmitted;
	public ExtendedButtonLabel retryButton;
	public ExtendedButtonLabel cancelButton;
	public ExtendedButtonLabel enterNameButton;
	/**
	 * Six units high in the singleton's unit scale; used as the height of the native text view
	 * placed over noPositionLabel.
	 */
	public final float labelHeight = 6 * SingletonAbstract.unitScale;

	public RequestStatus status = RequestStatus.NONE;

	/**
	 * Buttons that showButtons hides before it lays out its chosen set; null entries are skipped.
	 * The initial capacity is 7.
	 */
	public final Array<ExtendedButton> buttonList;

	public ScreenCheckScoresAbstract(final GameAbstract inGame) {
		super(inGame, ScreenAbstract.SceneType.SCENE_CHECKSCORES);

		// Normalized once here so that later checks such as isNameVerified compare against the
		// normalized form.
		PrefsAbstract.playerName = LocalHighscores.normalizeName(PrefsAbstract.playerName);

		buttonList = new Array<>(7);
	}

	@Override
	public void messageReceiver(final String message) {

		// Handles the OK answer to the name-error message by putting the score and the name back
		// into the native text view.
		if (message.equals("NAMEERROR#OK"))
			showNoPositionMessage();

	}

	@Override
	public void leaveScreen(final ScreenAbstract.SceneType type) {
		// Aborts any pending request and hides the native text view and keyboard before the base
		// class switches screens.
		cancelRequest();
		super.leaveScreen(type);
	}

	public final void showNameEntry() {
		// Lays out the name and continue buttons, then makes the name button pulse between 100%
		// and 110% scale, 0.6 seconds per cycle, until its actions are cleared.
		ButtonsAbstract.distributeButtonsEdges(nameButton, continueButton);

		// Clears earlier actions so repeated calls don't stack several pulse loops.
		nameButton.clearActions();
		// scaleTo only changes how a group is drawn when transform is enabled.
		nameButton.setTransform(true);
		nameButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f, Interpolation.fade),
				Actions.scaleTo(1f, 1f, 0.3f, Interpolation.pow2))));
	}

	public void cancelRequest() {
		if (request != null) {
			requestCancelled = true;
			Gdx.net.cancelHttpRequest(request);
		}

		// Runs even without a request, so the native name field and the onscreen keyboard are
		// always hidden.
		singleton.nativeTextView.fadeOut();
		Gdx.input.setOnscreenKeyboardVisible(false);
	}

	public final void scheduleExit(final boolean longDelay) {
		// Does nothing while the screen is not touchable.
		if (!isTouchable())
			return;

		showPleaseWait();
		showButtons(continueButton);
		// Waits 2 seconds for longDelay and 0.5 seconds otherwise, then runs HighscoreRunnable
		// with mode 0 through the stage.
		final float delay = longDelay ? 2f : 0.5f;

		final DelayAction delayAction = Actions.delay(delay, Actions.run(new HighscoreRunnable(this, 0)));
		stage.addAction(delayAction);
	}

	public static int getScoreGravity() {
		return scoreGravity;
	}

	public static boolean getSavedLocal() {
		return savedLocal;
	}

	/**
	 * Starts a normal score: sets the gravity score to -1 and clears both flags, so the new score
	 * can be ranked and submitted.
	 */
	public static void setScore(final int inScore) {
		score = inScore;

		scoreGravity = -1;
		savedLocal = false;
		scoreSubmitted = false;
	}

	/**
	 * Starts a gravity score and sets score to -1; scoreSubmitted is left unchanged.
	 */
	public static void setScoreGravity(final int inScoreGravity) {
		score = -1;
		scoreGravity = inScoreGravity;

		savedLocal = false;
	}

	/**
	 * Any -1 argument leaves its line out, and if all five are -1 the screen finishes and exits
	 * after 0.5 seconds. Example: local 3, global 120 and the rest -1 (outside ANIMALKINGDOM)
	 * gives the base line, the local rank line, the universal header and the global line.
	 */
	public void buildScoreText(final int inLocalPosition, final int inCountryPosition, final int inGlobalPosition,
								  final int inCountryVersionPosition, final int inGlobalVersionPosition) {
		final StringBuilder buffer = new StringBuilder();

		if ((inLocalPosition == -1) && (inCountryPosition == -1) && (inGlobalPosition == -1)
				&& (inCountryVersionPosition == -1) && (inGlobalVersionPosition == -1)) {
			status = RequestStatus.FINISH;
			showButtons(continueButton);
			scheduleExit(false);
		} else {
			startFireworks();

			buffer.append("\n");
			buffer.append(singleton.getLocalString("score_base"));
			buffer.append("\n");

			if (inLocalPosition != -1) {
				// Local, country and global ranks go through formatStringNumber, while the two
				// version ranks use plain String.valueOf.
				buffer.append(singleton.getLocalString("score_rank_local").replace("$POSITION$",
						SingletonAbstract.formatStringNumber(inLocalPosition)));
				buffer.append("\n");
			}

			if (inCountryVersionPosition != -1) {
				buffer.append(singleton.getLocalString("score_rank_country_version").replace("$POSITION$",
						String.valueOf(inCountryVersionPosition)));
				buffer.append("\n");
			}

			if (inGlobalVersionPosition != -1) {
				buffer.append(singleton.getLocalString("score_rank_global_version").replace("$POSITION$",
						String.valueOf(inGlobalVersionPosition)));
				buffer.append("\n");
			}

			// ANIMALKINGDOM leaves out only this header; the country and global lines below still
			// appear.
			if ((SingletonAbstract.gameVersion != SingletonAbstract.GameVersions.ANIMALKINGDOM)
					&& ((inCountryPosition != -1) || (inGlobalPosition != -1))) {
				buffer.append("\n");
				buffer.append(singleton.getLocalString("score_base_universal"));
				buffer.append("\n");
			}

			if (inCountryPosition != -1) {
				buffer.append(singleton.getLocalString("score_rank_country").replace("$POSITION$",
						SingletonAbstract.formatStringNumber(inCountryPosition)));
				buffer.append("\n");
			}

			if (inGlobalPosition != -1) {
				buffer.append(singleton.getLocalString("score_rank_global").replace("$POSITION$",
						SingletonAbstract.formatStringNumber(inGlobalPosition)));
				buffer.append("\n");
			}

			// Without a stored name, a prompt is added and the name button pulses; with a name,
			// the name, enter-name, save and continue buttons are laid out.
			if (PrefsAbstract.playerName.isEmpty()) {
				buffer.append("\n");
				buffer.append(singleton.getLocalString("enter_name"));
				showNameEntry();
			} else {
				showButtons(nameButton, enterNameButton, saveButton, continueButton);
			}

		}

		setMessageText(buffer.toString());
	}

	/**
	 * Same flow as buildScoreText, for gravity scores that only have a local rank; -1 finishes and
	 * schedules the exit.
	 */
	public void buildScoreTextGravity(final int inLocalPosition) {
		final StringBuilder buffer = new StringBuilder();

		if (inLocalPosition != -1) {
			startFireworks();

			buffer.append("\n");
			buffer.append(singleton.getLocalString("score_base"));
			buffer.append("\n");
			buffer.append(singleton.getLocalString("score_rank_local").replace("$POSITION$",
					SingletonAbstract.formatStringNumber(inLocalPosition)));
			buffer.append("\n");

			if (PrefsAbstract.playerName.isEmpty()) {
				buffer.append("\n");
				buffer.append(singleton.getLocalString("enter_name"));
				showNameEntry();
			} else {
				showButtons(nameButton, enterNameButton, saveButton, continueButton);
			}
		} else {
			status = RequestStatus.FINISH;
			showButtons(continueButton);
			scheduleExit(false);
		}

		setMessageText(buffer.toString());
	}

	public final void buildScoreTextFromFields() {
		buildScoreText(localPosition, countryPosition, globalPosition, countryVersionPosition, globalVersionPosition);
	}

	public void buildScoreTextGravity() {
		buildScoreTextGravity(gravityPosition);
	}

	/**
	 * Hides each button in buttonList, makes continueButton visible on every call whether or not
	 * it is passed, and lays out the passed buttons.
	 */
	public final void showButtons(final ExtendedButton... buttons) {
		for (ExtendedButton b : buttonList)
			if (b != null)
				b.setVisible(false);

		continueButton.setVisible(true);

		ButtonsAbstract.distributeButtonsEdges(buttons);
	}

	/**
	 * Maps the game version to the code sent as v; any version not listed keeps "99".
	 */
	public static String getVersionString() {
		String version = "99";

		switch (SingletonAbstract.gameVersion) {
			case CLASSIC:
				version = "10";
				break;
			case HALLOWEEN:
				version = "13";
				break;
			case XMAS:
				version = "11";
				break;
			case SPRINGTIME:
				version = "12";
				break;
			case FORKIDS:
				version = "15";
				break;
			case UNDERTHESEA:
				version = "14";
				break;
			case SHUFFLE:
				version = "30";
				break;
			case MINDSENSUS:
				version = "40";
				break;
			case ANIMALKINGDOM:
				version = "50";
				break;
		}

		return version;
	}

	/**
	 * Only a score of at least 1000 that is not yet submitted is sent. For example, 850 skips the
	 * request, and because the online ranks were just reset to -1, only the local rank can appear.
	 */
	public final void requestScorePosition() {
		showPleaseWait();
		showButtons(continueButton);

		status = RequestStatus.CHECK_POSITION;

		countryPosition = -1;
		globalPosition = -1;
		globalVersionPosition = -1;
		countryVersionPosition = -1;

		if ((score >= 1000) && (!scoreSubmitted)) {
			final String a = Integer.toString(score);
			final String l = singleton.getCountryManager().getOptionCountry();
			final String v = getVersionString();

			// The second argument selects URL-safe Base64 for the serialized achievements.
			final String ac = Base64Coder.encodeString(singleton.getAchievements().serialize(), true);

			// An empty name is sent as "noname".
			final String d = PrefsAbstract.playerName.isEmpty() ? "noname" : PrefsAbstract.playerName;

			request = new Net.HttpRequest("POST");
			request.setUrl(SingletonAbstract.scoreServer + "/pointsv3/score-get-position.php");
			final StringBuilder sb = new StringBuilder();
			sb.append("a=");
			sb.append(a);
			sb.append("&l=");
			sb.append(l);
			sb.append("&v=");
			sb.append(v);
			sb.append("&d=");
			sb.append(d);
			sb.append("&ac=");
			sb.append(ac);
			request.setContent(sb.toString());

			request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

			// Ten-second timeout; the reply, or a failure, is handled by positionListener.
			request.setTimeOut(10000);
			Gdx.net.sendHttpRequest(request, positionListener);

		} else {
			// Without a rank this schedules the exit itself; with one it offers the name entry.
			buildScoreTextFromFields();
		}

	}

	/**
	 * Sends the score, name and version ranks once an online rank exists and nothing has been
	 * submitted yet; otherwise it marks the score as submitted and exits after 0.5 seconds.
	 */
	public final void saveScorePosition() {
		showPleaseWait();
		if (!scoreSubmitted && ((countryPosition != -1) || (globalPosition != -1) || (countryVersionPosition != -1)
				|| (globalVersionPosition != -1))) {
			status = RequestStatus.SAVE_POSITION;

			final String a = Integer.toString(score);
			// b is the MD5 hex of the score text with a fixed suffix appended.
			final String b = SingletonAbstract.md5Hex(a + "SCORE_SALT_PLACEHOLDER");
			final String d = PrefsAbstract.playerName;
			final String l = singleton.getCountryManager().getOptionCountry();
			final String v = getVersionString();
			// A missing rank is sent as the text "-1".
			final String pv = Integer.toString(globalVersionPosition);
			final String pcv = Integer.toString(countryVersionPosition);

			// Platform code: "a" for Android, "i" for iOS and "b" for every other platform.
			String s = "b";
			if (Gdx.app.getType() == Application.ApplicationType.Android)
				s = "a";
			else if (Gdx.app.getType() == Application.ApplicationType.iOS)
				s = "i";


			request = new Net.HttpRequest("POST");
			request.setUrl(SingletonAbstract.scoreServer + "/pointsv3/set_score.php");
			final StringBuilder sb = new StringBuilder();
			sb.append("a=");
			sb.append(a);
			sb.append("&b=");
			sb.append(b);
			sb.append("&d=");
			sb.append(d);
			sb.append("&l=");
			sb.append(l);
			sb.append("&s=");
			sb.append(s);
			sb.append("&v=");
			sb.append(v);
			sb.append("&pv=");
			sb.append(pv);
			sb.append("&pcv=");
			sb.append(pcv);
			sb.append("");
			request.setContent(sb.toString());
			request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

			request.setTimeOut(10000);
			Gdx.net.sendHttpRequest(request, saveListener);
		} else {
			scoreSubmitted = true;
			scheduleExit(false);
		}
	}

	public final void setMessageText(final String text) {
		messageLabel.setText(text);
	}

	/**
	 * Removes the points token and line breaks from the localized text, then lays the native text
	 * view over the label's area, showing the number and the player name on two lines.
	 */
	public final void showNoPositionMessage() {
		noPositionLabel.setText(singleton.getLocalString("score_noposition").replace("$POINTS$", "").replace("\n", ""));

		final Rectangle bounds = new Rectangle(noPositionLabel.getX(), noPositionLabel.getY(), noPositionLabel.getWidth(), labelHeight);
		singleton.nativeTextView.setBounds(bounds);
		final StringBuilder text = new StringBuilder();

		singleton.nativeTextView.setFontsize(2f * SingletonAbstract.unitScale);
		// Uses the gravity score when one is set, and the normal score otherwise.
		final int number = (scoreGravity == -1) ? score : scoreGravity;
		text.append(SingletonAbstract.formatStringNumber(number));
		text.append("\n");
		text.append(PrefsAbstract.playerName);
		singleton.nativeTextView.setText(text.toString());
		singleton.nativeTextView.show();
	}

	/**
	 * Empty hook, called whenever a rank is about to be shown; subclasses may override it.
	 */
	public void startFireworks() {
	}

	public final void showPleaseWait() {
		setMessageText("\n\n" + singleton.getLocalString("please_wait"));
	}

	@Override
	public void screenTransitionFinish() {
		super.screenTransitionFinish();
		int position;

		// The rank is the first entry the score beats, plus one; an empty list or a score that
		// beats nothing gives -1. Example: with the list 900, 700, 500, a score of 800 ranks 2.
		if (scoreGravity != -1) {
			position = -1;

			final LocalHighscores localScores = singleton.getLocalScores();
			final int scoreLocal = scoreGravity;

			// The comparison is strict, so 700 against that list does not beat the 700 entry and
			// ranks 3.
			for (int i = 0; i < localScores.gravityList.size; i++)
				if (scoreLocal > localScores.gravityList.get(i).score) {
					position = i + 1;
					break;
				}
			gravityPosition = position;

			buildScoreTextGravity();
		} else {
			position = -1;

			final LocalHighscores localScores = singleton.getLocalScores();
			final int scoreLocal = score;

			for (int i = 0; i < localScores.scoreList.size; i++)
				if (scoreLocal > localScores.scoreList.get(i).score) {
					position = i + 1;
					break;
				}

			localPosition = position;
			// Normal scores continue to the server query; gravity scores stop at the local rank.
			requestScorePosition();
		}
	}

	/**
	 * True only when the typed text is non-empty, is not the enter_name prompt, and after
	 * normalization equals the stored name.
	 */
	public static boolean isNameVerified(final ScreenCheckScoresAbstract screen, final String inputText) {
		return PrefsAbstract.playerName.equals(LocalHighscores.normalizeName(inputText)) && inputText.length() != 0
				&& !inputText.equals(screen.singleton.getLocalString("enter_name"));
	}

	/**
	 * A "noname" reply cleans the name and asks for a new one; "nok" shows a data error, and any
	 * other text a score error, both with retry, cancel and continue.
	 */
	public static void handleServerResponse(final ScreenCheckScoresAbstract screen, final String serverResponse) {

		if (serverResponse.equals("noname")) {
			// Keeps only ASCII letters and digits, then cuts the name to NAME_LENGTH; for example,
			// "ab_c1!" becomes "abc1".
			PrefsAbstract.playerName = PrefsAbstract.playerName.replaceAll("[^0-9a-zA-Z]", "");
			if (PrefsAbstract.playerName.length() > LocalHighscores.NAME_LENGTH) {
				PrefsAbstract.playerName = PrefsAbstract.playerName.substring(0, LocalHighscores.NAME_LENGTH);
			}
			screen.singleton.nativeTextView.hide();
			screen.showNameEntry();
			ButtonsAbstract.distributeButtonsEdges(screen.nameButton, screen.continueButton);
			screen.singleton.getMessageBox().showInfoOkBlockTouch("error_name", "NAMEERROR");
		} else {

			if (serverResponse.equals("nok")) {
				screen.setMessageText("\n" + screen.singleton.getLocalString("load_error_data"));
				screen.showButtons(screen.retryButton, screen.cancelButton, screen.continueButton);
			} else {
				screen.setMessageText("\n" + screen.singleton.getLocalString("load_error_score"));
				screen.showButtons(screen.retryButton, screen.cancelButton, screen.continueButton);
			}
		}
	}

	/**
	 * Each listener is built with this screen, so its replies act on this instance's fields.
	 */
	public final Net.HttpResponseListener positionListener = new ScorePositionListener(this);

	public final Net.HttpResponseListener saveListener = new ScoreSaveListener(this);

	public final Input.TextInputListener nameInputListener = new ScoreNameInputListener(this);

}
