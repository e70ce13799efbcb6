/*
 * An empty public class: no fields, no methods, only the implicit constructor.
 */
package app.model;

public class ModelHolder {
}
