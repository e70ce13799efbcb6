// Stand-in for android-all's EGL10 (README, "Stand-ins"): the same methods, the object constants
// (EGL_DEFAULT_DISPLAY a plain Object, EGL_NO_DISPLAY/CONTEXT/SURFACE null) and the one int constant
// the stand-in EGL answers with (compiled callers hold the int constants' values themselves), so that
// libGDX can start its view under Robolectric, which has no EGL. Used only by tests and the start command.
package javax.microedition.khronos.egl;

public interface EGL10 extends EGL {
    int EGL_SUCCESS = 12288;
    Object EGL_DEFAULT_DISPLAY = new Object();
    EGLDisplay EGL_NO_DISPLAY = null;
    EGLContext EGL_NO_CONTEXT = null;
    EGLSurface EGL_NO_SURFACE = null;

    boolean eglChooseConfig(EGLDisplay a0, int[] a1, EGLConfig[] a2, int a3, int[] a4);
    boolean eglCopyBuffers(EGLDisplay a0, EGLSurface a1, Object a2);
    EGLContext eglCreateContext(EGLDisplay a0, EGLConfig a1, EGLContext a2, int[] a3);
    EGLSurface eglCreatePbufferSurface(EGLDisplay a0, EGLConfig a1, int[] a2);
    EGLSurface eglCreatePixmapSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3);
    EGLSurface eglCreateWindowSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3);
    boolean eglDestroyContext(EGLDisplay a0, EGLContext a1);
    boolean eglDestroySurface(EGLDisplay a0, EGLSurface a1);
    boolean eglGetConfigAttrib(EGLDisplay a0, EGLConfig a1, int a2, int[] a3);
    boolean eglGetConfigs(EGLDisplay a0, EGLConfig[] a1, int a2, int[] a3);
    EGLContext eglGetCurrentContext();
    EGLDisplay eglGetCurrentDisplay();
    EGLSurface eglGetCurrentSurface(int a0);
    EGLDisplay eglGetDisplay(Object a0);
    int eglGetError();
    boolean eglInitialize(EGLDisplay a0, int[] a1);
    boolean eglMakeCurrent(EGLDisplay a0, EGLSurface a1, EGLSurface a2, EGLContext a3);
    boolean eglQueryContext(EGLDisplay a0, EGLContext a1, int a2, int[] a3);
    String eglQueryString(EGLDisplay a0, int a1);
    boolean eglQuerySurface(EGLDisplay a0, EGLSurface a1, int a2, int[] a3);
    boolean eglReleaseThread();
    boolean eglSwapBuffers(EGLDisplay a0, EGLSurface a1);
    boolean eglTerminate(EGLDisplay a0);
    boolean eglWaitGL();
    boolean eglWaitNative(int a0, Object a1);
}
