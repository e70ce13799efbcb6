/*
 * Declares an empty public class; it holds no state or behaviour.
 */
package helpers;

public class Tracker {
}
