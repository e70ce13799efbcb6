package graphics;

public class ResourceHandle {
}
