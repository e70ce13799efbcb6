/*
 * Declares an empty public class, with no fields, methods or explicit constructor.
 */
package com.app.core.request;

public class Request {
}
