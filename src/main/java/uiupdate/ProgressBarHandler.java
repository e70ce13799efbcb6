package uiupdate;

public class ProgressBarHandler {
}
