/*
 * Starts the application and exposes its shared objects through statics. The constructor records
 * itself, loads account and settings through GameData2, creates the MidiPlayer, and binds the
 * shared SmsReceiver to an SMS server connection. It then builds the canvas, shows the splash
 * screen on it and makes the canvas current. showScreen swaps screens on the shared canvas, so it
 * only works once canvas has been assigned. The lifecycle callbacks are empty, so all setup
 * happens at construction.
 */
package com.dream.buzzme2;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;

import multime.FakeDisplay;
import multime.FakeMIDlet;
import multime.MultiME;

import unnamed.GameCanvas2;
import unnamed.GameData2;
import unnamed.MidiPlayer;
import unnamed.RegistrationScreen;
import unnamed.Screen2;
import unnamed.SmsReceiver;
import unnamed.SplashScreen;

/**
 * Entry MIDlet. Its statics hold the live instance and the shared canvas, MidiPlayer and
 * registration screen, so other classes reach them without a reference.
 * staticSuperCleaningRoutine nulls them all.
 */
public class BuzzMeAltMidlet extends FakeMIDlet {
    public static BuzzMeAltMidlet midlet;
    public static RegistrationScreen registrationScreen;
    public static MidiPlayer midiPlayer;
    public static GameCanvas2 canvas;

    static {
        MultiME.classLoaded("com.dream.buzzme2.c");
    }

    public BuzzMeAltMidlet() {
        midlet = this;
        GameData2.loadAccount();
        GameData2.loadSettings();
        GameData2.checkBuzzStore();
        midiPlayer = new MidiPlayer();
        // The receiver object is reused across constructions; only its connection is replaced.
        if (SmsReceiver.instance == null) {
            SmsReceiver.instance = new SmsReceiver();
        }
        SmsReceiver smslistener;
        try {
            smslistener = SmsReceiver.instance;
            // A connection left from an earlier construction is closed, and the thread pauses 500
            // ms before the same port is opened again.
            if (smslistener.connection != null) {
                smslistener.connection.close();
                smslistener.connection = null;
                Thread.sleep(500L);
            }
            // A server-mode SMS URL with no host listens for incoming messages on port 9982, and
            // the receiver is registered as its listener.
            SmsReceiver.instance.connection = (MessageConnection)
                                Connector.open("sms://:9982");
            SmsReceiver.instance.connection.setMessageListener(SmsReceiver.instance);

        } catch (Exception exception) {
            // the application keeps running without the SMS listener
        }

        canvas = new GameCanvas2();
        // The splash screen is set and its onShow runs before the canvas becomes the current
        // displayable.
        showScreen(new SplashScreen());
        FakeDisplay.getDisplay(this).setCurrent(canvas);
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Installs the screen on the shared canvas, runs its onShow, then requests a repaint; a null
     * canvas or screen throws NullPointerException.
     */
    public static void showScreen(Screen2 screen) {
        canvas.screen = screen;
        canvas.screen.onShow();
        canvas.repaint();
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("com.dream.buzzme2.c");
    }

    public static void staticSuperCleaningRoutine() {
        midlet = null;
        registrationScreen = null;
        midiPlayer = null;
        canvas = null;
    }
}
