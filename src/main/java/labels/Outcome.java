package labels;

/** The value logged with the promo events. Its text is hidden by the code: an opaque token. */
public class Outcome {
    public static final String VALUE = "v0";
}
