/*
 * An empty class, separate from app.progress.ProgressState, which holds rectangle corners; this
 * one has no fields.
 */
package app.state;

public class ProgressState {
}
