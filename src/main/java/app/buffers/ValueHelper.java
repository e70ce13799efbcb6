/*
 * An empty class that declares no fields, values or methods.
 */
package app.buffers;

public class ValueHelper {
}
