/*
 * Keeps the game's settings on top of PrefsAbstract: hint flags, motion, zoom and difficulty
 * options, and the saved state of the standard and gravity playfields with their undo systems, all
 * stored as strings under keys through readSettings and writeSettings. The constructor sets
 * defaults by platform and game version, and loaded values then overwrite them.
 * loadHintsAndOptions parses the '§'-separated "hintsdata" and "opt" strings. loadData restores
 * both playfields and the standard undo data, and on desktop either builds a test setup or unlocks
 * purchases. saveData writes every key in the format the loaders expect, only after super.saveData
 * succeeds.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.OrderedMap;

import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.hasi.UpdateMessages;

import java.util.Locale;

public class Prefs extends PrefsAbstract {
    public final Singleton singleton = Singleton.getInstance();
    /**
     * Each enum key maps to a flag that saveData writes only when true, in the insertion order set
     * by the constructor, and that loadHintsAndOptions sets to true when its name appears in
     * "hintsdata".
     */
    public final OrderedMap<HintsEntries, Boolean> hints = new OrderedMap<>(10);

    /**
     * Constants are stored by name and read back with valueOf, so renaming one makes its stored
     * flag fail to load, which is logged and skipped.
     */
    public enum HintsEntries {
        TUTORIAL,
        OPTIONS,
        CREDITS,
        ADS,
        STYLES,
        NEWGAME,
        SETCHANGE,
        DAILYREWARDUNDO,
        DIFFICULTYMESSAGE,
        ROTATION,
        THEREISANEWABO,
        FIRSTGRAVITYGAME
    }

    /**
     * Persisted under the "opt" keys "motion" and "bovisible".
     */
    public boolean motionEnabled = true, boVisible = true;
    /**
     * Static, so the value is shared by all Prefs instances, and each constructor call resets it
     * to false until "opt" is loaded.
     */
    public static boolean zoomEnabled;
    public static Sidebar.PointsListStatus pointsListStatus;
    /**
     * Set once the tutorial has shown the zoom button.
     */
    public static boolean zoomButtonUnlocked;
    /**
     * The FORKIDS game version switches this default to KIDS, and it is saved and restored by enum
     * name.
     */
    public Difficulty.LEVEL difficultyLevel = Difficulty.LEVEL.NORMAL;

    public Prefs() {
        prefsName = "p";
        pointsListStatus = Sidebar.PointsListStatus.IMAGES_AND_POINTS;
        zoomEnabled = false;

        // Every key gets a value here, so the Boolean unboxing in loadHintsAndOptions and saveData
        // never meets a missing entry.
        hints.put(HintsEntries.TUTORIAL, false);
        hints.put(HintsEntries.OPTIONS, false);
        hints.put(HintsEntries.CREDITS, false);
        hints.put(HintsEntries.ADS, false);
        hints.put(HintsEntries.STYLES, false);
        hints.put(HintsEntries.NEWGAME, false);
        hints.put(HintsEntries.SETCHANGE, false);
        hints.put(HintsEntries.DAILYREWARDUNDO, false);
        hints.put(HintsEntries.DIFFICULTYMESSAGE, false);
        hints.put(HintsEntries.ROTATION, false);
        hints.put(HintsEntries.THEREISANEWABO, false);
        hints.put(HintsEntries.FIRSTGRAVITYGAME, false);

        // On iOS, ROTATION starts as set and is therefore written to "hintsdata" on the first
        // save.
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            hints.put(HintsEntries.ROTATION, true);
        }

        // Version defaults are set before any loading, so stored "musicvolume" and "background"
        // values replace them.
        if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.UNDERTHESEA) {
            musicVolume = 0.4f;
        } else if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.FORKIDS) {
            musicVolume = 0.1f;
            difficultyLevel = Difficulty.LEVEL.KIDS;
            forKids = true;
            restrictedForKids = true;
        } else if (SingletonAbstract.gameVersion == SingletonAbstract.GameVersions.SPRINGTIME) {
            musicVolume = 0.4f;
            styleOptions.put(StyleOptions.BACKGROUND, 2);
        }
    }


    @Override
    public final void clearState() {

    }

    @Override
    public void loadData() {
        super.loadData();

        // The standard playfield parses its own format from the "playfield" key.
        singleton.getPlayfieldDataStd().load(readSettings("playfield"));

        UndoSystem standardUndo = singleton.getPlayfieldDataStd().undoSystem;
        String undoData = readSettings("undodata");
        String undoCounter = readSettings("undocounter");
        // An empty string means nothing was stored, and the undo system keeps its current values.
        if (!undoData.isEmpty()) {
            try {
                // format: preview=0:x#1:y§recent=b:b@savedState
                String[] undoParts = undoData.split("@");
                // Everything after the first '@' becomes savedState, and without an '@' savedState
                // is left unchanged; e.g. "preview=0:5#1:7§recent=true:true@S" gives previews
                // {0:5, 1:7}, undone true and savedState "S".
                if (undoParts.length > 1) {
                    standardUndo.savedState = undoParts[1];
                }
                String[] undoEntries = undoParts[0].split("§");
                for (String undoEntry : undoEntries) {
                    String[] keyValue = undoEntry.split("=");
                    // Entries without exactly one '=' are skipped, as are pairs below without
                    // exactly one ':'.
                    if (keyValue.length == 2) {
                        String[] pairs = keyValue[1].split("#");
                        for (String pair : pairs) {
                            String[] values = pair.split(":");
                            if (values.length == 2) {
                                // For "recent" only the first value is read, and the second exists
                                // only to pass the two-part check.
                                if (keyValue[0].equals("recent")) {
                                    standardUndo.undone = Boolean.parseBoolean(values[0]);
                                } else {
                                    // A non-numeric value throws into the catch, which logs
                                    // "loadundo"; pairs parsed before the failure stay applied.
                                    int key = Integer.parseInt(values[0]);
                                    int value = Integer.parseInt(values[1]);
                                    if (keyValue[0].equals("preview")) {
                                        standardUndo.previews.put(key, value);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                SingletonAbstract.errorMessage("loadundo");
            }
        }
        if (!undoCounter.isEmpty()) {
            try {
                // A malformed counter is logged and leaves undoCount unchanged.
                standardUndo.undoCount = Integer.parseInt(undoCounter);
            } catch (Exception e) {
                SingletonAbstract.errorMessage("loadundocounter");
            }
        }

        // The gravity playfield and its undo system use their own formats, stored under separate
        // keys.
        singleton.getPlayfieldDataGravity().load(readSettings("playfieldgravity"));
        singleton.getPlayfieldDataGravity().undoSystem.load(readSettings("undodatagravity"));

        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            // On desktop, invalidIndex == -1 selects a test setup; any other value only unlocks
            // ad-free, styles and backgrounds.
            if (SingletonAbstract.invalidIndex == -1) {
                // desktop test setup: all styles unlocked and a prefilled playfield
                styleOptions.put(StyleOptions.IMAGO, 0);
                styleOptions.put(StyleOptions.BACKGROUND, 0);
                playerName = "Tester😂❤️☢️";
                difficultyLevel = Difficulty.LEVEL.NORMAL;
                debugPreset = 5;
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ADFREE, false);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ABO, false);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ABOYEAR, false);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.STYLE1, true);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.STYLE2, true);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.STYLE3, true);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.STYLE4, true);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.STYLE5, true);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.STYLE6, true);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.STYLE7, true);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.STYLE8, true);

                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.BACKGROUND1, true);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.BACKGROUND2, true);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.BACKGROUND3, true);
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.BACKGROUND4, true);

                // The undo count is set to 20, and the playfield is reset before it is filled by
                // hand.
                singleton.getPlayfieldDataStd().undoSystem.undoCount = 20;
                singleton.getPlayfieldDataStd().reset(true);
                PlayfieldData playfieldData = singleton.getPlayfieldDataStd();
                playfieldData.reset(true);
                playfieldData.highestFusion = 11;
                playfieldData.score = 19254;
                // Every cell at index y * size.x + x is first set to form 0, so the rows not
                // filled below stay at 0.
                for (int y = 0; y < playfieldData.size.y; y++) {
                    for (int x = 0; x < playfieldData.size.x; x++) {
                        playfieldData.gridForms.put(y * playfieldData.size.x + x, 0);
                    }
                }

                // Slots 0 and 1 each get one random new form and one random preview form.
                for (int index = 0; index < 2; index++) {
                    Integer form1 = playfieldData.getRandomForm();
                    playfieldData.newForms.put(index, form1);
                    Integer form2 = playfieldData.getRandomForm();
                    playfieldData.previewForms.put(index, form2);
                }

                IntArray forms = new IntArray(12);

                for (int index = 0; index < 12; index++) {
                    forms.add(index + 1);
                }

                // Cells take forms 1 to 12 in turn. On the first wrap the run restarts at index 2;
                // after that each wrap lowers the start by one, going back to 2 below 0, so runs
                // start at forms 1, 3, 2, 1, 3, 2, and so on. Only rows 0 to size.y - 4 are
                // filled.
                boolean made = false;
                int index1 = 0;
                int index2 = 2;

                // fill the rows with all 12 values, shifting the start on every wrap
                for (int y = 0; y < playfieldData.size.y - 3; y++) {
                    for (int x = 0; x < playfieldData.size.x; x++) {
                        if (y < playfieldData.size.y - 2) {
                            playfieldData.gridForms.put(y * playfieldData.size.x + x, forms.get(index1));
                            index1++;
                            if (index1 > 11) {
                                if (!made) {
                                    index1 = index2;
                                    made = true;
                                } else {
                                    index2--;
                                    if (index2 < 0) {
                                        index2 = 2;
                                    }
                                    index1 = index2;
                                }
                            }
                        }

                    }
                }
                // Called only after all the direct writes to gridForms, newForms and previewForms.
                playfieldData.refresh();

                singleton.getPlayfieldDataGravity().setTest2();

            } else {
                // Every purchase option whose name starts with "STYLE" or "BACKGROUND" is
                // unlocked.
                singleton.getPurchases().setPurchase(PurchasesAbstract.PurchaseOptions.ADFREE, true);
                for (PurchasesAbstract.PurchaseOptions pur : PurchasesAbstract.PurchaseOptions.values()) {
                    if (pur.toString().startsWith("STYLE") || pur.toString().startsWith("BACKGROUND")) {
                        singleton.getPurchases().setPurchase(pur, true);
                    }
                }
            }
        }
    }

    @Override
    public final void loadHintsAndOptions() {
        super.loadHintsAndOptions();
        String hintSt = readSettings("hintsdata");
        // saveData leaves a trailing '§', which split drops, so "TUTORIAL§OPTIONS§" yields two
        // names. An unknown name is logged and skipped while the rest still load. Loading only
        // sets flags to true and never clears one.
        if (!hintSt.isEmpty()) {
            String[] hintEntries = hintSt.split("§");
            if (hintEntries.length > 0) {
                try {
                    for (String hintEntry : hintEntries) {
                        try {
                            hints.put(HintsEntries.valueOf(hintEntry), true);
                        } catch (Exception e) {
                            SingletonAbstract.errorMessage("LOADINGHINTS: " + hintEntry);
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        }

        // Until TUTORIAL is recorded, the new-style and new-background update messages are checked
        // with true.
        if (!hints.get(HintsEntries.TUTORIAL)) {
            updateMessages.checkStatus(UpdateMessages.Mode.NEWSTYLE, true);
            updateMessages.checkStatus(UpdateMessages.Mode.NEWBACKGROUND, true);
        }

        String optStr = readSettings("opt");
        if (!optStr.isEmpty()) {
            // Keys are lower-cased with Locale.US so the match does not depend on the device
            // locale. Each entry is parsed on its own: a missing '=' or a bad value throws and is
            // ignored, and unknown keys are skipped.
            String[] options = optStr.split("§");
            for (String option : options) {
                String[] entries = option.split("=");
                try {
                    switch (entries[0].toLowerCase(Locale.US)) {
                        case "motion":
                            motionEnabled = Boolean.parseBoolean(entries[1]);
                            break;
                        case "bovisible":
                            boVisible = Boolean.parseBoolean(entries[1]);
                            break;
                        case "zoom":
                            zoomEnabled = Boolean.parseBoolean(entries[1]);
                            break;
                        case "level":
                            difficultyLevel = Difficulty.LEVEL.valueOf(entries[1]);
                            break;

                        case "musicvolume":
                            musicVolume = Float.parseFloat(entries[1]);
                            break;
                        case "effectvolume":
                            effectVolume = Float.parseFloat(entries[1]);
                            break;
                        case "musicchoice":
                            musicChoice = Integer.parseInt(entries[1]);
                            break;

                        case "playername":
                            playerName = entries[1];
                            break;
                        case "style":
                            styleOptions.put(StyleOptions.IMAGO, Integer.parseInt(entries[1]));
                            break;
                        case "background":
                            styleOptions.put(StyleOptions.BACKGROUND, Integer.parseInt(entries[1]));
                            break;
                        case "lockscreen":
                            lockScreen = Boolean.parseBoolean(entries[1]);
                            break;
                        case "pointsliststatus":
                            pointsListStatus = Sidebar.PointsListStatus.valueOf(entries[1]);
                            break;
                    }
                } catch (Exception ignored) {

                }
            }
        }

        // Runs after the style and background choices are loaded, so the check sees the stored
        // values.
        singleton.getPurchases().checkStylePurchases();
    }

    @Override
    public boolean saveData() {
        // When the base save fails, nothing game-specific is written.
        if (!super.saveData()) {
            return false;
        }

        // Keys match the cases in loadHintsAndOptions, and enums are written by name so that
        // valueOf can read them back.
        String optionsString = "style=" + styleOptions.get(StyleOptions.IMAGO) + "§background=" + styleOptions.get(StyleOptions.BACKGROUND) + "§level=" + difficultyLevel + "§motion=" +
                motionEnabled + "§bovisible=" + boVisible + "§playername=" + playerName + "§pointsliststatus=" + pointsListStatus + "§zoom=" + zoomEnabled + "§musicvolume=" + musicVolume + "§effectvolume=" + effectVolume + "§musicchoice=" + musicChoice + "§lockscreen=" + lockScreen;


        StringBuilder hintsBuilder = new StringBuilder();
        for (HintsEntries hintsEntry : hints.orderedKeys()) {
            if (hints.get(hintsEntry)) {
                hintsBuilder.append(hintsEntry).append("§");
            }
        }

        writeSettings("hintsdata", hintsBuilder.toString());
        writeSettings("opt", optionsString);
        writeSettings("undocounter", singleton.getPlayfieldDataStd().undoSystem.undoCount + "");

        writeSettings("playfield", singleton.getPlayfieldDataStd().toSaveString());
        UndoSystem standardUndo = singleton.getPlayfieldDataStd().undoSystem;
        StringBuilder undoBuilder = standardUndo.saveBuilder;
        undoBuilder.setLength(0);
        // Mirrors the loader: previews {0:4, 1:9}, undone false and savedState "X" give
        // "preview=0:4#1:9§recent=false:false@X". The undone value is written twice to satisfy the
        // loader's two-part check.
        undoBuilder.append("preview=").append("0:").append(standardUndo.previews.get(0))
                .append("#1:").append(standardUndo.previews.get(1))
                .append("§recent=").append(standardUndo.undone).append(":").append(standardUndo.undone)
                .append("@").append(standardUndo.savedState);
        writeSettings("undodata", undoBuilder.toString());
        writeSettings("playfieldgravity", singleton.getPlayfieldDataGravity().getSaveString());
        writeSettings("undodatagravity", singleton.getPlayfieldDataGravity().undoSystem.getSaveString());
        // Commits the written values to storage.
        preferences.flush();
        preferences.flush();
        return true;
    }

}
