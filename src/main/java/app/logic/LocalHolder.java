package app.logic;

import java.util.Random;

/** Direction and arithmetic helpers shared by script commands. */
public class LocalHolder {
    private static final Random random = new Random();

    /** Directions are 0 up, 1 down, 2 left, 3 right (as TileMap's scroll); others stay as they are. */
    public static byte reverseDirection(byte direction) {
        return direction >= 0 && direction <= 3 ? (byte) (direction ^ 1) : direction;
    }

    /**
     * One operation on value: 0 set a, 1 add a, 2 subtract a, 3 multiply by a, 4 divide by a,
     * 5 remainder by a (a zero divisor leaves value), 6 a random number from a to b inclusive.
     * Any other op leaves value unchanged.
     */
    public static int applyOperation(byte op, int value, int a, int b) {
        switch (op) {
        case 0:
            return a;
        case 1:
            return value + a;
        case 2:
            return value - a;
        case 3:
            return value * a;
        case 4:
            return a == 0 ? value : value / a;
        case 5:
            return a == 0 ? value : value % a;
        case 6:
            return Math.min(a, b) + random.nextInt(Math.abs(b - a) + 1);
        default:
            return value;
        }
    }
}
