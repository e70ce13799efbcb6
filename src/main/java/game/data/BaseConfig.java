package game.data;

public class BaseConfig {
}
