/*
 * Declares no members; it inherits only Object's methods.
 */
package app.sorting;

public class KeyMixer {
}
