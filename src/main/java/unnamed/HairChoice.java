/*
 * A ChoiceField labelled Hair: whose four fixed options are added in order, so their indexes run
 * from 0 to 3.
 */
package unnamed;

import multime.MultiME;

public final class HairChoice extends ChoiceField {
    static {
        // Registers the class with MultiME under "lu"; staticClinitSuperClone repeats the call.
        MultiME.classLoaded("lu");
    }

    /**
     * The item index is the code the server stores.
     */
    public HairChoice(int width) {
        super("Hair:", width);
        addItem("Lurus");
        addItem("Ikal");
        addItem("Keriting");
        addItem("Botak");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lu");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
