/*
 * Test stand-in for the phone's EGL driver interface, which Robolectric does not provide: only
 * what libGDX's OpenGL ES 2.0 check and GLSurfaceView's GL thread call. No display is ever
 * returned, so the GL thread stops at once; the tests drive the renderer themselves.
 */
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {
    Object EGL_DEFAULT_DISPLAY = null;
    EGLDisplay EGL_NO_DISPLAY = null;
    EGLContext EGL_NO_CONTEXT = null;
    EGLSurface EGL_NO_SURFACE = null;

    EGLDisplay eglGetDisplay(Object displayId);

    boolean eglInitialize(EGLDisplay display, int[] version);

    boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count);

    boolean eglTerminate(EGLDisplay display);
}
