package state;

public class PauseState {
}
