package app.binary;

public interface BinaryEntry {
}
