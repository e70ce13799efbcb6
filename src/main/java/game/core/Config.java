package game.core;

public class Config {
}
