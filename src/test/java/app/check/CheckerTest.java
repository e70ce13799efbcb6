package app.check;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class CheckerTest {
    /** For each mode 0..6, the results for the values 4, 5 and 6 against 5. */
    @Test
    public void eachCompareModeComparesTheValueWithTheThreshold() {
        boolean[][] expected = {
                { false, true, false }, // ==
                { true, false, true }, // !=
                { true, false, false }, // <
                { true, true, false }, // <=
                { false, false, true }, // >
                { false, true, true }, // >=
                { false, false, false }, // unknown mode
        };
        for (byte mode = 0; mode < expected.length; mode++) {
            boolean[] got = new boolean[3];
            for (int v = 4; v <= 6; v++) {
                got[v - 4] = Checker.check(v, mode, 5);
            }
            assertArrayEquals("mode " + mode, expected[mode], got);
        }
    }
}
