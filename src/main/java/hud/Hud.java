package hud;

public class Hud {
}
