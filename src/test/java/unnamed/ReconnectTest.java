/*
 * Stops the chat server and listens on its port with a socket that accepts but never answers, so
 * sign-in stays on the loading dialog. The dialog's private static start time is then set to zero,
 * after which the timeout alert must appear. The real server is started again in finally, whatever
 * the outcome.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** A wait past the dialog's timeout before sign-in completed. */
public class ReconnectTest {
    private static void expireTheWait() throws Exception {
        Field startTime = LoadingDialog.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        startTime.setLong(null, 0L);
    }

    @Test
    public void a_aTimeoutBeforeSignInShowsTheAlert() throws Exception {
        App.start();
        Peer.register("dewi", "rahasia");
        App.server.stop();
        // acceptLater returns null, which try-with-resources skips, so only the server socket is
        // closed; closing it makes the background accept throw and end.
        try (ServerSocket silent = new ServerSocket(5222, 5, InetAddress.getByName("127.0.0.1"));
                Socket ignored = acceptLater(silent)) {
            App.loginForm("dewi", "rahasia");
            App.waitForScreen(LoadingDialog.class);
            expireTheWait();
            assertEquals("Time out expired: Please login again...", App.alert());
        } finally {
            App.server.start();
        }
    }

    private static Socket acceptLater(ServerSocket silent) {
        new Thread(() -> {
            try {
                silent.accept();
            } catch (Exception e) {
                // closed
            }
        }).start();
        return null;
    }
}
