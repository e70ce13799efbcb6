/*
 * An empty class in the save package, with no fields or methods.
 */
package app.save;

public class SaveCounter {
}
