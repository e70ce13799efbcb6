/*
 * Declares nothing beyond what Java gives every class implicitly.
 */
package app.sorting;

public class LabelSource {
}
