/*
 * An empty class that holds no pivot value or methods.
 */
package app.helpers;

public class Pivot {
}
