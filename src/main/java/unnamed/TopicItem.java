/*
 * Plain data holder for one event: a title, a description and two colour ints, all public and
 * mutable, set and read directly with no accessors or checks.
 */
package unnamed;

import multime.MultiME;

/**
 * One event of the event list, with its two colours.
 */
public final class TopicItem {
    public String title;
    public String desc;
    public int darkColor;
    public int textColor;

    static {
        MultiME.classLoaded("mc");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("mc");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
