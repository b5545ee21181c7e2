package de.belladex.hasi;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

import java.util.zip.Deflater;

/**
 * Writes the back buffer as PNG. Must run on the render thread.
 */
public final class ScreenShotFactory {
    public static final String folder = "screenshots/";

    private ScreenShotFactory() {
    }

    /**
     * The file for sharing. The flag has no use in this game.
     */
    public static void getScreenShot(FileHandle file, boolean adjust) {
        final int width = Gdx.graphics.getBackBufferWidth();
        final int height = Gdx.graphics.getBackBufferHeight();
        // flipped, since GL reads from the bottom row up
        final byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, width, height, true);
        // the back buffer's alpha is not meant to be seen
        for (int i = 3; i < pixels.length; i += 4) {
            pixels[i] = (byte) 255;
        }
        final Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
        PixmapIO.writePNG(file, pixmap, Deflater.DEFAULT_COMPRESSION, false);
        pixmap.dispose();
    }

    /**
     * Local screenshots/name.png, overwritten.
     */
    public static void saveScreenshot(String name) {
        getScreenShot(Gdx.files.local(folder + name + ".png"), false);
    }

    /**
     * Like saveScreenshot, but keeps existing files: name_1.png, name_2.png and so on.
     */
    public static void saveScreenshotNew(String name) {
        FileHandle file = Gdx.files.local(folder + name + ".png");
        for (int i = 1; file.exists(); i++) {
            file = Gdx.files.local(folder + name + "_" + i + ".png");
        }
        getScreenShot(file, false);
    }
}
