/*
 * Choice field labelled "Age:" that offers five fixed age-range strings in ascending order.
 */
package unnamed;

import multime.MultiME;

public final class AgeSelector extends ChoiceField {
	static {
		MultiME.classLoaded("jg");
	}

	public AgeSelector(int width) {
		super("Age:", width);
		addItem(" < 14");
		addItem("14 - 21");
		addItem("22 - 30");
		addItem("31 - 40");
		addItem(" > 41");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jg");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
