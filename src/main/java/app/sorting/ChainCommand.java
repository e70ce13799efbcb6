/*
 * An empty class with no fields or methods, only the implicit constructor.
 */
package app.sorting;

public class ChainCommand {
}
