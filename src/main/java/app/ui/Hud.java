/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package app.ui;

public class Hud {
}
