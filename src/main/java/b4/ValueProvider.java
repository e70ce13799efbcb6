package b4;

public interface ValueProvider {
}
