package progress;

public class GameResetter {
}
