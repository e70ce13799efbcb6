/*
 * No fields and no methods; only Object's behaviour is available.
 */
package app.sorting;

public class GraphHelper {
}
