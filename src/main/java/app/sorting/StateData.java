/*
 * Declares no fields, so instances carry no data.
 */
package app.sorting;

public class StateData {
}
