/*
 * An empty class, separate from other HashHelper classes, declaring no members.
 */
package app.hashing;

public class HashHelper {
}
