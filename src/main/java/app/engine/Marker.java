/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.engine;

public class Marker {
}
