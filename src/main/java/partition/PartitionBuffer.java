/*
 * Declares no members beyond the implicit constructor, so it does nothing.
 */
package partition;

public class PartitionBuffer {
}
