/*
 * An empty class that tracks no errors and declares no methods.
 */
package app.model;

public class ErrorTracker {
}
