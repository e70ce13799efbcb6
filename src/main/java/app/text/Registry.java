/*
 * Declares no members; instances hold no entries or other data.
 */
package app.text;

public class Registry {
}
