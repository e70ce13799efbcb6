package defaults;

public class ViewCallback {
}
