package progress;

public class ProgressState {
}
