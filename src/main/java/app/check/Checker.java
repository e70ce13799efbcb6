/*
 * Holds one static test that turns a compare-mode byte into a comparison between an int value and
 * a threshold.
 */
package app.check;

/**
 * Compares a value with a threshold by a compare mode: 0 ==, 1 !=, 2 <, 3 <=, 4 >, 5 >=.
 */
public class Checker {
    public static boolean check(int value, byte mode, int threshold) {
        switch (mode) {
        case 0:
            return value == threshold;
        case 1:
            return value != threshold;
        case 2:
            return value < threshold;
        case 3:
            return value <= threshold;
        case 4:
            return value > threshold;
        case 5:
            return value >= threshold;
        // Any mode outside 0 to 5, negatives included, makes the check fail instead of throwing.
        default:
            return false;
        }
    }
}
