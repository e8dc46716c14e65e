/*
 * Declares a comparison of two objects that returns an int, for ordering.
 */
package app.game;

public interface Comparer {
	int compare(Object a, Object b);
}
