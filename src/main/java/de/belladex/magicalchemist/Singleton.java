/*
 * Holds the game's single shared state, reached through getInstance: two playfield models, one per
 * game mode, plus styles, parental gate and screen helper. The static gameMode selects which
 * playfield getPlayfieldData returns, so both start methods set it first. initClasses must run
 * before either start method, since they use the playfields it creates. changeOrientation
 * recomputes layout and the message box after a rotation and can reshow the scene.
 */
package de.belladex.magicalchemist;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ParentalGate;
import de.belladex.hasi.PurchasesAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.ScreenShotAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.physics.PlayfieldDataGravity;

public class Singleton extends SingletonAbstract {

    public ScreenHelper screenHelper;
    public PlayfieldData playfieldData;
    public PlayfieldDataGravity gravityPlayfieldData;
    public StylesAbstractLocal styles;
    public ParentalGate parentalGate;

    /**
     * gameMode stays null until a start method sets it; getPlayfieldData treats null like NORMAL.
     */
    public enum GAMEMODE { NORMAL, GRAVITY };
    public static GAMEMODE gameMode;

    /**
     * Holder idiom: the JVM creates instance once, on the first getInstance call, with no explicit
     * locking.
     */
    public static class SingletonHelper {
        public static final Singleton instance = new Singleton();

        private SingletonHelper() { }
    }

    public static Singleton getInstance() {
        return SingletonHelper.instance;
    }

    /**
     * Passing true makes an orientation change clear the stage and reload the scene.
     */
    @Override
    public void changeOrientation(ScreenAbstract screen, GameAbstract game, ScreenAbstract.SceneType sceneType) {
        changeOrientation(screen, game, sceneType, true);
    }

    /**
     * withCheck lets the undo counter veto the start: when checkCounter returns false the mode is
     * already set, but the playfield is not reset and no screen opens.
     */
    public final void startNormalGame(boolean withCheck) {
        gameMode = GAMEMODE.NORMAL;
        if(withCheck) {
            if (!getPlayfieldDataStd().undoSystem.checkCounter()) return;
        }

        getAchievements().add(Achievements.REQUIREMENTLOCAL.NEWGAME);

        playfieldData.reset();
        ((GameAbstract) Gdx.app.getApplicationListener()).showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_GAME);
    }

    /**
     * Same flow as startNormalGame; the check still uses the standard playfield's undo system, and
     * the gravity playfield is reinitialised.
     */
    public final void startGravityGame(boolean withCheck) {
        gameMode = GAMEMODE.GRAVITY;
        if(withCheck) {
            if (!getPlayfieldDataStd().undoSystem.checkCounter()) return;
        }

        gravityPlayfieldData.initGame();
        ((GameAbstract) Gdx.app.getApplicationListener()).showNewScreenWithTransition(ScreenAbstract.SceneType.SCENE_GAME_GRAVITY);
    }

    /**
     * With preventAnimation false only the layout is recomputed and no screen is shown; the load
     * scene keeps its message box and is never replaced here.
     */
    public void changeOrientation(ScreenAbstract screen, GameAbstract game, ScreenAbstract.SceneType sceneType, boolean preventAnimation) {
        if(preventAnimation) screen.stage.clear();

        ScreenGameBase.gameStarted = true;
        ScreenViewport viewport = (ScreenViewport) game.stage.getViewport();
        getResolution(viewport);
        getPositions().init();
        getAssets().clearPooledNinePatch();
        if(!getPurchases().getPurchase(PurchasesAbstract.PurchaseOptions.ADFREE)) {
            getAdHandler().rotateBanner();
        }
        if(messageBox != null && screen.sceneType != ScreenAbstract.SceneType.SCENE_LOAD) resetMessageBox(game);
        game.resizeTransitionStage();

        if(preventAnimation && screen.sceneType != ScreenAbstract.SceneType.SCENE_LOAD) {
            // SPRINGTIME switches screens directly through setNewScreen; every other version uses
            // the transition.
            if(gameVersion == GameVersions.SPRINGTIME) game.setNewScreen(sceneType, true);
            else game.showNewScreenWithTransition(sceneType);
        }
    }

    // getter
    @Override public Achievements getAchievements() { return achievements; }
    @Override public AssetsFonts getFonts() { return (AssetsFonts) fonts;  }
    @Override public StylesAbstractLocal getStyles() { return styles; }
    @Override public Assets getAssets() { return (Assets) assets; }
    @Override public Buttons getButtons() { return (Buttons) buttons; }
    @Override public Purchases getPurchases() { return (Purchases) purchases; }
    @Override public MessageStage getMessageBox() { return (MessageStage) messageBox; }
    public ScreenHelper getHelper() { return screenHelper; }
    /**
     * Reads the static gameMode on each call, so callers get whichever playfield the last start
     * method selected.
     */
    public PlayfieldDataInterface getPlayfieldData() { return gameMode == GAMEMODE.GRAVITY ? gravityPlayfieldData : playfieldData; }
    public PlayfieldData getPlayfieldDataStd() { return playfieldData; }
    public PlayfieldDataGravity getPlayfieldDataGravity() { return gravityPlayfieldData; }
    @Override public Positions getPositions() { return (Positions) positions; }
    @Override public AssetsSounds getSounds() { return (AssetsSounds) sounds; }
    @Override public ScreenShotAbstract getScreenShot() { return new ScreenShot(); }
    @Override public Prefs getPrefs() { return prefs; }

    /**
     * Runs the base setup first, then creates both playfields, prefs, buttons, achievements and
     * the parental gate; the gate reads the running application listener, so Gdx.app must already
     * exist.
     */
    @Override
    public void initClasses() {
        super.initClasses();
        playfieldData = new PlayfieldData();
        gravityPlayfieldData = new PlayfieldDataGravity();
        prefs = new Prefs();
        buttons = new Buttons();
        achievements = new Achievements();
        parentalGate = new ParentalGate((GameAbstract) Gdx.app.getApplicationListener());
        ScreenMenu.menuOpened = true;
    }

    @Override
    public void resetMessageBox(GameAbstract game) {
        String receiver ="";
        String subtitle ="";
        if(messageBox != null) {
            receiver = messageBox.receiver;
            subtitle = messageBox.extra;
            messageBox.dispose();
        }
        messageBox = new MessageStage(game.stage.getViewport(), game.stage.getBatch(), getFonts().getClearTextStyle(), receiver, subtitle);
    }

    @Override
    public void switchLanguage() {
        super.switchLanguage();
        Difficulty.updateLanguage();
    }

}
