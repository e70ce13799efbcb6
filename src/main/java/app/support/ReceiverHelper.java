/*
 * An empty class with no state and only the implicit constructor.
 */
package app.support;

public class ReceiverHelper {
}
