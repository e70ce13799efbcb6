/*
 * An empty class, separate from other HashHelper classes, declaring no members.
 */
package app.hash;

public class HashHelper {
}
