package persist;

public class StateHolder {
}
