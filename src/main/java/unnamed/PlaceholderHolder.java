/*
 * Package-private class whose constructor accepts an XmlParser2 but keeps no state.
 */
package unnamed;

import multime.MultiME;

final class PlaceholderHolder {
	static {
		MultiME.classLoaded("ja");
	}

	PlaceholderHolder(XmlParser2 parser) {
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ja");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
