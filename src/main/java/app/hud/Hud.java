/*
 * An empty class that draws nothing and declares no methods.
 */
package app.hud;

public class Hud {
}
