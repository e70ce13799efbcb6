package labels;

public class Labels {
}
