/*
 * Declares an empty public class; it holds no state or behaviour.
 */
package j3;

public class TextSource {
}
