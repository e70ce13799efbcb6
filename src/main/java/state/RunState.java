package state;

public class RunState {
}
