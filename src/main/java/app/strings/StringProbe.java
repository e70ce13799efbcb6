/*
 * Declares no fields or methods; only Object's behaviour is available.
 */
package app.strings;

public class StringProbe {
}
