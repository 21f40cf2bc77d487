package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Another user: a plain socket client of the stand-in chat server. */
final class Peer implements AutoCloseable {
    static final String HOST = "a.chatserver.example";
    final String user;
    private final Socket socket;
    /**
     * Holds all text received since connecting; await only appends to it and never clears it.
     */
    private final StringBuilder received = new StringBuilder();

    /** Registers (when new), extends and signs in user, available with priority. */
    Peer(String user) throws Exception {
        this.user = user;
        // Registration runs for every Peer, including users that already exist; its reply is never
        // read.
        register(user, "rahasia");
        App.server.extend(user, 30);
        socket = new Socket("127.0.0.1", 5222);
        send("<stream:stream to=\"" + HOST + "\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\">");
        send("<iq type=\"set\" id=\"1\"><query xmlns=\"jabber:iq:auth\"><username>" + user
                + "</username><password>rahasia</password><resource>peer</resource></query></iq>");
        await("id=\"1\"");
        send("<presence from=\"" + user + "@" + HOST + "\"><priority>8</priority></presence>");
    }

    /**
     * Opens and closes the registration page without reading the answer; user and password go into
     * the query unencoded, so they must be URL-safe text.
     */
    static void register(String user, String password) throws Exception {
        new URL("http://" + HOST + ":9090/plugins/register/buzzme?username=" + user + "&password=" + password
                + "&sex=1&bday=631152000000").openStream().close();
    }

    void send(String xml) throws Exception {
        OutputStream out = socket.getOutputStream();
        out.write(xml.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Waits until what the server sent contains text, and returns all received so far. */
    String await(String text) throws Exception {
        InputStream in = socket.getInputStream();
        long end = System.currentTimeMillis() + 10000;
        // Polls instead of blocking in read, so the ten-second deadline is checked about every 50
        // ms even when the server sends nothing.
        while (received.indexOf(text) < 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(user + " did not get " + text + " in " + received);
            }
            if (in.available() > 0) {
                // The buffer is sized from available(), so the read returns what has already
                // arrived and does not wait for more.
                byte[] buffer = new byte[in.available()];
                int n = in.read(buffer);
                received.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            } else {
                Thread.sleep(50);
            }
        }
        return received.toString();
    }

    public void close() throws Exception {
        socket.close();
    }

    /** A small JPEG, Base64 in the app's own alphabet. */
    static String picture() throws Exception {
        // Makes a blank 40x30 image; its size matches the w and h attributes that upload sends
        // with it.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return new String(Base64Codec.encode(out.toByteArray()), StandardCharsets.US_ASCII);
    }

    /** Uploads a photo to this user's album. */
    void upload(String title, String desc) throws Exception {
        // Sends without waiting; callers await the fixed id 303 themselves, so two uploads in a
        // row cannot be told apart.
        send("<iq type=\"get\" id=\"303\" to=\"profile.a.chatserver.example\"><query xmlns=\"tykom:iq:photo:upload\"><title>" + title
                + "</title><desc>" + desc + "</desc><image x=\"0\" y=\"0\" w=\"40\" h=\"30\">" + picture() + "</image></query></iq>");
    }

    /** Posts a blog without a picture. */
    void blog(String title, String text) throws Exception {
        send("<iq type=\"get\" id=\"blog-" + title + "\" to=\"xtra.a.chatserver.example\"><query xmlns=\"tykom:iq:blog:message\"><blog title=\""
                + title + "\" tanggal=\"1700000000000\">" + text + "</blog></query></iq>");
        // Waits on an id built from the title; because the buffer is never cleared, a second blog
        // with the same title would match the first reply.
        await("id=\"blog-" + title + "\"");
    }
}
