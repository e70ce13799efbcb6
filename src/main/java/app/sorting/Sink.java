/*
 * An empty class, separate from app.output.Sink; each file's imports pick which one is meant.
 */
package app.sorting;

public class Sink {
}
