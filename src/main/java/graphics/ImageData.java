/*
 * Callback that reports whether an image was prepared, together with a result string.
 */
package graphics;

public interface ImageData
{
    void report(final boolean prepared, final String result);
}
