/*
 * An empty public class with no fields, constructors or methods.
 */
package stepping;

public class Stepper {
}
