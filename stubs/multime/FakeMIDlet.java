/*
 * Stand-in for the multime runtime's FakeMIDlet (the runtime the app was merged into, not to be had):
 * here the app's MIDlet is a plain MIDP MIDlet run by MicroEmulator.
 */
package multime;

import javax.microedition.midlet.MIDlet;

public abstract class FakeMIDlet extends MIDlet {
    protected FakeMIDlet() {
    }
}
