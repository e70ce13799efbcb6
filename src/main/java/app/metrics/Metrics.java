/*
 * An empty class that records no metrics and declares no methods.
 */
package app.metrics;

public class Metrics {
}
