/*
 * Declares an empty public class with no fields or methods.
 */
package keys;

public class Lookup {
}
