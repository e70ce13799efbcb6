/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package b2;

public class MessageSource {
}
