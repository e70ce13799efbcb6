/*
 * An empty class that holds no flags or fields of its own.
 */
package app.buffers;

public class FlagHolder {
}
