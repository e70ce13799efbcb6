/*
 * An empty class, separate from app.sorting.Sampler; imports decide which one a simple name refers
 * to.
 */
package app.render;

public class Sampler {
}
