/*
 * Stand-in for the device's GL thread, for Robolectric, where no surface is ever created: it calls
 * the renderer callbacks of Gdx.graphics on the calling thread, with a GL10 that only names its
 * version. surface() creates the game; each frame() runs posted runnables, input and render().
 */
package device;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import javax.microedition.khronos.opengles.GL10;
import java.lang.reflect.Proxy;

public final class GLThread {

    public static final int WIDTH = 1080;
    public static final int HEIGHT = 1920;

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    private GLThread() {
    }

    public static void surface() {
        AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
    }

    public static void frame() {
        ((AndroidGraphics) Gdx.graphics).onDrawFrame(GL);
    }
}
