/*
 * Declares no members beyond the implicit constructor, so it does nothing.
 */
package model;

public class MeasureHelper {
}
