package state;

public class MenuState {
}
