/*
 * An empty class that declares no fields, methods or checksum logic.
 */
package app.checksum;

public class ChecksumHelper {
}
