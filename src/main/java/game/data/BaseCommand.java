package game.data;

public class BaseCommand {
}
