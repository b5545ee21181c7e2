package de.belladex.magicalchemist;

import com.badlogic.gdx.utils.ObjectMap;

import de.belladex.hasi.AchievementsAbstract;

/**
 * One counter per REQUIREMENTLOCAL, sent with the score. Each has the thresholds 1, 10 and 100.
 */
public class Achievements extends AchievementsAbstract<Achievements.REQUIREMENTLOCAL> {

    public enum REQUIREMENTLOCAL {
        NEWGAME, CONTINUE, GAMEOVER, REACHED_LAST_OBJECT, MOVEDOWN, MOVESIDE, MOVEUP, UNDO, ZOOM, GOHOME,
        TUTORIALVIEWED, ONLINELHIGHSCORESVIEWED, MODUS_KIDS, MODUS_EXPERT, MODUS_BEGINNER, MODUS_STD, SHARESCREENSHOT
    }

    public Achievements() {
        super(REQUIREMENTLOCAL.class);
        // serialize reads every constant, so each one gets its entry.
        achievements = new ObjectMap<REQUIREMENTLOCAL, Achievement>(REQUIREMENTLOCAL.values().length);
        for (REQUIREMENTLOCAL key : REQUIREMENTLOCAL.values()) {
            achievements.put(key, new Achievement(key, new int[]{1, 10, 100}));
        }
    }

    /**
     * Names that are no constant are ignored.
     */
    @Override
    public void add(String achievement) {
        try {
            add(REQUIREMENTLOCAL.valueOf(achievement));
        } catch (IllegalArgumentException ignored) {
        }
    }
}
