package state;

public class DialogHelper {
}
