/*
 * The data kept for one chat-screen tab while the user browses photos and blogs from it. It has no
 * behaviour and is filled in and read by other code.
 */
package unnamed;

import multime.MultiME;

/**
 * What a chat-screen tab keeps while the user browses photos and blogs from it: the screens,
 * the owner's user name (title), the photo or blog id (targetId) and the back stack.
 */
public final class TabState {
    public FramedField photoScreen;
    public FramedField blogScreen;
    public String title;
    public int targetId;
    /**
     * A flag kept with the tab's other state.
     */
    public boolean hasThumbnail;
    /**
     * The screens pushed on this tab, the newest last.
     */
    public StringList screens = new StringList();

    static {
        MultiME.classLoaded("md");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("md");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
