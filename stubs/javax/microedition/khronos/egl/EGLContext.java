// Stand-in for android-all's EGLContext (README, "Stand-ins"): getEGL() returns an EGL10
// that answers without a device (one config, every call succeeds, nothing is current), because
// Robolectric has no EGL. Used only by tests and the start command.
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = new StandInEgl();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    private static final class StandInEgl implements EGL10 {
        @Override
        public boolean eglChooseConfig(EGLDisplay a0, int[] a1, EGLConfig[] a2, int a3, int[] a4) {
            if (a4 != null && a4.length > 0) {
                a4[0] = 1;
            }
            return true;
        }

        @Override
        public boolean eglCopyBuffers(EGLDisplay a0, EGLSurface a1, Object a2) {
            return true;
        }

        @Override
        public EGLContext eglCreateContext(EGLDisplay a0, EGLConfig a1, EGLContext a2, int[] a3) {
            return null;
        }

        @Override
        public EGLSurface eglCreatePbufferSurface(EGLDisplay a0, EGLConfig a1, int[] a2) {
            return null;
        }

        @Override
        public EGLSurface eglCreatePixmapSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3) {
            return null;
        }

        @Override
        public EGLSurface eglCreateWindowSurface(EGLDisplay a0, EGLConfig a1, Object a2, int[] a3) {
            return null;
        }

        @Override
        public boolean eglDestroyContext(EGLDisplay a0, EGLContext a1) {
            return true;
        }

        @Override
        public boolean eglDestroySurface(EGLDisplay a0, EGLSurface a1) {
            return true;
        }

        @Override
        public boolean eglGetConfigAttrib(EGLDisplay a0, EGLConfig a1, int a2, int[] a3) {
            return true;
        }

        @Override
        public boolean eglGetConfigs(EGLDisplay a0, EGLConfig[] a1, int a2, int[] a3) {
            return true;
        }

        @Override
        public EGLContext eglGetCurrentContext() {
            return null;
        }

        @Override
        public EGLDisplay eglGetCurrentDisplay() {
            return null;
        }

        @Override
        public EGLSurface eglGetCurrentSurface(int a0) {
            return null;
        }

        @Override
        public EGLDisplay eglGetDisplay(Object a0) {
            return null;
        }

        @Override
        public int eglGetError() {
            return EGL_SUCCESS;
        }

        @Override
        public boolean eglInitialize(EGLDisplay a0, int[] a1) {
            return true;
        }

        @Override
        public boolean eglMakeCurrent(EGLDisplay a0, EGLSurface a1, EGLSurface a2, EGLContext a3) {
            return true;
        }

        @Override
        public boolean eglQueryContext(EGLDisplay a0, EGLContext a1, int a2, int[] a3) {
            return true;
        }

        @Override
        public String eglQueryString(EGLDisplay a0, int a1) {
            return null;
        }

        @Override
        public boolean eglQuerySurface(EGLDisplay a0, EGLSurface a1, int a2, int[] a3) {
            return true;
        }

        @Override
        public boolean eglReleaseThread() {
            return true;
        }

        @Override
        public boolean eglSwapBuffers(EGLDisplay a0, EGLSurface a1) {
            return true;
        }

        @Override
        public boolean eglTerminate(EGLDisplay a0) {
            return true;
        }

        @Override
        public boolean eglWaitGL() {
            return true;
        }

        @Override
        public boolean eglWaitNative(int a0, Object a1) {
            return true;
        }
    }
}
