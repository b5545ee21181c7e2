/*
 * Writes a spread of state through Prefs.saveData, blanks the copies in memory, then lets a new
 * Prefs load everything back as the next start would. The ad state, interstitial counter and
 * player name are static on PrefsAbstract. The achievements, local scores and country live in the
 * singleton. The test blanks all of these before loading so each assert needs the stored value.
 * Difficulty, volume and hints are fields of a Prefs object, so they are read from the fresh
 * instance.
 */
package de.belladex.magicalchemist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.belladex.hasi.PrefsAbstract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Prefs.saveData, then loadData and loadHintsAndOptions on a fresh Prefs, as the next start does. */
@RunWith(RobolectricTestRunner.class)
public class PrefsRulesTest {

    @Test
    public void savedStateIsReadBackByAFreshPrefsAndNothingIsSavedBeforeLoading() throws Exception {
        Player player = Player.start(true);
        Singleton singleton = player.singleton();
        Prefs prefs = singleton.getPrefs();
        PrefsAbstract.adState = 2;
        PrefsAbstract.interstitialCounter = 3;
        PrefsAbstract.playerName = "Anna";
        prefs.difficultyLevel = Difficulty.LEVEL.HARDER;
        prefs.musicVolume = 0.25f;
        prefs.hints.put(Prefs.HintsEntries.TUTORIAL, true);
        singleton.getAchievements().set(Achievements.REQUIREMENTLOCAL.UNDO, 12);
        singleton.getLocalScores().scoreList.get(0).setEntry(700, "Bea");
        singleton.getCountryManager().setOptionCountry("AUT");
        // saveData reports true once the running game's Prefs has stored everything.
        assertTrue(prefs.saveData());

        PrefsAbstract.adState = PrefsAbstract.interstitialCounter = 0;
        PrefsAbstract.playerName = "";
        singleton.getAchievements().set(Achievements.REQUIREMENTLOCAL.UNDO, 0);
        singleton.getLocalScores().scoreList.get(0).setEntry(0, "");
        singleton.getCountryManager().setOptionCountry("USA");
        Prefs fresh = new Prefs();
        // A Prefs that has not loaded yet refuses to save and returns false, so the blanks set
        // above do not overwrite the stored state.
        assertFalse(fresh.saveData());
        fresh.loadData();
        // loadData brings back the state string, names, achievements, scores and country.
        // loadHintsAndOptions brings back difficulty, volume and hints.
        fresh.loadHintsAndOptions();

        assertEquals(2, PrefsAbstract.adState);
        assertEquals(3, PrefsAbstract.interstitialCounter);
        assertEquals("Anna", PrefsAbstract.playerName);
        assertEquals(Difficulty.LEVEL.HARDER, fresh.difficultyLevel);
        assertEquals(0.25f, fresh.musicVolume, 0);
        assertTrue(fresh.hints.get(Prefs.HintsEntries.TUTORIAL));
        // A hint never set to true is read back as false.
        assertFalse(fresh.hints.get(Prefs.HintsEntries.OPTIONS));
        assertEquals(12, ((Achievements.Achievement) singleton.getAchievements().achievements.get(Achievements.REQUIREMENTLOCAL.UNDO)).counter);
        assertEquals("Bea", singleton.getLocalScores().scoreList.get(0).name);
        assertEquals("AUT", singleton.getCountryManager().getOptionCountry());

        // a broken entry is skipped alone
        fresh.writeSettings("state", "adstate=x§interstitialcounter=1");
        // flush writes the changed string to storage before loadData reads it.
        fresh.preferences.flush();
        fresh.loadData();
        // The "adstate=x" entry cannot be read, so adState keeps the 2 from the earlier load. The
        // readable interstitialcounter entry still becomes 1.
        assertEquals(2, PrefsAbstract.adState);
        assertEquals(1, PrefsAbstract.interstitialCounter);
        player.finish();
    }
}
