package de.belladex.magicalchemist;

import android.content.Context;
import android.preference.PreferenceManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import de.belladex.device.Device;
import de.belladex.hasi.GameAbstract;
import de.belladex.hasi.ScreenAbstract;
import de.belladex.hasi.SingletonAbstract;
import de.belladex.magicalchemist.android.AndroidLauncher;
import de.belladex.server.ScoreServer;

import static org.junit.Assert.fail;

/**
 * Plays the game for a test as a person does: AndroidLauncher on the device stand-in, the score server
 * stand-in on this machine, taps on what the screen shows. Tests run with the device's ShadowAndroidGraphics
 * on a w360dp-h640dp-hdpi screen (robolectric.properties).
 */
public final class Player {
    public final ScoreServer server;
    public final Device device;

    private Player(ScoreServer server, Device device) {
        this.server = server;
        this.device = device;
    }

    /**
     * Starts the game and runs it until the first screen after loading has finished its transition. With
     * consented, the IAB TCF strings that an accepted consent form leaves on the device are there first.
     */
    public static Player start(boolean consented) throws Exception {
        Player player = launch(consented);
        player.waitWhile(() -> player.screen() == null || player.screen().sceneType == ScreenAbstract.SceneType.SCENE_LOAD);
        player.settle();
        return player;
    }

    /** Starts the server stand-in, points the game at it and launches the game; runs no frame yet. */
    public static Player launch(boolean consented) throws Exception {
        ScoreServer server = ScoreServer.start();
        SingletonAbstract.scoreServer = server.url();
        SingletonAbstract.redeemServer = server.url();
        if (consented) consent(RuntimeEnvironment.getApplication());
        return new Player(server, Device.start(AndroidLauncher.class));
    }

    /** What a consent form that was accepted leaves in the default SharedPreferences. */
    public static void consent(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("IABTCF_PurposeConsents", "1111111111")
                .putString("IABTCF_VendorConsents", "1".repeat(800)).commit();
    }

    public GameAbstract game() {
        return (GameAbstract) Gdx.app.getApplicationListener();
    }

    public ScreenAbstract screen() {
        return game().currentScreen;
    }

    public Singleton singleton() {
        return Singleton.getInstance();
    }

    /** Runs frames until the current screen is of the type and its transition has finished. */
    public void waitFor(ScreenAbstract.SceneType type) {
        waitWhile(() -> screen() == null || screen().sceneType != type);
        settle();
    }

    /** Runs frames until no transition runs any more. */
    public void settle() {
        waitWhile(() -> game().inTransition || !screen().isScreenTransitionFinish());
        device.waitSeconds(0.5f);
    }

    public void waitWhile(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 30 * 60; i++) {
            if (!condition.getAsBoolean()) return;
            device.frame();
        }
        fail("still waiting after 30 s on " + (screen() == null ? "no screen" : screen().sceneType));
    }

    /** The visible label whose text contains the given text, on the message box or the stage. */
    public Label find(String text) {
        Label label = null;
        if (singleton().getMessageBox() != null) label = find(singleton().getMessageBox().getRoot(), text.toLowerCase(Locale.ROOT));
        if (label == null) label = find(game().stage.getRoot(), text.toLowerCase(Locale.ROOT));
        return label;
    }

    private static Label find(Group group, String text) {
        if (!group.isVisible()) return null;
        for (Actor actor : group.getChildren()) {
            if (!actor.isVisible()) continue;
            if (actor instanceof Label && ((Label) actor).getText().toString().toLowerCase(Locale.ROOT).contains(text)) return (Label) actor;
            if (actor instanceof Group) {
                Label found = find((Group) actor, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void tapText(String text) {
        Label label = find(text);
        if (label == null) fail("no \"" + text + "\" on " + screen().sceneType);
        tap(label);
    }

    /** A tap on the centre of the actor, through the device's touch screen. */
    public void tap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Stage stage = actor.getStage();
        stage.stageToScreenCoordinates(point);
        device.tap(point.x, point.y);
        device.waitSeconds(0.3f);
    }

    public void finish() {
        device.activity.finish();
        device.controller.pause().stop().destroy();
        server.stop();
    }
}
