/*
 * Job drop-down with five fixed choices in order; Pelajar, added first, becomes the displayed
 * selection.
 */
package unnamed;

import multime.MultiME;

public final class JobChoice extends ChoiceField {
    static {
        MultiME.classLoaded("kf");
    }

    public JobChoice(int width) {
        super("Job:", width);
        addItem("Pelajar");
        addItem("Mahasiswa");
        addItem("Pegawai");
        addItem("Wiraswasta");
        addItem("Lainnya");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kf");
    }

    public static void staticSuperCleaningRoutine() {}
}
