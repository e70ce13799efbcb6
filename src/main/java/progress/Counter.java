package progress;

public class Counter {
}
