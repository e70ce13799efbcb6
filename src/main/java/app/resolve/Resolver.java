/*
 * Declares no members, so it has only Object's methods and the implicit constructor.
 */
package app.resolve;

public class Resolver {
}
