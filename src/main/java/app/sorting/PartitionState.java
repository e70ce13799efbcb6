/*
 * Holds no fields; its instances carry no state of their own.
 */
package app.sorting;

public class PartitionState {
}
