/*
 * Declares an empty public class; it holds no state or behaviour.
 */
package keys;

public class KeyList {
}
