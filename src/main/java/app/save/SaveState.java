/*
 * Declares no state or methods; only the implicit no-argument constructor exists.
 */
package app.save;

public class SaveState {
}
