/*
 * An empty class that sorts nothing and declares no methods.
 */
package app.helper;

public class SorterHelper {
}
