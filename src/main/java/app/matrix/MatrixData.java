/*
 * An empty class that holds no matrix data or methods.
 */
package app.matrix;

public class MatrixData {
}
