/*
 * Stand-in for the multime runtime's PublicKeys: the key entry points a canvas opens to the runtime,
 * through which MultiME forwards the canvas's key events.
 */
package multime.misc;

public interface PublicKeys {
    void __keyPressed(int keyCode);

    void __keyReleased(int keyCode);

    void __keyRepeated(int keyCode);
}
