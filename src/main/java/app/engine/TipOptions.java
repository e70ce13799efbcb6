package app.engine;

/** Extra choices of a tip box; nothing shows them, so it keeps none. */
public class TipOptions {
}
