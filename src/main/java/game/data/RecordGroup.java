package game.data;

public class RecordGroup {
}
