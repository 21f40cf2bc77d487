package unnamed;

import javax.microedition.lcdui.Image;

import multime.MultiME;

/**
 * A roster entry for a contact or a room. The chat type and notification flag both come from the
 * JabberId.
 */
public final class ChatContact {

    String displayName;
    public boolean visible;
    public String jid;                    // Bare JID of the contact/room
    Image icon;
    int unreadCount;
    public String chatType;               // "chat" or "groupchat"
    public boolean notifications = false; // Only kept for rooms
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
            int unreadCount,
            boolean notify) {
        this.displayName = name;
        // Only the bare JID is kept, so every resource of a contact maps to one entry.
        this.jid = jid.bareJid;
        this.icon = icon;
        this.unreadCount = unreadCount;

        // Detect group vs direct chat
        isGroup = jid.isRoom;
        chatType = isGroup ? "groupchat" : "chat";

        // Notifications are always off for direct chats
        if (jid.isRoom) {
            notifications = notify;
        } else {
            notifications = false;
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ie");
    }

    public static void staticSuperCleaningRoutine() {}
}
