// Stand-in for the device's GL surface: a Robolectric shadow of libGDX's AndroidGraphics (no EGL here).
package de.belladex.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The GL surface is Device's; so the GL 2.0 check passes, and pause and destroy run their frame at once on
 * the calling thread instead of waiting for a GL thread that never comes.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @RealObject
    private AndroidGraphics real;

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    protected void pause() {
        if (!(Boolean) ReflectionHelpers.getField(real, "running")) return;
        lifecycleFrame("pause");
    }

    @Implementation
    protected void destroy() {
        lifecycleFrame("destroy");
    }

    private void lifecycleFrame(String flag) {
        ReflectionHelpers.setField(real, "running", false);
        ReflectionHelpers.setField(real, flag, true);
        real.onDrawFrame(Device.gl10);
    }
}
