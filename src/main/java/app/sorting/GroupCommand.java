/*
 * An empty class: it declares no state and no operations.
 */
package app.sorting;

public class GroupCommand {
}
