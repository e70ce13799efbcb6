/*
 * Declares an empty public class; it holds no state or behaviour.
 */
package hashing;

public class HashProbe {
}
