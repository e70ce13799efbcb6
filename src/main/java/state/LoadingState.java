package state;

public class LoadingState {
}
