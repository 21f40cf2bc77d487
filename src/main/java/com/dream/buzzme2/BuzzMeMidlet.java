/*
 * Starts the application and exposes the live instance, register screen, settings store and canvas
 * through statics for other classes. The constructor loads the account and sound setting, checks
 * the buzz store, creates the SettingsStore and rebinds the shared SmsListener on SMS port 9982.
 * It then creates the canvas, shows the welcome screen and makes the canvas current. A failure
 * while opening the SMS connection is ignored, so startup continues without it.
 */
package com.dream.buzzme2;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;

import multime.FakeDisplay;
import multime.FakeMIDlet;
import multime.MultiME;

import unnamed.GameCanvas;
import unnamed.GameData;
import unnamed.RegisterScreen;
import unnamed.Screen;
import unnamed.SettingsStore;
import unnamed.SmsListener;
import unnamed.WelcomeScreen;

public class BuzzMeMidlet extends FakeMIDlet {
    public static BuzzMeMidlet midlet;
    /**
     * Assigned by MainMenuScreen when Register is chosen.
     */
    public static RegisterScreen registerScreen;
    public static SettingsStore settings;
    public static GameCanvas canvas;

    static {
        MultiME.classLoaded("com.dream.buzzme2.b");
    }

    public BuzzMeMidlet() {
        midlet = this;
        GameData.loadAccount();
        GameData.loadSoundSetting();
        GameData.checkBuzzStore();
        settings = new SettingsStore();
        // The listener object survives across constructions; only its connection is closed and
        // reopened.
        if (SmsListener.instance == null) {
            SmsListener.instance = new SmsListener();
        }
        SmsListener smslistener;
        try {
            smslistener = SmsListener.instance;
            // After closing a leftover connection the thread waits 500 ms before the port is
            // opened again.
            if (smslistener.connection != null) {
                smslistener.connection.close();
                smslistener.connection = null;
                Thread.sleep(500L);
            }
            SmsListener.instance.connection = (MessageConnection)
                                Connector.open("sms://:9982");
            SmsListener.instance.connection.setMessageListener(SmsListener.instance);

        } catch (Exception exception) {
            // the application keeps running without the SMS listener
        }

        canvas = new GameCanvas();
        showScreen(new WelcomeScreen());
        FakeDisplay.getDisplay(this).setCurrent(canvas);
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Sets the canvas's screen, runs its onShow and repaints; canvas must already be set, which
     * the constructor does before showing the welcome screen.
     */
    public static void showScreen(Screen screen) {
        GameCanvas canvas1 = canvas;
        Screen screen1 = screen;
        GameCanvas canvas2 = canvas1;
        canvas2.screen = screen1;
        canvas2.screen.onShow();
        canvas2.repaint();
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("com.dream.buzzme2.b");
    }

    public static void staticSuperCleaningRoutine() {
        midlet = null;
        registerScreen = null;
        settings = null;
        canvas = null;
    }
}
