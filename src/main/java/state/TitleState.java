package state;

public class TitleState {
}
