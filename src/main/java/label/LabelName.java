/*
 * Declares an empty public class; it holds no state or behaviour.
 */
package label;

public class LabelName {
}
