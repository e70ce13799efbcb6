package graphics;

public class ScratchBuffer {
}
