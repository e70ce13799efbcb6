/*
 * An empty class that holds no owner reference or other members.
 */
package app.engine;

public class Owner {
}
