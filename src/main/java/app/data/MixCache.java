/*
 * An empty class that declares no fields, constructors or methods.
 */
package app.data;

public class MixCache {
}
