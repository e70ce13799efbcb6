/*
 * Declares an empty public class; it holds no state or behaviour.
 */
package holders;

public class LocalHolder {
}
