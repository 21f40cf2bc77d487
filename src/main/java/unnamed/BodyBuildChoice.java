/*
 * Builds the four-item Body: choice used in the dating editor, where its selected index is read
 * back as one of the saved settings.
 */
package unnamed;

import multime.MultiME;

public final class BodyBuildChoice extends ChoiceField {
    static {
        MultiME.classLoaded("lw");
    }

    /**
     * The item index is the code the server stores.
     */
    public BodyBuildChoice(int width) {
        super("Body:", width);
        addItem("Kurus");
        addItem("Sedang");
        addItem("Atletis");
        addItem("Gemuk");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lw");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
