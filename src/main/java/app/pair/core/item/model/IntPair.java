/*
 * Holds two mutable ints, readable directly or through getters; both start at zero.
 */
package app.pair.core.item.model;

public class IntPair {
    public int first;
    public int second;

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
