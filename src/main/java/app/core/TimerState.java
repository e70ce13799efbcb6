/*
 * An empty class that keeps no timer state and declares no methods.
 */
package app.core;

public class TimerState {
}
