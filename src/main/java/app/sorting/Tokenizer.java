/*
 * No fields or methods; instances have only Object's behaviour.
 */
package app.sorting;

public class Tokenizer {
}
