/*
 * Stand-in for the device's GPU and GLSurfaceView's GL thread, for libGDX 0.9.9's AndroidGraphics
 * (in its package for the package-private fields): a do-nothing GL and a frame pump whose frames
 * are 1/30 s apart, whatever the real time between them.
 */
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class HeadlessGdxDriver {
	public static final javax.microedition.khronos.opengles.GL10 GL10 = stub(javax.microedition.khronos.opengles.GL10.class);
	private static final long FRAME_NANOS = 1_000_000_000L / 30;
	private final AndroidGraphics graphics;
	private final Field lastFrameTime;

	public HeadlessGdxDriver(AndroidGraphics graphics) throws ReflectiveOperationException {
		this.graphics = graphics;
		lastFrameTime = AndroidGraphics.class.getDeclaredField("lastFrameTime");
		lastFrameTime.setAccessible(true);
	}

	/** A GL whose glGet.../glGen... calls write 1 into the IntBuffer, ints are 1 (errors 0), booleans true, strings "stub". */
	public static <T> T stub(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
			String n = m.getName();
			if (m.getDeclaringClass() == Object.class) {
				return n.equals("equals") ? proxy == args[0] : n.equals("hashCode") ? System.identityHashCode(proxy) : "stub GL";
			}
			if (args != null && (n.startsWith("glGet") || n.startsWith("glGen"))) {
				for (Object a : args) if (a instanceof IntBuffer) { ((IntBuffer) a).put(((IntBuffer) a).position(), 1); break; }
			}
			Class<?> r = m.getReturnType();
			if (r == int.class) return n.equals("glGetError") ? 0 : n.equals("glCheckFramebufferStatus") ? GL20.GL_FRAMEBUFFER_COMPLETE : 1;
			if (r == boolean.class) return true;
			if (r == String.class) return "stub";
			return null;
		}));
	}

	/** What the GL thread does once the surface exists: setupGL (with the stub instead of native AndroidGL20), create(), resize(). */
	public void surface(int width, int height) {
		GL20 gl = stub(GL20.class);
		graphics.gl20 = gl; // setupGL() returns early when gl20 != null, so AndroidGL20 (native) is never built
		graphics.gl = gl;
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		graphics.onSurfaceCreated(GL10, null);
		graphics.onSurfaceChanged(GL10, width, height);
	}

	public void frame() {
		try {
			lastFrameTime.setLong(graphics, System.nanoTime() - FRAME_NANOS);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		graphics.onDrawFrame(GL10);
	}

	/** Runs a call that waits for the GL thread (AndroidGraphics.pause()/destroy()) while frames are drawn on another thread. */
	public void pumping(Runnable lifecycleCall) throws InterruptedException {
		AtomicBoolean done = new AtomicBoolean();
		AtomicReference<Throwable> failure = new AtomicReference<>();
		Thread gl = new Thread(() -> {
			try {
				while (!done.get()) {
					if (graphics.pause || graphics.destroy) frame(); // only the frame that answers
					else Thread.yield();
				}
			} catch (Throwable t) {
				failure.set(t);
			}
		}, "stub-GL");
		gl.start();
		try {
			lifecycleCall.run();
		} finally {
			done.set(true);
			gl.join();
		}
		if (failure.get() != null) throw new AssertionError("GL thread failed", failure.get());
	}
}
