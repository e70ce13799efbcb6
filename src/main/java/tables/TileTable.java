package tables;

public class TileTable {
}
