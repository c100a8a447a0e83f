/*
 * Declares a single nextChar method that returns a character as an int.
 */
package app.textmatch;

public interface CharSource {
    int nextChar();
}
