/*
 * A list of objects held in items, with only the first count slots in use. The capacity doubles
 * when full. Lookups compare with equals and treat null entries as matching a null argument.
 * Removal shifts later entries left and clears the freed slot.
 */
package unnamed;

import multime.MultiME;

/**
 * A growable list of objects: count entries at the front of items.
 */
public final class StringList {
    public Object[] items;
    public int count;

    static {
        MultiME.classLoaded("lk");
    }

    public StringList() {
        // Starts with room for 10 entries.
        items = new Object[10];
    }

    public void add(Object item) {
        grow();
        items[count++] = item;
    }

    public Object get(int index) {
        return items[index];
    }

    public void set(int index, Object item) {
        items[index] = item;
    }

    public int indexOf(Object item) {
        for (int i = 0; i < count; i++) {
            // A null entry matches only a null argument. Other entries are compared with equals.
            if (items[i] == null ? item == null : items[i].equals(item)) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(Object item) {
        return indexOf(item) >= 0;
    }

    /**
     * Removes only the first match; does nothing when there is no match.
     */
    public void remove(Object item) {
        int index = indexOf(item);
        if (index >= 0) {
            removeAt(index);
        }
    }

    public void removeAt(int index) {
        // Example: count 4, remove index 1, so 2 entries shift left by one place.
        System.arraycopy(items, index + 1, items, index, count - index - 1);
        // Clears the old last slot so it no longer holds a reference.
        items[--count] = null;
    }

    public Object[] toArray() {
        // The copy is exactly count long, with no spare slots.
        Object[] copy = new Object[count];
        System.arraycopy(items, 0, copy, 0, count);
        return copy;
    }

    /**
     * Makes room for one more entry.
     */
    public void grow() {
        if (count == items.length) {
            // Doubling makes capacity go 10, 20, 40.
            Object[] larger = new Object[items.length * 2];
            System.arraycopy(items, 0, larger, 0, count);
            items = larger;
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lk");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
