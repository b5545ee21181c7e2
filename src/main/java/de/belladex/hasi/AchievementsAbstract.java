/*
 * Keeps a progress counter for each enum constant, each with a list of thresholds and two flag
 * maps, and turns all counters into one text line and back. The subclass must fill achievements
 * with one Achievement per constant, because serialize looks up every key and load resolves names
 * through enumClass. serialize writes each key as name, counter and the thresholds flagged in
 * saved, separated by colons, and ends each entry with a section sign. load splits that text again
 * and hands each entry to restore, which sets counter and saved and then recomputes reached.
 */
package de.belladex.hasi;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.OrderedMap;

import java.util.EnumSet;

public abstract class AchievementsAbstract<T extends Enum<T>> {
    /**
     * Raw map from enum constant to Achievement. It is left null here and must be filled before
     * add, set, serialize or load are used.
     */
    public ObjectMap achievements;
    public final Class enumClass;
    public final EnumSet keys;

    public class Achievement{
        public final Enum key;
        public final OrderedMap<Integer, Boolean> reached;
        public final OrderedMap<Integer, Boolean> saved;
        public final IntArray thresholds;
        public int counter;

        /**
         * Expects an entry already split on colons. For "SCORE:12:5,10," the parts are SCORE, 12
         * and "5,10,", and the ids are 5 and 10 because split drops the trailing empty piece. Ids
         * that are not thresholds of this achievement are ignored. A parse error is reported with
         * the key name, but a counter that was already parsed stays set.
         */
        public static void restore(AchievementsAbstract.Achievement achievement, String[] results){
            var saved = achievement.saved;

            if(results.length > 1) {
                try {
                    achievement.counter = Integer.parseInt(results[1]);

                    // An entry with no saved thresholds, such as "KEY:12:", splits into only two
                    // parts, so only the counter is restored.
                    if(results.length > 2) {
                        String[] idArray = results[2].split(",");
                        for (String id : idArray) {
                            int threshold = Integer.parseInt(id);
                            if (saved.get(threshold) != null) {
                                saved.put(threshold, true);
                            }
                        }
                    }

                    achievement.updateReached();
                }catch (Exception e){
                    SingletonAbstract.errorMessage("LOADINGACHIEVEMENTS2: "+ results[0]);
                }
            }
        }

        /**
         * Only ever turns flags on, so a counter that later drops through set or resetCounter
         * leaves reached thresholds true.
         */
        public final void updateReached(){
            for(int i = 0, counts = thresholds.size; i < counts; ++i){
                if(counter >= thresholds.get(i)){
                    reached.put(thresholds.get(i), true);
                }
            }
        }

        /**
         * Both flag maps start false for every threshold. A repeated threshold appears twice in
         * thresholds but only once in each map.
         */
        public Achievement(T key, int[] thresholds){
            this.key = key;
            this.reached = new OrderedMap<>(thresholds.length);
            this.saved = new OrderedMap<>(thresholds.length);
            this.thresholds = new IntArray(thresholds.length);
            this.counter = 0;

            for(int threshold : thresholds){
                this.thresholds.add(threshold);
                this.reached.put(threshold, false);
                this.saved.put(threshold, false);
            }
        }

        public void add (int amount){
            // Clamps at zero from below, so a counter of 3 plus -5 gives 0.
            counter = MathUtils.clamp(counter + amount, 0, Integer.MAX_VALUE);
            updateReached();
        }

        public void set(int amount){
            counter = MathUtils.clamp(amount, 0, Integer.MAX_VALUE);
            updateReached();
        }

        /**
         * Leaves reached and saved unchanged and does not call updateReached.
         */
        public void resetCounter(){
            counter = 0;
        }
    }

    public abstract void add(String achievement);

    public AchievementsAbstract (Class<T> enumClass){
        this.enumClass = enumClass;
        keys = EnumSet.allOf(enumClass);
    }

    public void add (T key) {
        add(key, 1);
    }

    public void add (T key, int amount) {
        // A key with no Achievement in the map is ignored without any message.
        Achievement achievement = (Achievement) achievements.get(key);

        if (achievement != null) {
            achievement.add(amount);
        }
    }

    public void set (T key, int amount) {
        Achievement achievement = (Achievement) achievements.get(key);

        if (achievement != null) {
            achievement.set(amount);
        }
    }

    public final String serialize(){
        StringBuilder returnStringBuilder = new StringBuilder( );

        // EnumSet iterates in declaration order, so the output order is stable. Every constant
        // needs an entry in achievements.
        for(Enum key: (Iterable<Enum>) keys) {
            var achievement = (Achievement) achievements.get(key);
            StringBuilder tmpBuilder = new StringBuilder(achievement.key + ":" + achievement.counter + ":");

            for(ObjectMap.Entry<Integer, Boolean> savedEntry: (OrderedMap<Integer, Boolean>) achievement.saved){
                // Only saved flags are written, not reached, so reached is rebuilt from the
                // counter when the text is loaded.
                if(savedEntry.value){
                    tmpBuilder.append(savedEntry.key);
                    tmpBuilder.append(",");
                }
            }
            returnStringBuilder.append(tmpBuilder.toString());
            returnStringBuilder.append("§");
        }

        return returnStringBuilder.toString();
    }

    public void load(String allCountersString){
        // Empty input leaves every counter as it is.
        if(!allCountersString.isEmpty()) {
            String[] allCounterArray = allCountersString.split("§");

            for (String counterString : allCounterArray) {
                String[] results = counterString.split(":");

                // Entries with fewer than two parts are skipped. An unknown name makes valueOf
                // throw, and a key with no Achievement fails in restore; the catch skips both.
                if(results.length > 1) {
                    try {
                        Enum tmpKey = Enum.valueOf(enumClass, results[0]);
                        Achievement.restore((Achievement) achievements.get(tmpKey), results);
                    }catch (Exception e){
                        // unknown or broken entries are skipped
                    }
                }
            }
        }
    }
}
