/*
 * No fields or methods are declared; only Object's methods are available.
 */
package app.sorting;

public class RenderHelper {
}
