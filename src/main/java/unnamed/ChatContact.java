package unnamed;

import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * A tab entry for a contact or a room. The chat type and the mark both come from the JabberId.
 */
public final class ChatContact {

    String displayName;
    public boolean alert;
    public String jid;                    // Bare JID of the contact/room
    Image icon;
    int width;
    public String chatType;               // "chat" or "groupchat"
    public boolean marked = false;        // Set on the tab of a room this user owns
    public boolean isGroup;               // True if this is a room

    static {
        MultiME.classLoaded("ie");
    }

    /**
     * Create a contact object.
     */
    ChatContact(TabBar owner,
            String name,
            JabberId jid,
            Image icon,
            int width,
            boolean mark) {
        this.displayName = name;
        // Only the bare JID is kept, so every resource of a contact maps to one entry.
        this.jid = jid.bareJid;
        this.icon = icon;
        this.width = width;

        // Detect group vs direct chat
        isGroup = jid.isRoom;
        chatType = isGroup ? "groupchat" : "chat";

        // Direct chats are never marked
        if (jid.isRoom) {
            marked = mark;
        } else {
            marked = false;
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ie");
    }

    public static void staticSuperCleaningRoutine() {}
}
