package de.belladex.hasi;

import com.badlogic.gdx.utils.Array;

/**
 * The local top lists of the normal and the gravity game, best first and always LIST_SIZE long
 * (empty places have score 0). A new entry overwrites the last place and the list is sorted again.
 */
public class LocalHighscores {
    public static final int LIST_SIZE = 10;
    public static final int NAME_LENGTH = 20;

    public final Array<HighscoresEntry> scoreList = new Array<>(LIST_SIZE);
    public final Array<HighscoresEntry> gravityList = new Array<>(LIST_SIZE);

    public static class HighscoresEntry implements Comparable<HighscoresEntry> {
        public int score;
        public String name = "";

        public void setEntry(int score, String name) {
            this.score = score;
            this.name = name;
        }

        /**
         * Higher scores first.
         */
        @Override
        public int compareTo(HighscoresEntry other) {
            return Integer.compare(other.score, score);
        }
    }

    public LocalHighscores() {
        for (int i = 0; i < LIST_SIZE; i++) {
            scoreList.add(new HighscoresEntry());
            gravityList.add(new HighscoresEntry());
        }
    }

    /**
     * Trimmed, runs of white space made one space, at most NAME_LENGTH characters.
     */
    public static String normalizeName(String name) {
        if (name == null) {
            return "";
        }
        String normalized = name.trim().replaceAll("\\s+", " ");
        if (normalized.length() > NAME_LENGTH) {
            normalized = normalized.substring(0, NAME_LENGTH).trim();
        }
        return normalized;
    }

    /**
     * Drops the characters that break the saved lists, the list lines and the request bodies, then
     * normalizes. A name is fine when this leaves it unchanged.
     */
    public static String filterName(String name) {
        if (name == null) {
            return "";
        }
        return normalizeName(name.replaceAll("[&=§#:()<>\\p{Cntrl}]", ""));
    }

    /**
     * The list (scoreList or gravityList) as text lines in the form of the online lists:
     * "1. name (score)\n". Empty places are left out.
     */
    public String getListText(Array<HighscoresEntry> list) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size; i++) {
            if (list.get(i).score > 0) {
                builder.append(i + 1).append(". ").append(list.get(i).name).append(" (")
                        .append(SingletonAbstract.formatStringNumber(list.get(i).score)).append(")\n");
            }
        }
        return builder.toString();
    }

    /**
     * "score:name§" per place.
     */
    public String getSaveString(Array<HighscoresEntry> list) {
        final StringBuilder builder = new StringBuilder();
        for (HighscoresEntry entry : list) {
            builder.append(entry.score).append(":").append(entry.name).append("§");
        }
        return builder.toString();
    }

    /**
     * Reads getSaveString's form into the list's places; broken entries are skipped.
     */
    public void load(Array<HighscoresEntry> list, String saved) {
        final String[] entries = saved.split("§");
        for (int i = 0, place = 0; i < entries.length && place < list.size; i++) {
            final int colon = entries[i].indexOf(':');
            try {
                list.get(place).setEntry(Integer.parseInt(entries[i].substring(0, colon)), entries[i].substring(colon + 1));
                place++;
            } catch (Exception ignored) {
            }
        }
        list.sort();
    }
}
