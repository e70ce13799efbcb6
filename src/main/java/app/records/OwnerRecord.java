/*
 * Declares no members; instances carry no state of their own.
 */
package app.records;

public class OwnerRecord {
}
