/*
 * Declares no members; it has only the implicit no-argument constructor.
 */
package app.state;

public class StateHelper {
}
