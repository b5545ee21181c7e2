package de.belladex.magicalchemist;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import de.belladex.device.Device;

/**
 * Starts the game as a phone does: AndroidLauncher on the device stand-in, the score server stand-in on this
 * machine. Not a test of the suite: it asserts nothing. It runs the script given as -Dscript, commands
 * separated by ';': "wait SECONDS", "tap X Y" (view pixels, y down), "shot NAME" (target/screens/NAME.png).
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Player player = Player.launch(false);
        Device device = player.device;
        for (String command : System.getProperty("script", "wait 6; shot start").split(";")) {
            String[] word = command.trim().split("\\s+");
            switch (word[0]) {
                case "wait":
                    device.waitSeconds(Float.parseFloat(word[1]));
                    break;
                case "tap":
                    device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                    break;
                case "shot":
                    System.out.println("screenshot: " + device.shot(new File(screens, word[1] + ".png")).getPath());
                    break;
                default:
                    throw new IllegalArgumentException("unknown command: " + command);
            }
        }
        player.finish();
    }
}
