/*
 * Declares no members; instances have only the methods inherited from Object.
 */
package app.sorting;

public class Checker {
}
