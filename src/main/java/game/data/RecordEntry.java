package game.data;

public class RecordEntry {
}
