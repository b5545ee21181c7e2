package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Locale;

/**
 * Persisted state shared by all games: counters, consent and parental-gate status, style choices,
 * highscore country, daily reward, achievements, local highscores, owned purchases and seen update
 * messages. All values are strings in the Preferences named prefsName, which is opened on first
 * use because the subclass sets the name after this constructor (and before Gdx exists).
 */
public abstract class PrefsAbstract {

    public enum StyleOptions {
        IMAGO, BACKGROUND
    }

    /**
     * Steps of the ad conditions. adState counts up to ordinalValue; interstitialCounter counts the
     * screen changes up to threshold.
     */
    public enum ADCONDS {
        ASK_CONSENT(1, 0),
        SHOW_INTERSTIAL(2, 4);

        public final int ordinalValue;
        public final int threshold;

        ADCONDS(int ordinalValue, int threshold) {
            this.ordinalValue = ordinalValue;
            this.threshold = threshold;
        }
    }

    public static final ObjectMap<StyleOptions, Integer> styleOptions = new ObjectMap<>(2);

    static {
        styleOptions.put(StyleOptions.IMAGO, 0);
        styleOptions.put(StyleOptions.BACKGROUND, 0);
    }

    public static String playerName = "";
    public static int trialCount, reviewCounter, newGameCount, transitionCounter, interstitialCounter, adState;
    public static boolean reviewDone, portraitMode, parentalGateStatus;
    public static float volume = 1f;

    public String prefsName;
    public Preferences preferences;
    public float musicVolume = 1f, effectVolume = 1f;
    public int musicChoice, debugPreset;
    public boolean forKids, restrictedForKids, lockScreen;
    public final UpdateMessages updateMessages = new UpdateMessages();
    /**
     * SingletonAbstract.getDayKey of the last daily reward.
     */
    public int dailyRewardDay;
    /**
     * False until loadData has run, so nothing overwrites the saved state before it was read.
     */
    public boolean loaded;

    public abstract void clearState();

    public final SingletonAbstract getSingleton() {
        return ((GameAbstract) Gdx.app.getApplicationListener()).getSingleton();
    }

    public final void openPreferences() {
        if (preferences == null) {
            preferences = Gdx.app.getPreferences(prefsName);
        }
    }

    /**
     * Returns "" for a missing key.
     */
    public String readSettings(String key) {
        openPreferences();
        return preferences.getString(key, "");
    }

    public void writeSettings(String key, String value) {
        openPreferences();
        preferences.putString(key, value);
    }

    public void loadData() {
        openPreferences();
        // The parental gate is on for the kids versions unless a saved value says otherwise.
        parentalGateStatus = forKids;
        // Same "key=value§" form as the game's "opt"; a bad value skips only its entry.
        for (String entry : readSettings("state").split("§")) {
            final String[] keyValue = entry.split("=");
            if (keyValue.length != 2) {
                continue;
            }
            try {
                switch (keyValue[0].toLowerCase(Locale.US)) {
                    case "trialcount": trialCount = Integer.parseInt(keyValue[1]); break;
                    case "reviewcounter": reviewCounter = Integer.parseInt(keyValue[1]); break;
                    case "reviewdone": reviewDone = Boolean.parseBoolean(keyValue[1]); break;
                    case "newgamecount": newGameCount = Integer.parseInt(keyValue[1]); break;
                    case "transitioncounter": transitionCounter = Integer.parseInt(keyValue[1]); break;
                    case "interstitialcounter": interstitialCounter = Integer.parseInt(keyValue[1]); break;
                    case "adstate": adState = Integer.parseInt(keyValue[1]); break;
                    case "volume": volume = Float.parseFloat(keyValue[1]); break;
                    case "portraitmode": portraitMode = Boolean.parseBoolean(keyValue[1]); break;
                    case "parentalgate": parentalGateStatus = Boolean.parseBoolean(keyValue[1]); break;
                    case "dailyreward": dailyRewardDay = Integer.parseInt(keyValue[1]); break;
                    case "country": getSingleton().getCountryManager().setOptionCountry(keyValue[1]); break;
                }
            } catch (Exception e) {
                SingletonAbstract.errorMessage("LOADINGSTATE: " + entry);
            }
        }
        // each start counts toward the review request (SingletonAbstract.askForReview)
        reviewCounter++;

        final SingletonAbstract singleton = getSingleton();
        singleton.getAchievements().load(readSettings("achievements"));
        singleton.getLocalScores().load(singleton.getLocalScores().scoreList, readSettings("localscores"));
        singleton.getLocalScores().load(singleton.getLocalScores().gravityList, readSettings("localscoresgravity"));
        singleton.getPurchases().load(readSettings("purchases"));
        loaded = true;
    }

    public void loadHintsAndOptions() {
        updateMessages.load(readSettings("updatemessages"));
    }

    /**
     * Returns false, and writes nothing, before loadData has run. The subclass flushes.
     */
    public boolean saveData() {
        if (!loaded) {
            return false;
        }
        writeSettings("state", "trialcount=" + trialCount + "§reviewcounter=" + reviewCounter + "§reviewdone=" + reviewDone
                + "§newgamecount=" + newGameCount + "§transitioncounter=" + transitionCounter + "§interstitialcounter=" + interstitialCounter
                + "§adstate=" + adState + "§volume=" + volume + "§portraitmode=" + portraitMode + "§parentalgate=" + parentalGateStatus
                + "§dailyreward=" + dailyRewardDay + "§country=" + getSingleton().getCountryManager().getOptionCountry());

        final SingletonAbstract singleton = getSingleton();
        writeSettings("achievements", singleton.getAchievements().serialize());
        writeSettings("localscores", singleton.getLocalScores().getSaveString(singleton.getLocalScores().scoreList));
        writeSettings("localscoresgravity", singleton.getLocalScores().getSaveString(singleton.getLocalScores().gravityList));
        writeSettings("purchases", singleton.purchasesData.getSaveString());
        writeSettings("updatemessages", updateMessages.getSaveString());
        return true;
    }

    /**
     * True once per day (device calendar), for the daily undo reward.
     */
    public boolean checkDailyReward() {
        final int day = SingletonAbstract.getDayKey();
        if (day == dailyRewardDay) {
            return false;
        }
        dailyRewardDay = day;
        return true;
    }

    /**
     * Tells the player once that the store no longer lists the subscription. True when it did.
     */
    public boolean checkAboExpiring() {
        final SingletonAbstract singleton = getSingleton();
        if (!singleton.getPurchases().aboExpired) {
            return false;
        }
        singleton.getPurchases().aboExpired = false;
        singleton.getMessageBox().showInfoOk("message_abo_expired");
        return true;
    }
}
