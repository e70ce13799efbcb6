/*
 * An empty class, separate from other HashHelper classes, declaring no members.
 */
package app.model;

public class HashHelper {
}
