/*
 * No fields or methods; only the implicit constructor is declared for it.
 */
package app.sorting;

public class Label {
}
