/*
 * An empty class that holds no layout and declares no methods.
 */
package app.layout;

public class LayoutHolder {
}
