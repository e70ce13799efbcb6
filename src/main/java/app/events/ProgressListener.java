package app.events;

public class ProgressListener {
}
