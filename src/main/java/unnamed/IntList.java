/*
 * Stores ints in an array that is enlarged by a fixed step whenever it is full. count is the
 * number of entries in use, and add is the only method that raises it.
 */
package unnamed;

import multime.MultiME;

/**
 * A growable list of ints.
 */
public final class IntList {
    private int[] values;
    private final int increment;
    public int count;

    static {
        MultiME.classLoaded("ll");
    }

    public IntList(int capacity, int increment) {
        values = new int[capacity];
        this.increment = increment;
    }

    public void add(int value) {
        // Grows by increment slots rather than doubling. For example, a capacity of 4 with
        // increment 4 becomes 8, then 12.
        if (count == values.length) {
            int[] larger = new int[values.length + increment];
            System.arraycopy(values, 0, larger, 0, count);
            values = larger;
        }
        values[count++] = value;
    }

    public int get(int index) {
        return values[index];
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ll");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
