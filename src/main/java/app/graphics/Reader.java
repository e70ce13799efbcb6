/*
 * An empty class that reads nothing and declares no members.
 */
package app.graphics;

public class Reader {
}
