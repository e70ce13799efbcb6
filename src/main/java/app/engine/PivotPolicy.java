/*
 * An empty class that declares no policy logic or fields.
 */
package app.engine;

public class PivotPolicy {
}
