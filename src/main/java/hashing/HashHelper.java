/*
 * Declares an empty public class with no fields or methods.
 */
package hashing;

public class HashHelper {
}
