/*
 * An empty class that stores no configuration and declares no members.
 */
package app.core;

public class ConfigStore {
}
