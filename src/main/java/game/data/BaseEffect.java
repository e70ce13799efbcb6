package game.data;

public class BaseEffect {
}
