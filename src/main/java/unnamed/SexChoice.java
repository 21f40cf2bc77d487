/*
 * A ChoiceField labelled "Sex:" holding two fixed items.
 */
package unnamed;

import multime.MultiME;

public final class SexChoice extends ChoiceField {
    static {
        MultiME.classLoaded("lt");
    }

    /**
     * The item index is the code the server stores.
     */
    public SexChoice(int width) {
        super("Sex:", width);
        // Index 0.
        addItem("Cowo");
        // Index 1.
        addItem("Cewe");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lt");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
