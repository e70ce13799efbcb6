/*
 * Holds no state; only the implicit no-argument constructor exists.
 */
package app.sorting;

public class Hasher {
}
