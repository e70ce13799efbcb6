/*
 * An empty class with no fields or methods, so it holds no state.
 */
package o2;

public class ScriptInfo {
}
