package graphics;

public class TaskRunner {
}
