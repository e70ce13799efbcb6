package game.battle;

public class ScratchBuffer {
}
