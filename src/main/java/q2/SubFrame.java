package q2;

public class SubFrame {
}
