/*
 * An empty class, separate from app.support.HashProbe; the package chosen in an import decides
 * which is meant.
 */
package app.probes;

public class HashProbe {
}
