package strings;

/**
 * The ad layer's keys, keywords and commands. The code hides their text, so each entry is an
 * opaque token built from its index; the shipped ad config and promo payload use the same tokens.
 */
public class AdStringTable {
    private static final int SIZE = 61;

    public static String[] strings;

    static {
        init();
    }

    public static void init() {
        if (strings != null)
            return;
        String[] table = new String[SIZE];
        for (int i = 0; i < SIZE; i++)
            table[i] = "a" + i;
        strings = table;
    }
}
