package rules;

import app.logic.LocalHolder;

/** Bit masks on state words, and the stat formula of ExtraProbe. */
public class StateMath {
    /** The op table of LocalHolder.applyOperation: op on stat with operands mode and level. */
    public static int computeState(byte op, int stat, short mode, short level) {
        return LocalHolder.applyOperation(op, stat, mode, level);
    }

    public static int setBits(int value, int mask) {
        return value | mask;
    }

    public static int clearBits(int value, int mask) {
        return value & ~mask;
    }

    public static boolean testBit(short value, int mask) {
        return (value & mask) != 0;
    }
}
