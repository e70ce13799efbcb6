/*
 * An empty class, separate from app.sorting.Sink; each file's imports decide which one a simple
 * name means.
 */
package app.output;

public class Sink {
}
