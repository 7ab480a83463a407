/*
 * Stand-in for the device's EGL context (test class path only): android-all's builds a GLImpl,
 * whose static init is native, when EGL10's constants are set up.
 */
package com.google.android.gles_jni;

public class EGLContextImpl extends javax.microedition.khronos.egl.EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public javax.microedition.khronos.opengles.GL getGL() {
		return null;
	}
}
