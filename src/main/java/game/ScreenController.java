package game;

public class ScreenController {
}
