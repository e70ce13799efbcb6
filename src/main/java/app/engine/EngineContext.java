/*
 * An empty class that carries no context state or methods.
 */
package app.engine;

public class EngineContext {
}
