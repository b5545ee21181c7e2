package de.belladex.magicalchemist.physics;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ObjectMap;

import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenCheckScoresAbstract;
import de.belladex.hasi.extendedactions.ExtendedActions;
import de.belladex.magicalchemist.Achievements;
import de.belladex.magicalchemist.Prefs;
import de.belladex.magicalchemist.ScreenGameBase;

/**
 * Gravity-mode game screen. The objects are Box2D bodies in the coordinates of the physics
 * playfield group, PIXELS_PER_METER pixels to the meter; the walls frame the floor and both sides,
 * the top stays open. layerObjects is not set here: the subclass builds it after this constructor
 * has made the world.
 */
public abstract class ScreenGamePhysics extends ScreenGameBase implements ContactListener {

    // Set from the playfield height, so the physics look the same on every screen size and the
    // saved velocities stay valid.
    public static float PIXELS_PER_METER = 100;

    public final World world;
    public LayerObjectsPhysics layerObjects;
    public final GestureListenerPhysics gestureListener;
    public final GestureDetector gestureDetector;
    // carries the delayed "next object" step
    public final Group actionGroup;
    // a fusion animation runs: input and new fusions wait
    public boolean fusing;
    // the launcher takes no input, e.g. after game over
    public boolean inputLocked;
    public Body blackHoleBodyA, blackHoleBodyB;
    // reused by the contact listener
    public final Vector2 contactMomentum = new Vector2();

    public ScreenGamePhysics(GameAbstract game) {
        super(game, SceneType.SCENE_GAME_GRAVITY);

        // The same size LayerObjectsPhysics gives its playfield group.
        Vector2 playfieldSize = gameSingleton.getPositions().getBorder().size(false);
        // The playfield is 15 m high: a drop at 40 m/s crosses it in about a third of a second and
        // bounces back little more than a tenth of its height.
        PIXELS_PER_METER = playfieldSize.y / 15f;

        world = new World(new Vector2(0, -9.81f), true);
        world.setContactListener(this);

        // One static body with floor and side walls. The side walls reach three playfield heights
        // up, so objects piled over the top stay inside.
        float width = playfieldSize.x / PIXELS_PER_METER;
        float height = playfieldSize.y / PIXELS_PER_METER;
        float thickness = 1;
        Body walls = world.createBody(new BodyDef());
        PolygonShape shape = new PolygonShape();
        shape.setAsBox(width / 2 + thickness * 2, thickness, new Vector2(width / 2, -thickness), 0);
        walls.createFixture(shape, 0);
        shape.setAsBox(thickness, height * 2, new Vector2(-thickness, height), 0);
        walls.createFixture(shape, 0);
        shape.setAsBox(thickness, height * 2, new Vector2(width + thickness, height), 0);
        walls.createFixture(shape, 0);
        shape.dispose();

        gestureListener = new GestureListenerPhysics(this);
        gestureDetector = new GestureDetector(gestureListener);

        actionGroup = new Group();
        stage.addActor(actionGroup);
    }

    @Override
    public void dispose() {
        super.dispose();
        // The objects destroy their bodies, so the world goes last.
        layerObjects.dispose();
        world.dispose();
    }

    @Override
    public void goBack() {
        setScreenTouchable(false);
        getLayerAds().stopMoneyMaking();

        if (gameEnded) {
            game.showNewScreenWithTransition(SceneType.SCENE_CHECKSCORES);
        } else {
            topBar.undoButtonAlpha(false, true);
            super.goBack();
        }
    }

    /**
     * The pile is over the top when an object reaches above the playfield and has come to rest
     * there (under 1 m/s). Objects queued for fusion and objects still bouncing or falling do not
     * count; the launcher is then raised above them.
     */
    public boolean isPileOverTop() {
        for (ObjectMap.Entry<Integer, AlchemistObjectPhysic> e : layerObjects.objectsById) {
            AlchemistObjectPhysic aop = e.value;
            if (!aop.paused && aop.body.getLinearVelocity().len() < 1 && aop.getY() + aop.getHeight() > layerObjects.playfieldHeight) return true;
        }
        return false;
    }

    public void gameOver() {
        gameEnded = true;
        ScreenCheckScoresAbstract.setScoreGravity(gameSingleton.getPlayfieldDataGravity().getScore());
        // Without objects the saved gravity game counts as ended. The undo snapshot stays for the
        // check-scores screen.
        gameSingleton.getPlayfieldDataGravity().playfieldObjects.clear();

        // Input is accepted again while the end animation plays; the launcher stays locked.
        inputLocked = true;
        setScreenTouchable(true);

        gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.GAMEOVER);
        gameSingleton.getSounds().playEndSound();

