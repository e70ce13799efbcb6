/*
 * An empty class whose instances hold no fields of their own.
 */
package app.sorting;

public class ConfigHolder {
}
