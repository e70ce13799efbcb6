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
        public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
            if (numConfig != null && numConfig.length > 0) {
                // Reports one config but leaves configs unfilled, so configs[0] stays null or
                // whatever the caller put there, where a device EGL fills the array.
                numConfig[0] = 1;
            }
            return true;
        }

        @Override
        public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object nativePixmap) {
            return true;
        }

        @Override
        public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
            // Returns null, which this stub also uses as EGL_NO_CONTEXT, where a device EGL
            // returns a new context.
            return null;
        }

        @Override
        public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribList) {
            return null;
        }

        @Override
        public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object nativePixmap, int[] attribList) {
            return null;
        }

        @Override
        public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
            return null;
        }

        @Override
        public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
            return true;
        }

        @Override
        public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
            return true;
        }

        @Override
        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
            // Writes nothing into value, where a device EGL stores the attribute there.
            return true;
        }

        @Override
        public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int configSize, int[] numConfig) {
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
        public EGLSurface eglGetCurrentSurface(int readdraw) {
            return null;
        }

        @Override
        public EGLDisplay eglGetDisplay(Object nativeDisplay) {
            return null;
        }

        @Override
        public int eglGetError() {
            return EGL_SUCCESS;
        }

        @Override
        public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
            return true;
        }

        @Override
        public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
            return true;
        }

        @Override
        public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
            return true;
        }

        @Override
        public String eglQueryString(EGLDisplay display, int name) {
            return null;
        }

        @Override
        public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
            return true;
        }

        @Override
        public boolean eglReleaseThread() {
            return true;
        }

        @Override
        public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            return true;
        }

        @Override
        public boolean eglTerminate(EGLDisplay display) {
            return true;
        }

        @Override
        public boolean eglWaitGL() {
            return true;
        }

        @Override
        public boolean eglWaitNative(int engine, Object bindTarget) {
            return true;
        }
    }
}
