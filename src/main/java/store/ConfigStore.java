/*
 * An empty public class with no fields, constructors or methods.
 */
package store;

public class ConfigStore {
}
