/*
 * An empty class that declares no digit logic or other members.
 */
package app.digits;

public class DigitHelper {
}
