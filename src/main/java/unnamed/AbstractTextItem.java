/*
 * Abstract component type whose subclasses supply their displayed text through getText.
 */
package unnamed;

import multime.MultiME;

public abstract class AbstractTextItem extends BaseComponent {
	static {
		MultiME.classLoaded("jf");
	}

	public abstract String getText();

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("jf");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
