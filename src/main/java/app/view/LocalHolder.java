/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package app.view;

public class LocalHolder {
}
