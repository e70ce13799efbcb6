/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.buffer;

public class Buffer {
}
