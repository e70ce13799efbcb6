/*
 * An empty class, unlike app.logic.LocalHolder, which has static helpers.
 */
package app.holder;

public class LocalHolder {
}
