/*
 * An empty class: no state, no methods, only Object's behaviour.
 */
package app.sorting;

public class Mixer {
}
