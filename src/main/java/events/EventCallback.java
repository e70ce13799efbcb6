/*
 * Declares an empty public interface, with no methods to implement.
 */
package events;

public interface EventCallback {
}
