/*
 * A plain record holding one result of a room search, with public fields filled in by the caller
 * and no behaviour of its own.
 */
package unnamed;

import multime.MultiME;

/**
 * One room of a room search: publicRoom is the server's "pp", set when the room asks a password.
 */
public final class RoomInfo {
    public String name;
    public String owner;
    public boolean publicRoom;
    public boolean member;
    public String topic;

    static {
        MultiME.classLoaded("mb");
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("mb");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
