package unnamed;

import multime.MultiME;

final class LoginThread extends Thread {
    private final XmppClient loginScreen;

    static {
        MultiME.classLoaded("kb");
    }

    public LoginThread(XmppClient screen) {
        loginScreen = screen;
    }

    /**
     * Connects off the calling thread; any failure, including an unreachable host, shows an alert
     * that returns to the main menu.
     */
    public final void run() {
        try {
            loginScreen.connection = new XmppConnection2(new SocketEndpoint(XmppClient.host, XmppClient.port));
            loginScreen.connection.streamState.client = XmppClient.instance;
        } catch (Exception ex) {
            com.dream.buzzme2.BuzzMeAltMidlet.showScreen(new AlertScreen("Login Error",
                    "Could not connect to server. Please check your internet connection, or signal strength.",
                    new MainMenuScreen2()));
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kb");
    }

    public static void staticSuperCleaningRoutine() {}
}
