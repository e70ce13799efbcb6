package app.engine;

public class TipOptions {
}
