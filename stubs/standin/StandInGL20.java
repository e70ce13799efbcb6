// Stand-in GL20 for runs without a device (README, "Stand-ins"): Robolectric has no GL, so
// this GL draws nothing. It hands out increasing object names and reports shaders and programs as
// compiled and linked, so that libGDX batches can be built; every other query answers 0 or empty.
// Used only by tests and the start command, which set it as Gdx.gl/Gdx.gl20.
package standin;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

public class StandInGL20 implements GL20 {
    /**
     * One counter, starting at 1, for every kind of object, so no two objects ever share a name
     * and deleted names never come back; a device GL keeps a name space per kind of object.
     */
    private int nextName = 1;

    @Override
    public void glActiveTexture(int a0) {
    }

    @Override
    public void glBindTexture(int a0, int a1) {
    }

    @Override
    public void glBlendFunc(int a0, int a1) {
    }

    @Override
    public void glClear(int a0) {
    }

    @Override
    public void glClearColor(float a0, float a1, float a2, float a3) {
    }

    @Override
    public void glClearDepthf(float a0) {
    }

    @Override
    public void glClearStencil(int a0) {
    }

    @Override
    public void glColorMask(boolean a0, boolean a1, boolean a2, boolean a3) {
    }

    @Override
    public void glCompressedTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, Buffer a7) {
    }

    @Override
    public void glCompressedTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, Buffer a8) {
    }

    @Override
    public void glCopyTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
    }

    @Override
    public void glCopyTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {
    }

    @Override
    public void glCullFace(int a0) {
    }

    @Override
    public void glDeleteTextures(int a0, IntBuffer a1) {
    }

    @Override
    public void glDeleteTexture(int a0) {
    }

    @Override
    public void glDepthFunc(int a0) {
    }

    @Override
    public void glDepthMask(boolean a0) {
    }

    @Override
    public void glDepthRangef(float a0, float a1) {
    }

    @Override
    public void glDisable(int a0) {
    }

    @Override
    public void glDrawArrays(int a0, int a1, int a2) {
    }

    @Override
    public void glDrawElements(int a0, int a1, int a2, Buffer a3) {
    }

    @Override
    public void glEnable(int a0) {
    }

    @Override
    public void glFinish() {
    }

    @Override
    public void glFlush() {
    }

    @Override
    public void glFrontFace(int a0) {
    }

    @Override
    public void glGenTextures(int n, IntBuffer textures) {
        for (int i = 0; i < n; i++) {
            textures.put(textures.position() + i, nextName++);
        }
    }

    @Override
    public int glGenTexture() {
        return nextName++;
    }

    @Override
    public int glGetError() {
        return 0;
    }

    /**
     * Writes nothing, so the caller reads back whatever the buffer held, where a device GL stores
     * the queried value, such as the maximum texture size.
     */
    @Override
    public void glGetIntegerv(int a0, IntBuffer a1) {
    }

    @Override
    public String glGetString(int a0) {
        // Empty for every name, where a device GL returns its vendor, renderer, version and
        // extension strings.
        return "";
    }

    @Override
    public void glHint(int a0, int a1) {
    }

    @Override
    public void glLineWidth(float a0) {
    }

    @Override
    public void glPixelStorei(int a0, int a1) {
    }

    @Override
    public void glPolygonOffset(float a0, float a1) {
    }

    /**
     * Leaves the buffer unfilled; a device GL copies the framebuffer's pixels into it.
     */
    @Override
    public void glReadPixels(int a0, int a1, int a2, int a3, int a4, int a5, Buffer a6) {
    }

    @Override
    public void glScissor(int a0, int a1, int a2, int a3) {
    }

    @Override
    public void glStencilFunc(int a0, int a1, int a2) {
    }

    @Override
    public void glStencilMask(int a0) {
    }

    @Override
    public void glStencilOp(int a0, int a1, int a2) {
    }

    @Override
    public void glTexImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, Buffer a8) {
    }

    @Override
    public void glTexParameterf(int a0, int a1, float a2) {
    }

    @Override
    public void glTexSubImage2D(int a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7, Buffer a8) {
    }

    @Override
    public void glViewport(int a0, int a1, int a2, int a3) {
    }

    @Override
    public void glAttachShader(int a0, int a1) {
    }

    @Override
    public void glBindAttribLocation(int a0, int a1, String a2) {
    }

    @Override
    public void glBindBuffer(int a0, int a1) {
    }

    @Override
    public void glBindFramebuffer(int a0, int a1) {
    }

    @Override
    public void glBindRenderbuffer(int a0, int a1) {
    }

    @Override
    public void glBlendColor(float a0, float a1, float a2, float a3) {
    }

    @Override
    public void glBlendEquation(int a0) {
    }

    @Override
    public void glBlendEquationSeparate(int a0, int a1) {
    }

    @Override
    public void glBlendFuncSeparate(int a0, int a1, int a2, int a3) {
    }

    @Override
    public void glBufferData(int a0, int a1, Buffer a2, int a3) {
    }

    @Override
    public void glBufferSubData(int a0, int a1, int a2, Buffer a3) {
    }

    @Override
    public int glCheckFramebufferStatus(int a0) {
        // Complete for any target and any attachments, where a device GL checks the attachments.
        return GL_FRAMEBUFFER_COMPLETE;
    }

    @Override
    public void glCompileShader(int a0) {
    }

    @Override
    public int glCreateProgram() {
        return nextName++;
    }

    @Override
    public int glCreateShader(int a0) {
        return nextName++;
    }

    @Override
    public void glDeleteBuffer(int a0) {
    }

    @Override
    public void glDeleteBuffers(int a0, IntBuffer a1) {
    }

    @Override
    public void glDeleteFramebuffer(int a0) {
    }

    @Override
    public void glDeleteFramebuffers(int a0, IntBuffer a1) {
    }

    @Override
    public void glDeleteProgram(int a0) {
    }

    @Override
    public void glDeleteRenderbuffer(int a0) {
    }

    @Override
    public void glDeleteRenderbuffers(int a0, IntBuffer a1) {
    }

    @Override
    public void glDeleteShader(int a0) {
    }

    @Override
    public void glDetachShader(int a0, int a1) {
    }

    @Override
    public void glDisableVertexAttribArray(int a0) {
    }

    @Override
    public void glDrawElements(int a0, int a1, int a2, int a3) {
    }

    @Override
    public void glEnableVertexAttribArray(int a0) {
    }

    @Override
    public void glFramebufferRenderbuffer(int a0, int a1, int a2, int a3) {
    }

    @Override
    public void glFramebufferTexture2D(int a0, int a1, int a2, int a3, int a4) {
    }

    @Override
    public int glGenBuffer() {
        return nextName++;
    }

    @Override
    public void glGenBuffers(int n, IntBuffer buffers) {
        for (int i = 0; i < n; i++) {
            buffers.put(buffers.position() + i, nextName++);
        }
    }

    @Override
    public void glGenerateMipmap(int a0) {
    }

    @Override
    public int glGenFramebuffer() {
        return nextName++;
    }

    @Override
    public void glGenFramebuffers(int n, IntBuffer framebuffers) {
        for (int i = 0; i < n; i++) {
            framebuffers.put(framebuffers.position() + i, nextName++);
        }
    }

    @Override
    public int glGenRenderbuffer() {
        return nextName++;
    }

    @Override
    public void glGenRenderbuffers(int n, IntBuffer renderbuffers) {
        for (int i = 0; i < n; i++) {
            renderbuffers.put(renderbuffers.position() + i, nextName++);
        }
    }

    @Override
    public String glGetActiveAttrib(int a0, int a1, IntBuffer a2, IntBuffer a3) {
        return "";
    }

    @Override
    public String glGetActiveUniform(int a0, int a1, IntBuffer a2, IntBuffer a3) {
        return "";
    }

    @Override
    public void glGetAttachedShaders(int a0, int a1, Buffer a2, IntBuffer a3) {
    }

    @Override
    public int glGetAttribLocation(int a0, String a1) {
        // Location 0 for every name, where a device GL returns -1 for names the program lacks and
        // a separate location for each attribute.
        return 0;
    }

    @Override
    public void glGetBooleanv(int a0, Buffer a1) {
    }

    @Override
    public void glGetBufferParameteriv(int a0, int a1, IntBuffer a2) {
    }

    @Override
    public void glGetFloatv(int a0, FloatBuffer a1) {
    }

    @Override
    public void glGetFramebufferAttachmentParameteriv(int a0, int a1, int a2, IntBuffer a3) {
    }

    @Override
    public void glGetProgramiv(int program, int pname, IntBuffer params) {
        // Other parameters, such as GL_ACTIVE_ATTRIBUTES, GL_ACTIVE_UNIFORMS or
        // GL_INFO_LOG_LENGTH, leave params as they were, where a device GL writes their values.
        if (pname == GL_COMPILE_STATUS || pname == GL_LINK_STATUS) {
            params.put(params.position(), GL_TRUE);
        }
    }

    @Override
    public String glGetProgramInfoLog(int a0) {
        return "";
    }

    @Override
    public void glGetRenderbufferParameteriv(int a0, int a1, IntBuffer a2) {
    }

    @Override
    public void glGetShaderiv(int shader, int pname, IntBuffer params) {
        if (pname == GL_COMPILE_STATUS || pname == GL_LINK_STATUS) {
            params.put(params.position(), GL_TRUE);
        }
    }

    @Override
    public String glGetShaderInfoLog(int a0) {
        return "";
    }

    @Override
    public void glGetShaderPrecisionFormat(int a0, int a1, IntBuffer a2, IntBuffer a3) {
    }

    @Override
    public void glGetTexParameterfv(int a0, int a1, FloatBuffer a2) {
    }

    @Override
    public void glGetTexParameteriv(int a0, int a1, IntBuffer a2) {
    }

    @Override
    public void glGetUniformfv(int a0, int a1, FloatBuffer a2) {
    }

    @Override
    public void glGetUniformiv(int a0, int a1, IntBuffer a2) {
    }

    @Override
    public int glGetUniformLocation(int a0, String a1) {
        // Location 0 for every uniform name, so all uniforms share one location; a device GL
        // returns -1 for unknown names.
        return 0;
    }

    @Override
    public void glGetVertexAttribfv(int a0, int a1, FloatBuffer a2) {
    }

    @Override
    public void glGetVertexAttribiv(int a0, int a1, IntBuffer a2) {
    }

    @Override
    public void glGetVertexAttribPointerv(int a0, int a1, Buffer a2) {
    }

    @Override
    public boolean glIsBuffer(int a0) {
        // False even for names this stub handed out; a device GL answers true for live objects of
        // that kind.
        return false;
    }

    @Override
    public boolean glIsEnabled(int a0) {
        return false;
    }

    @Override
    public boolean glIsFramebuffer(int a0) {
        return false;
    }

    @Override
    public boolean glIsProgram(int a0) {
        return false;
    }

    @Override
    public boolean glIsRenderbuffer(int a0) {
        return false;
    }

    @Override
    public boolean glIsShader(int a0) {
        return false;
    }

    @Override
    public boolean glIsTexture(int a0) {
        return false;
    }

    @Override
    public void glLinkProgram(int a0) {
    }

    @Override
    public void glReleaseShaderCompiler() {
    }

    @Override
    public void glRenderbufferStorage(int a0, int a1, int a2, int a3) {
    }

    @Override
    public void glSampleCoverage(float a0, boolean a1) {
    }

    @Override
    public void glShaderBinary(int a0, IntBuffer a1, int a2, Buffer a3, int a4) {
    }

    @Override
    public void glShaderSource(int a0, String a1) {
    }

    @Override
    public void glStencilFuncSeparate(int a0, int a1, int a2, int a3) {
    }

    @Override
    public void glStencilMaskSeparate(int a0, int a1) {
    }

    @Override
    public void glStencilOpSeparate(int a0, int a1, int a2, int a3) {
    }

    @Override
    public void glTexParameterfv(int a0, int a1, FloatBuffer a2) {
    }

    @Override
    public void glTexParameteri(int a0, int a1, int a2) {
    }

    @Override
    public void glTexParameteriv(int a0, int a1, IntBuffer a2) {
    }

    /**
     * Uniform values are dropped, so glGetUniformfv and glGetUniformiv never give them back, as a
     * device GL does.
     */
    @Override
    public void glUniform1f(int a0, float a1) {
    }

    @Override
    public void glUniform1fv(int a0, int a1, FloatBuffer a2) {
    }

    @Override
    public void glUniform1fv(int a0, int a1, float[] a2, int a3) {
    }

    @Override
    public void glUniform1i(int a0, int a1) {
    }

    @Override
    public void glUniform1iv(int a0, int a1, IntBuffer a2) {
    }

    @Override
    public void glUniform1iv(int a0, int a1, int[] a2, int a3) {
    }

    @Override
    public void glUniform2f(int a0, float a1, float a2) {
    }

    @Override
    public void glUniform2fv(int a0, int a1, FloatBuffer a2) {
    }

    @Override
    public void glUniform2fv(int a0, int a1, float[] a2, int a3) {
    }

    @Override
    public void glUniform2i(int a0, int a1, int a2) {
    }

    @Override
    public void glUniform2iv(int a0, int a1, IntBuffer a2) {
    }

    @Override
    public void glUniform2iv(int a0, int a1, int[] a2, int a3) {
    }

    @Override
    public void glUniform3f(int a0, float a1, float a2, float a3) {
    }

    @Override
    public void glUniform3fv(int a0, int a1, FloatBuffer a2) {
    }

    @Override
    public void glUniform3fv(int a0, int a1, float[] a2, int a3) {
    }

    @Override
    public void glUniform3i(int a0, int a1, int a2, int a3) {
    }

    @Override
    public void glUniform3iv(int a0, int a1, IntBuffer a2) {
    }

    @Override
    public void glUniform3iv(int a0, int a1, int[] a2, int a3) {
    }

    @Override
    public void glUniform4f(int a0, float a1, float a2, float a3, float a4) {
    }

    @Override
    public void glUniform4fv(int a0, int a1, FloatBuffer a2) {
    }

    @Override
    public void glUniform4fv(int a0, int a1, float[] a2, int a3) {
    }

    @Override
    public void glUniform4i(int a0, int a1, int a2, int a3, int a4) {
    }

    @Override
    public void glUniform4iv(int a0, int a1, IntBuffer a2) {
    }

    @Override
    public void glUniform4iv(int a0, int a1, int[] a2, int a3) {
    }

    @Override
    public void glUniformMatrix2fv(int a0, int a1, boolean a2, FloatBuffer a3) {
    }

    @Override
    public void glUniformMatrix2fv(int a0, int a1, boolean a2, float[] a3, int a4) {
    }

    @Override
    public void glUniformMatrix3fv(int a0, int a1, boolean a2, FloatBuffer a3) {
    }

    @Override
    public void glUniformMatrix3fv(int a0, int a1, boolean a2, float[] a3, int a4) {
    }

    @Override
    public void glUniformMatrix4fv(int a0, int a1, boolean a2, FloatBuffer a3) {
    }

    @Override
    public void glUniformMatrix4fv(int a0, int a1, boolean a2, float[] a3, int a4) {
    }

    @Override
    public void glUseProgram(int a0) {
    }

    @Override
    public void glValidateProgram(int a0) {
    }

    @Override
    public void glVertexAttrib1f(int a0, float a1) {
    }

    @Override
    public void glVertexAttrib1fv(int a0, FloatBuffer a1) {
    }

    @Override
    public void glVertexAttrib2f(int a0, float a1, float a2) {
    }

    @Override
    public void glVertexAttrib2fv(int a0, FloatBuffer a1) {
    }

    @Override
    public void glVertexAttrib3f(int a0, float a1, float a2, float a3) {
    }

    @Override
    public void glVertexAttrib3fv(int a0, FloatBuffer a1) {
    }

    @Override
    public void glVertexAttrib4f(int a0, float a1, float a2, float a3, float a4) {
    }

    @Override
    public void glVertexAttrib4fv(int a0, FloatBuffer a1) {
    }

    @Override
    public void glVertexAttribPointer(int a0, int a1, int a2, boolean a3, int a4, Buffer a5) {
    }

    /**
     * Attribute pointers are not recorded, so glGetVertexAttribPointerv and glGetVertexAttribiv
     * report nothing, unlike a device GL.
     */
    @Override
    public void glVertexAttribPointer(int a0, int a1, int a2, boolean a3, int a4, int a5) {
    }
}