        // The objects burst one after another, starting at 0.5 s and 0.1 s apart.
        float timeDelay = .5f;
        for (ObjectMap.Entry<Integer, AlchemistObjectPhysic> e : layerObjects.objectsById) {
            final AlchemistObjectPhysic object = e.value;
            object.addAction(Actions.sequence(Actions.delay(timeDelay),
                    Actions.parallel(
                            Actions.run(() -> {
                                Vector2 pos = object.getStageCoords();
                                layerEmitter.activateFusionEmitter(object.alchemistObject.form, pos.x, pos.y);
                            }),
                            Actions.scaleTo(1.3f, 1.3f, .4f),
                            Actions.fadeOut(.4f))));
            timeDelay += .1f;
        }
        float effectTime = Math.max(3.5f, timeDelay);
        topBar.undoButton.addAction(Actions.fadeOut(effectTime + .4f, Interpolation.fade));

        // Root actions are cleared first so a pending busyAction cannot fire during the end
        // sequence.
        stage.getRoot().clearActions();
        stage.addAction(Actions.sequence(Actions.delay(effectTime + .4f), Actions.run(goBackRunnable)));
    }

    /**
     * Writes the objects into PlayfieldDataGravity, positions as fractions of the playfield. Does
     * nothing once the game has ended. An undo snapshot is taken only when saveUndo is true.
     */
    public void saveGameData(boolean saveUndo) {
        if (gameEnded) {
            return;
        }
        PlayfieldDataGravity data = gameSingleton.getPlayfieldDataGravity();
        data.playfieldObjects.clear();
        float width = layerObjects.playfieldGroup.getWidth();
        float height = layerObjects.playfieldGroup.getHeight();
        for (ObjectMap.Entry<Integer, AlchemistObjectPhysic> e : layerObjects.objectsById) {
            AlchemistObjectPhysic aop = e.value;
            data.playfieldObjects.add(new PlayfieldDataGravity.SaveObject(aop.alchemistObject.form,
                    aop.getX() / width, aop.getY() / height,
                    aop.body.getLinearVelocity().x, aop.body.getLinearVelocity().y, aop.body.getAngle()));
        }
        data.previewForm = layerObjects.previewObject.alchemistObject.form;
        data.currentForm = layerObjects.newObjectForm;
        if (saveUndo) {
            data.undoSystem.storedState = data.getSaveString();
            topBar.undoButtonAlpha(false, false);
        }
    }

    /**
     * The board as it stands when the game is left, so the save pairs it with the live score.
     */
    @Override
    public void pause() {
        saveGameData(false);
    }

    @Override
    public void render(float delta) {
        if (!paused) {
            // A long frame is cut to 1/30 s so fast objects do not pass through each other.
            world.step(Math.min(delta, 1 / 30f), 6, 2);
            // Fusions found by the contact listener are applied after the step.
            layerObjects.removeFusionBodies();
            gameSingleton.getSounds().checkContactOver();
        }
        super.render(delta);
    }

    @Override
    public void sizeSun(boolean playfieldZoom) {
        if (gameSingleton.getPlayfieldDataGravity().getMaxform() == 12 && playfieldZoom)
            gameSingleton.getAchievements().add(Achievements.REQUIREMENTLOCAL.REACHED_LAST_OBJECT);
        background.sizeSun(playfieldZoom);
    }

    @Override
    public void startGame() {
        layerObjects.showNewObjects();
    }

    @Override
    public void undo() {
        // The base undo clears pending stage actions and blocks touch before the state is restored
        // and the screen rebuilt.
        super.undo();
        gameSingleton.getPlayfieldDataGravity().undoSystem.undo();
        game.undoGamescreen(SceneType.SCENE_GAME_GRAVITY);
    }

    /**
     * Zooms border, playfield and preview like the normal game. The physics coordinates stay
     * unchanged, only the playfield group is scaled.
     */
    @Override
    public void zoomPlayfield(boolean quickly) {
        setScreenTouchable(false);
        // quickly gives an instant zoom, otherwise it lasts 1 s.
        float timing = quickly ? 0 : 1;

        float zoomValue = gameSingleton.getPositions().getZoomValue();
        Vector2 mid = gameSingleton.getPositions().getBorder().pos();
        Vector2 playfieldPos = gameSingleton.getPositions().getPlayfield().pos();
        if (timing == 0) {
            playfieldGroup.setTransform(Prefs.zoomEnabled);
            playfieldGroup.setPosition(mid.x, mid.y);
            playfieldGroup.setScale(zoomValue);
        } else {
            playfieldGroup.addAction(Actions.sequence(
                    ExtendedActions.actionSetTransform(true),
                    Actions.parallel(
                            Actions.scaleTo(zoomValue, zoomValue, timing),
                            Actions.moveTo(mid.x, mid.y, timing)),
                    ExtendedActions.actionSetTransform(Prefs.zoomEnabled)));
        }

        if (headline != null) {
            Vector2 headlinePos = gameSingleton.getPositions().getHeadline().pos();
            Vector2 headlineSize = gameSingleton.getPositions().getHeadline().size();
            float headlinePosX = headlinePos.x + headlineSize.x / 2 - headline.getWidth() / 2;
            float headlinePosY = headlinePos.y + headlineSize.y / 2 - headline.getHeight() / 2;
            headline.addAction(Actions.moveTo(headlinePosX, headlinePosY, timing));
        }
        background.zoomAnimation(timing, mid);

        // Transform must be on for scaleTo to show, and it is reset to Prefs.zoomEnabled
        // afterwards.
        layerObjects.playfieldGroup.setTransform(true);
        layerObjects.playfieldGroup.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.scaleTo(zoomValue, zoomValue, timing),
                        Actions.moveTo(playfieldPos.x, playfieldPos.y, timing)),
                ExtendedActions.actionSetTransform(Prefs.zoomEnabled)));

        Vector2 previewPos = gameSingleton.getPositions().getPreviewObject(0).pos();
        layerObjects.previewObject.addAction(Actions.moveTo(previewPos.x, previewPos.y, timing, Interpolation.smooth));

        sidebar.zoom(timing);
        layerScore.zoom(timing);
        topBar.zoom();

        // Touch comes back only after an animated zoom.
        if (timing > 0) iAmNotBusyAnymore(timing);
    }

    @Override
    public boolean keyDown(int keycode) {
        super.keyDown(keycode);
        if (!inputLocked) gestureListener.keyDown(keycode);
        // Always returns true, so every key press counts as handled.
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        gestureListener.keyUp();
        return super.keyUp(keycode);
    }

    // Touches go to the background in stage coordinates and to the gesture detector in screen
    // coordinates, which drives the launcher (pan = move, swipe down = drop).
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        stage.getCamera().unproject(tempVector.set(screenX, screenY, 0));
        background.touchDown(tempVector);
        return gestureDetector.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        stage.getCamera().unproject(tempVector.set(screenX, screenY, 0));
        background.touchDragged(tempVector);
        return gestureDetector.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        stage.getCamera().unproject(tempVector.set(screenX, screenY, 0));
        background.touchUp(tempVector);
        return gestureDetector.touchUp(screenX, screenY, pointer, button);
    }

    /**
     * Two equal objects that touch fuse into the next level at the contact point. Runs inside the
     * world step, so it only queues the fusion.
     */
    @Override
    public void beginContact(Contact contact) {
        Object userA = contact.getFixtureA().getBody().getUserData();
        Object userB = contact.getFixtureB().getBody().getUserData();
        // a wall has no user data and counts as null
        AlchemistObjectPhysic a = userA instanceof AlchemistObjectPhysic ? (AlchemistObjectPhysic) userA : null;
        AlchemistObjectPhysic b = userB instanceof AlchemistObjectPhysic ? (AlchemistObjectPhysic) userB : null;

        // The momentum of one object against the other (a wall has none) sets the contact volume.
        Vector2 momentum = contactMomentum.setZero();
        if (a != null) momentum.mulAdd(a.body.getLinearVelocity(), a.body.getMass());
        if (b != null) momentum.mulAdd(b.body.getLinearVelocity(), -b.body.getMass());
        gameSingleton.getSounds().playContactSound(momentum.len(), a, b);

        if (a != null && b != null && !a.paused && !b.paused && a.alchemistObject.form == b.alchemistObject.form) {
            layerObjects.objectsFusion(a.objectIndex, b.objectIndex, contact.getWorldManifold().getPoints()[0]);
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
