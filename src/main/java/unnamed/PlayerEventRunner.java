/*
 * A Runnable that carries one player event, so the event can be handled later on another thread.
 * When run, it passes the player and the event name to MidiPlayer.onPlayerEvent. The event data
 * given to the constructor is not kept.
 */
package unnamed;

import javax.microedition.media.Player;

import multime.MultiME;

/**
 * Hands a player event to MidiPlayer on the display's serial queue.
 */
final class PlayerEventRunner implements Runnable {
    private final MidiPlayer midiPlayer;
    private final Player player;
    private final String event;

    static {
        MultiME.classLoaded("lm");
    }

    PlayerEventRunner(MidiPlayer midiPlayer, Player player, String event, Object eventData) {
        this.midiPlayer = midiPlayer;
        this.player = player;
        this.event = event;
    }

    public void run() {
        // Does the actual work when the queued runnable executes.
        midiPlayer.onPlayerEvent(player, event);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lm");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
