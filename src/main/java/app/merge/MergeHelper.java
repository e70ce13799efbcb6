/*
 * An empty class that merges nothing and declares no methods.
 */
package app.merge;

public class MergeHelper {
}
