package graphics;

public class AudioPlayer {
}
