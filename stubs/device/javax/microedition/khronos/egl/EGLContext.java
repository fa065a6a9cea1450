/*
 * Stand-in for the device's EGL entry point, for Robolectric, which loads javax.* uninstrumented,
 * so the native EGL behind it can't be shadowed. getEGL() answers eglChooseConfig with one config
 * and every other call with nothing.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;
import java.lang.reflect.Proxy;

public abstract class EGLContext {

    /**
     * Unlike Android's EGL, calls other than eglChooseConfig do nothing and return false, 0 or
     * null.
     */
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> {
                boolean chooseConfig = method.getName().equals("eglChooseConfig");
                if (chooseConfig) {
                    ((int[]) args[4])[0] = 1;
                }
                Class<?> type = method.getReturnType();
                return type == boolean.class ? chooseConfig : type == int.class ? 0 : null;
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
