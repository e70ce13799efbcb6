package ranges;

import com.badlogic.gdx.math.MathUtils;

public final class Ranges {
    private Ranges() {
    }

    /** A random value from min to max, both included. */
    public static int random(int min, int max) {
        return MathUtils.random(min, max);
    }
}
