/*
 * An empty class with no fields, so instances hold no string or other value.
 */
package app.text;

public class StringHolder {
}
