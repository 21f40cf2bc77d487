/*
 * Keeps a StringList free of duplicates: addUnique appends an item only when the list does not
 * already contain it, so repeated adds leave a single copy in first-added order.
 */
package unnamed;

import multime.MultiME;

final class UniqueStore {
    StringList items = new StringList();
    String label = "";
    boolean dirty = false;
    int limit = 30;

    static {
        MultiME.classLoaded("ki");
    }

    UniqueStore(SessionRegistry owner) {}
    
    public void addUnique(String item, boolean skipDirty) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ki");
    }

    public static void staticSuperCleaningRoutine() {}
}
