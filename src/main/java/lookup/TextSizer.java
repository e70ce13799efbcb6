/*
 * Declares an empty public class; it holds no state or behaviour.
 */
package lookup;

public class TextSizer {
}
