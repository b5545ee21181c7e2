package de.belladex.hasi;

/**
 * The trial gate. Each start of the game from it counts one trial in PrefsAbstract.trialCount.
 */
public abstract class ScreenTrialAbstract extends ScreenAbstract {

    public ScreenTrialAbstract(GameAbstract game) {
        super(game, SceneType.SCENE_TRIAL);
    }
}
