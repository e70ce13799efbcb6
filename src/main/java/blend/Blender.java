package blend;

import app.logic.LocalHolder;

/** Combines a stored value with two operands; the modes are LocalHolder.applyOperation's. */
public class Blender {
    public static int blend(byte mode, int current, int a, int b) {
        return LocalHolder.applyOperation(mode, current, a, b);
    }
}
