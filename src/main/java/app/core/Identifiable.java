/*
 * Contract for objects exposing an integer rank and an integer id.
 */
package app.core;

public interface Identifiable {

    int getRank();

    int getId();
}
