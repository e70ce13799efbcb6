/*
 * Declares no members beyond the implicit constructor, so it does nothing.
 */
package render;

public class PartitionHelper {
}
