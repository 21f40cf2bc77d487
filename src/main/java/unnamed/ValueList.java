package unnamed;

import multime.MultiME;

public final class ValueList extends InfoForm {
    static {
        MultiME.classLoaded("kn");
    }

    public ValueList(int width, int height) {
        super(width, height);
    }

    public final String getSelectedValue() {
        return getValueAt(selectedIndex);
    }

    public final String getValueAt(int index) {
        // Indices out of range and items that fail to give text both yield null instead of
        // throwing.
        if (index < 0 || index >= items.count) {
            return null;
        }
        try {
            return ((AbstractTextItem) items.get(index)).getText();
        } catch (Exception ex) {
            return null;
        }
    }

    public final void handleInput(int repeat, int keyCode) {
        // An empty list ignores all keys.
        if (items.count == 0) {
            return;
        }
        AbstractTextItem item = (AbstractTextItem) items.get(selectedIndex);
        // Key 8 reports the selected item's text to the listener, while other keys go to the list
        // for movement.
        if (keyCode == 8) {
            if (handler != null) {
                handler.onResult(this, item.getText());
            }
        } else {
            super.handleInput(repeat, keyCode);
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kn");
    }

    public static void staticSuperCleaningRoutine() {}
}
