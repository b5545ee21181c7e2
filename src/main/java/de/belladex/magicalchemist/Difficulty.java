package de.belladex.magicalchemist;

import com.badlogic.gdx.utils.ObjectMap;

import java.util.Locale;

/**
 * The difficulty levels of the normal game: grid size, points per created object and the level's
 * localised name. The current level is the one in Prefs.difficultyLevel.
 */
public class Difficulty {

    /**
     * The names are stored in the preferences (LEVEL.valueOf), so they must not be renamed.
     */
    public enum LEVEL { KIDS, EASY, NORMAL, HARDER }

    public static class Grid {
        public final int columns, rows;

        public Grid(int columns, int rows) {
            this.columns = columns;
            this.rows = rows;
        }
    }

    public static class Data {
        public final Grid layout;
        // points for a created object, indexed by its form - 1
        public final int[] fusionValues;
        public String levelName;

        public Data(int columns, int rows, int[] fusionValues) {
            layout = new Grid(columns, rows);
            this.fusionValues = fusionValues;
        }
    }

    public static final ObjectMap<LEVEL, Data> levels = new ObjectMap<>(4);

    static {
        final int[] fusionValues = {0, 3, 9, 30, 90, 300, 900, 3000, 9000, 30000, 90000, 300000};
        // The two top rows are where new pairs appear. EASY, NORMAL and HARDER have about the same
        // number of cells; a wider grid leaves more room.
        levels.put(LEVEL.KIDS, new Data(4, 8, fusionValues));
        levels.put(LEVEL.EASY, new Data(7, 8, fusionValues));
        levels.put(LEVEL.NORMAL, new Data(6, 9, fusionValues));
        levels.put(LEVEL.HARDER, new Data(5, 11, fusionValues));
    }

    public static Data getLevel(LEVEL level) {
        final Data data = levels.get(level);
        // The names need the strings, which may be loaded after the first call.
        if (data.levelName == null || data.levelName.isEmpty()) updateLanguage();
        return data;
    }

    public static Data getCurrentData() {
        return getLevel(Singleton.getInstance().getPrefs().difficultyLevel);
    }

    public static void updateLanguage() {
        for (ObjectMap.Entry<LEVEL, Data> entry : levels) {
            entry.value.levelName = Singleton.getInstance().getLocalString("difficulty_" + entry.key.toString().toLowerCase(Locale.US));
        }
    }
}
