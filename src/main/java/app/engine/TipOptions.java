package app.engine;

/** Extra choices of a tip box: the option texts a player can pick. */
public class TipOptions {
    private final String[] options;

    public TipOptions(String... options) {
        this.options = options;
    }

    public String[] getOptions() {
        return options;
    }
}
