/*
 * An empty class, separate from app.render.Sampler; imports decide which one a simple name means.
 */
package app.sorting;

public class Sampler {
}
