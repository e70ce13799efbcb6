/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package com.support.script.buffer;

public class ScriptBuffer {
}
