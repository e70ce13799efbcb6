package modifiers;

/** Stat modifier operations and flag-bit helpers of the battle units. */
public final class ModifierMath {
    public static final byte ADD = 0;
    public static final byte SUBTRACT = 1;
    public static final byte SET = 2;
    public static final byte PERCENT = 3;

    private ModifierMath() {
    }

    /** The new stat value: op ADD adds value, SUBTRACT subtracts it, SET replaces it, PERCENT scales by value %. */
    public static short apply(byte op, int current, int value) {
        switch (op) {
            case ADD:
                return (short) (current + value);
            case SUBTRACT:
                return (short) (current - value);
            case SET:
                return (short) value;
            case PERCENT:
                return (short) (current * value / 100);
            default:
                throw new IllegalArgumentException("modifier op " + op);
        }
    }

    public static boolean hasBit(short flags, int bit) {
        return (flags & bit) != 0;
    }

    public static short setBit(short flags, int bit) {
        return (short) (flags | bit);
    }
}
