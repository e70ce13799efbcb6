package defaults;

public class DefaultResourceHandler {
}
