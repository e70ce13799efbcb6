/*
 * An empty class, separate from app.probes.HashProbe; the package in an import decides which is
 * meant.
 */
package app.support;

public class HashProbe {
}
