/*
 * Declares no fields or methods, so it holds no state and does nothing.
 */
package marker;

public class SortMarker {
}
