package labels;

import app.game.R;

/** Texts of the promo dialog's title and buttons (string resources). */
public class Labels {
    public static final int NEGATIVE = R.string.promo_negative;
    public static final int POSITIVE = R.string.promo_positive;
    public static final int NEUTRAL = R.string.promo_neutral;
    public static final int NEUTRAL_ALT = R.string.promo_neutral_alt;
    public static final int POSITIVE_FALLBACK = R.string.promo_positive_fallback;
    public static final int TITLE = R.string.promo_title;
}
