/*
 * Declares no fields or methods; only the implicit constructor is available.
 */
package app.sorting;

public class BonusTable {
}
