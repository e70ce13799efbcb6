package app.config2;

import java.io.DataInputStream;

/** One stat modifier of a skill: stat index, operation and a level curve (c0..c3). */
public class ModifierEntry {
    public int index;

    public byte op;

    private final float[] curve = new float[4];

    public ModifierEntry read(DataInputStream in) throws Exception {
        index = in.readByte();
        op = in.readByte();
        for (int i = 0; i < curve.length; i++) {
            curve[i] = in.readFloat();
        }
        return this;
    }

    public int evaluate(short level) {
        return LevelCurve.evaluateCurve(level, curve);
    }
}
