/*
 * Base class for every scene, acting as both the libGDX Screen that renders a Stage and the
 * InputProcessor that handles keys. A screen starts untouchable; screenTransitionFinish enables
 * touch except for the game scene. Back, delete and menu keys, and touchBackButton, go through
 * keyUp to goBack, which leaves to the menu; leaving from the menu or load scene exits the app.
 * While a purchase is active, both key handling and leaving are ignored. Pausing stops stage
 * updates but not drawing and also sets the shared Emitter.skipDelta flag.
 */
package de.belladex.hasi;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public abstract class ScreenAbstract implements Screen,InputProcessor {
    /**
     * The trailing numbers equal each constant's ordinal; inserting or reordering constants shifts
     * the ordinal of every constant after it.
     */
    public enum SceneType {SCENE_LOAD,//0
        SCENE_MENU,//1
        SCENE_GAME,//2
        SCENE_HIGHSCORE,//3
        SCENE_CHECKSCORES,//4
        SCENE_OPTIONS,//5
        SCENE_CREDITS,//6
        SCENE_PURCHASE,//7
        SCENE_STYLES,//8
        SCENE_TIPS,//9
        SCENE_CONSENT,//10
        SCENE_TUTORIAL,//11
        SCENE_TEST,//12
        SCENE_PARENTALGATE,//13
        SCENE_PROMOTION,//14
        SCENE_SCREENSHOTFUNKTIONSGRAFIK,//15
        SCENE_SCREENSHOTTITLE,//16
        SCENE_GAMEOVER,//17
        SCENE_SORRYMESSAGE,//18
        SCENE_TRIAL,//19
        SCENE_GAME_INSTANTLY,//20
        SCENE_INTERSTITIAL,//21
        SCENE_GAME_GRAVITY,//22
        SCENE_MENU_START,//23
        SCENE_GALLERY,//24
        SCENE_MENUTEST,//25
        SCENE_SENDDUEL,//26
        SCENE_DUELLIST,
        SCENE_STARS_NEW,
        SCENE_STARS_INTRO,
        SCENE_STARS_LEVEL,
        SCENE_STARS_OUTRO,
        SCENE_PROGRESS,
        SCENE_STARS,
        SCENE_BONUS
    }

    public final GoBackRunnable goBackRunnable;

    /**
     * touchable mirrors the stage root's touchable state; disposed is set by dispose, and
     * transitionFinished by screenTransitionFinish.
     */
    public boolean touchable,disposed,transitionFinished;
    public final GameAbstract game;
    public final Stage stage;
    public boolean paused=false;
    public final SceneType sceneType;
    public final SingletonAbstract singleton;

    public ScreenAbstract(final GameAbstract gameInput,SceneType sceneTypeInput){
        this(gameInput,gameInput.stage,sceneTypeInput);
    }

    public ScreenAbstract(GameAbstract gameInput,Stage stageInput,SceneType sceneTypeInput) {
        goBackRunnable=new GoBackRunnable(this);
        // Taken from the running application listener, which must be a GameAbstract or this cast
        // throws ClassCastException.
        singleton=((GameAbstract)Gdx.app.getApplicationListener()).getSingleton();
        game = gameInput;
        sceneType=sceneTypeInput;
        transitionFinished=false;
        disposed=false;
        // Any open message box has its running actions cleared and its input turned off, so it
        // cannot react while the new screen is set up.
        if(singleton.getMessageBox()!=null){
            MessageStageAbstract messageStage=singleton.getMessageBox();
            messageStage.dialogGroup.clearActions();
            messageStage.rootGroup.clearActions();
            messageStage.setInputEnabled(false);

        }
        stage = stageInput;
        // Every screen starts with its stage root disabled until screenTransitionFinish or a
        // subclass enables it.
        setScreenTouchable(false);
    }

    public final void touchBackButton(){
        // Routing through keyUp applies the same purchase and touchable checks as a hardware back
        // key.
        keyUp(Input.Keys.BACK);
    }
    public void screenTransitionFinish(){
        transitionFinished=true;
        // The game scene stays untouchable here; every other scene turns touch on once its
        // transition ends.
        setScreenTouchable(sceneType!= SceneType.SCENE_GAME);
    }
    public final void addActor(Actor actor){
        stage.addActor(actor);}

    public void changeOrientation(final SceneType sceneTypeInput){
        singleton.changeOrientation(this,game,sceneTypeInput);
    }

    @Override
    public void dispose() {
        disposed=true;
        // Only removes the stage's actors; the stage itself may be the game's shared stage, so it
        // is not disposed here.
        stage.clear();
    }

    public Stage getStage(){
        return stage;}

    public void goBack(){
        leaveScreen(SceneType.SCENE_MENU);
    }
    @Override
    public void hide() {}
    public final boolean isScreenTransitionFinish(){
        return transitionFinished;
    }

    public final boolean isTouchable(){
        return touchable;
    }

    @Override
    public boolean keyDown(int keycode) {return false;
    }

    @Override
    public boolean keyTyped(char c) {return true;}

    @Override
    public boolean keyUp(int inputNumber) {
        // Returning true while a purchase runs swallows every key, including back, so no
        // navigation can start mid-purchase.
        if(game.getSingleton().getPurchases().purchaseActive())return true;
        if((inputNumber==Input.Keys.BACK)||(inputNumber==Input.Keys.DEL)||(inputNumber==Input.Keys.MENU)){
            // Touch is switched off before goBack, so a second back press before the next screen
            // takes over does nothing.
            if(isTouchable()){
                setScreenTouchable(false);
                goBack();
            }
        }
        // desktop only: rotate the screen with the X key
        if((Gdx.app.getType()== Application.ApplicationType.Desktop)&&(inputNumber==Input.Keys.X)){
            singleton.getAdHandler().rotateScreen();
        }
        return true;
    }
    public void leaveScreen(final SceneType newScene){
        if(game.getSingleton().getPurchases().purchaseActive())return;
        setScreenTouchable(false);
        // For the menu and load scenes the requested scene is ignored and the application exits
        // instead of switching.
        if((sceneType==SceneType.SCENE_MENU)||(sceneType==SceneType.SCENE_LOAD)){
            Gdx.app.exit();
        }else{
            game.showNewScreenWithTransition(newScene);
        }
    }
    public void messageReceiver(String receiveString){}

    @Override
    public boolean mouseMoved(int screenX, int screenY) { return false;  }

    @Override
    public void pause() {}
    @Override
    public void render(float delta) {
        // Without a batch nothing can be drawn, so both act and draw are skipped.
        if(stage.getBatch()==null)return;
        // When paused the stage is still drawn but its actors are not advanced.
        if(!paused){
            stage.act(delta);
        }
        stage.draw();
    }
    @Override
    public void resize(int width, int height) {
        // The third argument centres the camera on the new viewport.
        stage.getViewport().update(width, height, true);
        // A size change triggers an orientation change only when screenWidth is above zero, so the
        // first resize with a zero width does not.
        if((SingletonAbstract.screenWidth!=width)||(SingletonAbstract.screenHeight!=height)){
            if(SingletonAbstract.screenWidth>0){

                changeOrientation(sceneType);
            }
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public boolean scrolled(float amountX, float amountY) {return false;
    }
    public final void setPause(boolean pauseInput){
        paused=pauseInput;
        // Emitter.skipDelta is static, so pausing one screen affects every Emitter.
        Emitter.skipDelta=paused;
    }
    public void setScreenTouchable(final boolean touchableInput){
        touchable=touchableInput;
        stage.getRoot().setTouchable((touchable)? Touchable.enabled:Touchable.disabled);
    }

    @Override
    public void show() {
    }

    public final void switchPause(){
        setPause(!paused);
    }

    @Override
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {return false;}
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) { return false;    }
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) { return false;
    }
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

}
