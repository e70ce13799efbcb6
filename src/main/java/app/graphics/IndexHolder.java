/*
 * An empty class that holds no index and declares no methods.
 */
package app.graphics;

public class IndexHolder {
}
