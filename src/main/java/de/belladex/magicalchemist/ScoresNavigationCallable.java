package de.belladex.magicalchemist;

import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.ScreenHighscoresAbstract;

import java.util.concurrent.Callable;

public final class ScoresNavigationCallable implements Callable {
    public final int mode;
    public final ScreenCheckScores scores;

    public ScoresNavigationCallable(ScreenCheckScores scores, int mode) {

        this.mode = mode;
        this.scores = scores;
    }

    @Override
    public final Object call() {
        // A score gravity of -1 means a normal game. Any other value sends mode 0 to the gravity
        // game, and sends mode 1 to the local gravity list, with currentListModus assigned before
        // the screen is left.
        if(mode == 0){
            scores.leaveScreen(ScreenCheckScoresAbstract.getScoreGravity() != -1 ? ScreenAbstract.SceneType.SCENE_GAME_GRAVITY : ScreenAbstract.SceneType.SCENE_GAME);
        } else {
            ScreenHighscoresAbstract.currentListModus = ScreenCheckScoresAbstract.getScoreGravity() != -1 ? ScreenHighscoresAbstract.ListModus.LOCALGRAVITY : ScreenHighscoresAbstract.ListModus.LOCAL;
            scores.leaveScreen(ScreenAbstract.SceneType.SCENE_HIGHSCORE);
        }
        return false;
    }
}
