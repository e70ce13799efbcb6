package ranges;

public class Ranges {
}
