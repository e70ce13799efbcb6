/*
 * An empty class that holds no key index or methods.
 */
package app.keys;

public class KeyIndex {
}
