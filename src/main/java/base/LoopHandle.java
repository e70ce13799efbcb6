package base;

public class LoopHandle {
}
