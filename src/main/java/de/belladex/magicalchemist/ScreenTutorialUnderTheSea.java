/*
 * Runs the under-the-sea game as a guided tutorial. Tutorial touch controls from a LayerTutorial
 * replace the normal ones, and the fusion value is set to 1 before the sidebar is refreshed. Once
 * the screen transition finishes, the game starts and the WELCOME step runs. Game data is never
 * saved.
 */
package de.belladex.magicalchemist;

import de.belladex.hasi.GameAbstract;

class ScreenTutorialUnderTheSea extends ScreenGameUnderTheSea {
    public final LayerTutorial tutorialLayer;

    public ScreenTutorialUnderTheSea(GameAbstract g) {
        super(g);
        tutorialLayer = new LayerTutorial(this);

        // The inner-class controls need tutorialLayer to exist, so this must follow its creation.
        touchControls = tutorialLayer.new TouchControlsTutorial(tutorialLayer.screen);

        gameSingleton.getPlayfieldDataStd().setFusion(1);
        sidebar.refreshFusedObjects();
    }

    @Override
    public void screenTransitionFinish() {
        transitionFinished = true;
        // Touch is enabled unless the scene type is SCENE_GAME.
        setScreenTouchable(sceneType != SceneType.SCENE_GAME);
        tutorialLayer.screen.startGame();
        tutorialLayer.currentStep = LayerTutorial.Steps.WELCOME;
        tutorialLayer.runStep();
    }

    @Override
    public final void saveGameData(boolean game_over_b) {

    }

    @Override
    public void changeOrientation(SceneType st) {
        gameSingleton.changeOrientation(this, game, st, false);
        // After the orientation change, the playfield data is reset and the tutorial screen is
        // opened again from the start.
        gameSingleton.getPlayfieldDataStd().reset();
        game.showNewScreenWithTransition(SceneType.SCENE_TUTORIAL);
    }
}
