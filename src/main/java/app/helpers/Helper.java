/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.helpers;

public class Helper {
}
