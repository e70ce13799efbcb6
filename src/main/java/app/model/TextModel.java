/*
 * Declares no members, so instances carry no state and have only Object's behaviour.
 */
package app.model;

public class TextModel {
}
