/*
 * Stand-in for the device's EGL (test class path only): android-all's EGLContext builds an EGLImpl
 * that needs libEGL, and Robolectric never instruments javax.*. Test classes come first on
 * Surefire's class path, so this one wins. Its EGL reports one config for eglChooseConfig (so
 * libGDX's checkGL20() is true) and does nothing else.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;

public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] {EGL11.class}, (proxy, m, args) -> {
				if (m.getName().equals("eglChooseConfig")) {
					((int[]) args[4])[0] = 1;
					return true;
				}
				Class<?> r = m.getReturnType();
				return r == boolean.class ? false : r == int.class ? 0 : null;
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract javax.microedition.khronos.opengles.GL getGL();
}
