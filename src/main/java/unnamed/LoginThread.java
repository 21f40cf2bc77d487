/*
 * Opens the XMPP connection on its own thread. It connects to XmppClient's static host and port,
 * stores the connection on the given client, and points the connection's dispatcher at the static
 * XmppClient instance. Any exception shows a login error alert that leads back to the main menu.
 */
package unnamed;

import multime.MultiME;

final class LoginThread extends Thread {
    private final XmppClient client;

    static {
        MultiME.classLoaded("kb");
    }

    public LoginThread(XmppClient client) {
        this.client = client;
    }

    public final void run() {
        try {
            client.connection = new XmppConnection2(new SocketEndpoint(XmppClient.host, XmppClient.port));
            client.connection.dispatcher.client = XmppClient.instance;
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
