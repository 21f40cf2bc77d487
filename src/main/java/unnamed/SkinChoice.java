/*
 * A ChoiceField labelled "Skin:" holding four fixed items.
 */
package unnamed;

import multime.MultiME;

public final class SkinChoice extends ChoiceField {
    static {
        MultiME.classLoaded("lv");
    }

    /**
     * The item index is the code the server stores.
     */
    public SkinChoice(int width) {
        super("Skin:", width);
        // Items take indices 0 to 3 in the order they are added.
        addItem("Putih");
        addItem("Kuning");
        addItem("Sawo Matang");
        addItem("Gelap");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lv");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
