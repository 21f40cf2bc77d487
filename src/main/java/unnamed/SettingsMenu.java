/*
 * Lists the first nine entries of GameData2.emoticons in order, each paired with the sprite of the
 * same index from getEmoteSprite.
 */
package unnamed;

import multime.MultiME;

public final class SettingsMenu extends ItemList {
    static {
        MultiME.classLoaded("jz");
    }

    public SettingsMenu(int width) {
        super(width, true);
        configure(false, 5);
        for (int index = 0; index < 9; index++) {
            addItem(GameData2.emoticons[index], GameData2.getEmoteSprite(index));
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("jz");
    }

    public static void staticSuperCleaningRoutine() {}
}
