/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.extras;

public class ExtraHelper {
}
