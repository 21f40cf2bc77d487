/*
 * Abstract component that reacts to key input and keeps one ResultListener that subclasses can
 * call back.
 */
package unnamed;

import multime.MultiME;

public abstract class ActionComponent extends BaseComponent {
	/**
	 * Set only through setHandler and may stay null if it is never set, so subclasses have to
	 * handle that case.
	 */
	protected ResultListener handler;

	static {
		MultiME.classLoaded("ji");
	}

	public final void setHandler(ResultListener handler) {
		this.handler = handler;
	}

	public abstract void handleInput(int key, int action);

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("ji");
	}

	public static void staticSuperCleaningRoutine() {
	}
}
