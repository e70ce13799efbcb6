package app.prefs;

public class SaveOptions {
}
