/*
 * An empty class that holds no string and declares no methods.
 */
package app.hash;

public class StringHolder {
}
