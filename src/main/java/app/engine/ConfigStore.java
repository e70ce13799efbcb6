/*
 * An empty class, separate from other ConfigStore classes, declaring no members.
 */
package app.engine;

public class ConfigStore {
}
