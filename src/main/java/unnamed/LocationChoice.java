/*
 * Location drop-down listing 33 region names in fixed order; Bali, added first, becomes the
 * displayed selection. Indexes from getSelectedIndex follow this order, so inserting or reordering
 * entries changes what any stored index refers to.
 */
package unnamed;

import multime.MultiME;

public final class LocationChoice extends ChoiceField {
    static {
        MultiME.classLoaded("km");
    }

    public LocationChoice(int width) {
        super("Location:", width);
        // Index 0, which setSelectedIndex also falls back to for any out-of-range index.
        addItem("Bali");
        addItem("Banten");
        addItem("Bengkulu");
        addItem("DIY");
        addItem("DKI Jakarta");
        addItem("Gorontalo");
        addItem("Jambi");
        addItem("Jabar");
        addItem("Jateng");
        addItem("Jatim");
        addItem("Kalbar");
        addItem("Kalsel");
        addItem("Kalteng");
        addItem("Kaltim");
        addItem("Bangk.&Bel.");
        addItem("Kep.Riau");
        addItem("Lampung");
        addItem("Maluku");
        addItem("Maluku Utr.");
        addItem("NAD");
        addItem("NTB");
        addItem("NTT");
        addItem("Papua");
        addItem("PapuaBarat");
        addItem("Riau");
        addItem("Sulbar");
        addItem("Sulsel");
        addItem("Sulteng");
        addItem("Sultenggr");
        addItem("Sulut");
        addItem("Sumbar");
        addItem("Sumsel");
        addItem("Sumut");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("km");
    }

    public static void staticSuperCleaningRoutine() {}
}
