/*
 * An empty class: no fields, no methods, only Java's implicit constructor.
 */
package app.save;

public class SaveStore {
}
