/*
 * Plays one MIDI stream at a time at the GameData2 volume, optionally looping. play first releases
 * any previous player, then creates, starts and sets the volume on a new one, ignoring any
 * failure. Player events are handed to the display thread through callSerially and handled in
 * onPlayerEvent. That method restarts playback at end of media when looping and otherwise releases
 * the player; on CLOSED it drops the player references.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import multime.FakeDisplay;
import multime.MultiME;

public final class MidiPlayer implements PlayerListener {
    private Player player = null;
    private VolumeControl volumeControl = null;
    private boolean looping = false;

    static {
        MultiME.classLoaded("ke");
    }

    public synchronized void play(InputStream stream, boolean loop) {
        looping = loop;
        release();
        try {
            player = Manager.createPlayer(stream, "audio/midi");
            player.addPlayerListener(this);
            player.realize();
            player.prefetch();
            player.start();
            volumeControl = (VolumeControl) player.getControl("VolumeControl");
            volumeControl.setLevel(GameData2.volume);
        } catch (Exception ex) {
        }
    }

    private void release() {
        try {
            if (player != null) {
                // The listener is removed first, so closing this player sends no events back into
                // onPlayerEvent.
                player.removePlayerListener(this);
                player.stop();
                player.close();
                player = null;
            }
        } catch (Exception ex) {
        }
    }

    public void playerUpdate(Player p, String event, Object eventData) {
        // Called on the player's event thread; callSerially moves the handling onto the display's
        // event thread.
        FakeDisplay.getDisplay(com.dream.buzzme2.BuzzMeAltMidlet.midlet).callSerially(new PlayerEventRunner(this, p, event, eventData));
    }

    synchronized void onPlayerEvent(Player p, String event) {
        MultiME.out.println("Event: " + event);
        if (event == PlayerListener.END_OF_MEDIA) {
            if (looping) {
                try {
                    p.realize();
                    p.prefetch();
                    p.start();
                } catch (Exception ex) {
                }
            } else {
                release();
            }
        } else if (event == PlayerListener.CLOSED) {
            volumeControl = null;
            player = null;
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ke");
    }

    public static void staticSuperCleaningRoutine() {}
}
