/*
 * An empty class that paints nothing and declares no methods.
 */
package app.dispatch;

public class Painter {
}
