/*
 * Declares no members; instances hold no state and offer only the methods of Object.
 */
package app.model;

public class ModelContext {
}
