// Stand-in for the device: a GL surface (a hidden LWJGL/GLFW window, Mesa under Xvfb) and a touch screen for an activity under Robolectric.
package de.belladex.device;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.system.Configuration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts an activity as a phone does, gives libGDX's own AndroidGraphics a real GL context and then drives
 * its frame loop: {@link #frame()} is one frame of 16 ms, {@link #tap} a touch on the game view (view pixels,
 * y down), {@link #shot} writes what the screen shows to a PNG.
 */
public final class Device {
    static GL10 gl10;
    private static long window;

    public final ActivityController<? extends Activity> controller;
    public final Activity activity;
    public final AndroidGraphics graphics;
    public final int width, height;
    private long lastFrame;

    private Device(ActivityController<? extends Activity> controller) throws Exception {
        this.controller = controller;
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        int w = graphics.getView().getWidth(), h = graphics.getView().getHeight();
        if (w == 0 || h == 0) {
            w = activity.getResources().getDisplayMetrics().widthPixels;
            h = activity.getResources().getDisplayMetrics().heightPixels;
        }
        width = w;
        height = h;

        // LWJGL loads its natives once per class loader, and each Robolectric sandbox has its own
        System.clearProperty("org.lwjgl.librarypath");
        Configuration.SHARED_LIBRARY_EXTRACT_PATH.set(Files.createTempDirectory("lwjgl").toString());
        if (window != 0) GLFW.glfwDestroyWindow(window);
        if (!GLFW.glfwInit()) throw new IllegalStateException("no GLFW (run under xvfb-run)");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
        window = GLFW.glfwCreateWindow(width, height, "device", 0, 0);
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();

        Constructor<?> c = Class.forName("com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL20").getDeclaredConstructor();
        c.setAccessible(true);
        final GL20 gl = (GL20) c.newInstance();
        graphics.setGL20(gl);
        gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glViewport")) gl.glViewport((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3]);
            if (method.getName().equals("glGetString")) return gl.glGetString((Integer) args[0]);
            return null;
        });
        Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
        setupGL.setAccessible(true);
        setupGL.invoke(graphics, gl10);
        ReflectionHelpers.setField(graphics, "lastFrameTime", ShadowSystem.nanoTime());
        graphics.onSurfaceChanged(gl10, width, height);
    }

    /** Builds, creates, resumes and shows the activity, then runs the game's create() and resize(). */
    public static Device start(Class<? extends Activity> activityClass) throws Exception {
        // the device's media player plays every file: ten hours long (no end comes in a run), prepared at once
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(36_000_000, 0));
        return new Device(Robolectric.buildActivity(activityClass).setup());
    }

    /** One frame; as on a phone, at most one each 16 ms of real time, so that timer threads and the network keep pace. */
    public void frame() {
        long early = lastFrame + 16_000_000 - realNanos();
        if (early > 0) LockSupport.parkNanos(early);
        lastFrame = realNanos();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        graphics.onDrawFrame(gl10);
    }

    /** Robolectric gives System.nanoTime() the looper's time in the sandbox. */
    private static long realNanos() {
        Instant now = Instant.now();
        return now.getEpochSecond() * 1_000_000_000L + now.getNano();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    /** Runs frames for the given seconds of the game's time. */
    public void waitSeconds(float seconds) {
        frames(Math.max(1, Math.round(seconds * 1000 / 16)));
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    public File shot(File file) {
        byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, width, height, true);
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
        PixmapIO.writePNG(Gdx.files.absolute(file.getAbsolutePath()), pixmap);
        pixmap.dispose();
        return file;
    }
}
