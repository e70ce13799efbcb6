package app.progress;

public class ProgressState {
}
