/*
 * Restarts the server under a signed-in session and checks that the app connects and signs in
 * again, and that the dispatch thread of the dropped connection ends.
 */
package unnamed;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** A connection lost while signed in is made again, and the session signs in again. */
public class LostConnectionTest {
    @Test
    public void aLostConnectionSignsInAgain() throws Exception {
        App.start();
        App.chat("dewi");
        DispatchThread lost = XmppClient.getInstance().connection.dispatcher;
        App.server.stop();
        App.server.start();
        try (Peer sari = new Peer("sari")) {
            // Three requests, 300 ms apart, send traffic after the restart before the peer checks
            // the online count.
            for (int i = 0; i < 3; i++) {
                XmppClient.getInstance().requestOnlineList();
                Thread.sleep(300);
            }
            sari.send("<iq type=\"get\" id=\"5\" to=\"dating.a.chatserver.example\"><query xmlns=\"tykom:iq:online\"></query></iq>");
            // A total of 2 means the app's user is online again beside the peer.
            sari.await("total=\"2\"");
            lost.join(5000);
            assertFalse(lost.isAlive());
        }
    }
}
