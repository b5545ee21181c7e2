package de.belladex.magicalchemist;

import de.belladex.hasi.PrefsAbstract;
import de.belladex.hasi.ScreenAbstract;

import java.util.concurrent.Callable;

public final class TrialCallable implements Callable {
    public final int mode;
    public final ScreenTrial trial;

    public TrialCallable(ScreenTrial trial, int mode) {

        this.mode = mode;
        this.trial = trial;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                trial.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_PURCHASE);
                break;
            default:
                // Any mode other than 0 comes here. The game starts, counting one trial, only once
                // counter has reached zero or below; earlier calls do nothing.
                if (trial.counter <= 0) {
                    PrefsAbstract.trialCount++;
                    trial.game.showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_GAME_INSTANTLY);
                }
                break;
        }
        return false;
    }
}
