package game.data;

public class ScratchBuffer {
}
