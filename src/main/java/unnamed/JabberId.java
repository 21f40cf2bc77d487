/*
 * Lowercases a JID string and splits it into bare JID, resource, domain and user. It flags the JID
 * as a room when the domain contains "conference".
 */
package unnamed;

import multime.MultiME;

public final class JabberId {

    public String user = null;      // Username part
    public boolean isRoom = false;  // True for MUC JIDs
    public String bareJid;          // Normalized bare JID
    private String domain;          // Domain part
    String resource;                // Resource part

    static {
        MultiME.classLoaded("ig");
    }

    // Parse and normalize a Jabber ID
    public JabberId(String jid) {
        // Lowercasing comes before any split, so user and resource are lowercase too, and JIDs
        // that differ only in case give equal bareJid values.
        jid = jid.toLowerCase();
        int slashIdx;

        if ((slashIdx = jid.indexOf("/")) != -1) {
            bareJid = jid.substring(0, slashIdx);
            resource = jid.substring(slashIdx + 1);
        } else {
            bareJid = jid;
        }

        int atIdx;
        if ((atIdx = bareJid.indexOf("@")) != -1) {
            domain = bareJid.substring(atIdx + 1);

            // Room detection
            if (domain.indexOf("conference") != -1) {
                isRoom = true;
            }

            user = bareJid.substring(0, atIdx);
        } else {
            // With no '@', domain stays null and isRoom stays false, and user is the text before
            // the first dot: "conference.host" gives user "conference".
            int dotIdx;
            if ((dotIdx = bareJid.indexOf('.')) != -1) {
                user = bareJid.substring(0, dotIdx);
            } else {
                user = bareJid;
            }
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ig");
    }

    public static void staticSuperCleaningRoutine() {}
}
