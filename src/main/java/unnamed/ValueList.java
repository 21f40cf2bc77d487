/*
 * List form whose items are text items. getValueAt returns an item's text, or null for an
 * out-of-range index or for any exception, such as an item that is not an AbstractTextItem.
 * getSelectedValue applies getValueAt to the current selection.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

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
        if (index < 0 || index >= items.count) {
            return null;
        }
        try {
            return ((AbstractTextItem) items.get(index)).getText();
        } catch (Exception ex) {
            return null;
        }
    }

    public final void handleInput(int key, int action) {
        // An empty list ignores every key, which also keeps get from being called with no items.
        if (items.count == 0) {
            return;
        }
        AbstractTextItem item = (AbstractTextItem) items.get(selectedIndex);
        // FIRE reports the selected item's text to the listener, while other keys go to the list
        // for movement.
        if (action == Canvas.FIRE) {
            if (handler != null) {
                handler.onResult(this, item.getText());
            }
        } else {
            super.handleInput(key, action);
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kn");
    }

    public static void staticSuperCleaningRoutine() {}
}
