/*
 * Declares no fields, so instances carry no data of their own.
 */
package app.sorting;

public class ScratchBuffer {
}
