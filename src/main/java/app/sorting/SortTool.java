/*
 * No fields or methods are declared; it has only Object's behaviour.
 */
package app.sorting;

public class SortTool {
}
