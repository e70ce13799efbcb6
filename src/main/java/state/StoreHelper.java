package state;

public class StoreHelper {
}
