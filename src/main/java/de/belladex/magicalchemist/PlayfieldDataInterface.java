package de.belladex.magicalchemist;

import com.badlogic.gdx.utils.IntMap;

/**
 * What the shared game parts (sidebar, score, backgrounds) read from the playfield data of either
 * game mode.
 */
public interface PlayfieldDataInterface {
    void setFusion(int form);

    int[] getAlchemistScores();

    IntMap<Integer> getFusionArray();

    int getMaxform();

    int getScore();
}
