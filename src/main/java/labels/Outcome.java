package labels;

public class Outcome {
}
