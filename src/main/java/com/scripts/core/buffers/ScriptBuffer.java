/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package com.scripts.core.buffers;

public class ScriptBuffer {
}
