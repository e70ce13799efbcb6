package state;

public class MapState {
}
