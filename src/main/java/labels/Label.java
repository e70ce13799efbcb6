/*
 * Declares an empty public class; it holds no state or behaviour.
 */
package labels;

public class Label {
}
