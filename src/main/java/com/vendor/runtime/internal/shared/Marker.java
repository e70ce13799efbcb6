/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package com.vendor.runtime.internal.shared;

public class Marker {
}
