package app.codec;

public class PartitionHelper {
}
