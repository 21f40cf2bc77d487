/*
 * Stand-in for the phone network's SMS delivery. A sent message is printed as one line
 * "SMS-OUT <address> text=<text>" and appended to the file named by -Dsms.outbox; one sent to a port
 * this JVM listens on also arrives there. Messages come in by deliver(port, from, text) or from
 * the drop folder named by -Dsms.inbox: each DIR/*.sms holds the port on its first line and the text
 * after it.
 */
package org.microemu.cldc.sms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Hashtable;

public final class SmsHub {
    private static final Hashtable<Integer, Connection> listeners = new Hashtable<Integer, Connection>();
    private static Thread inboxPoller;

    private SmsHub() {
    }

    static synchronized void bind(int port, Connection connection) throws IOException {
        if (listeners.containsKey(port)) {
            throw new IOException("port " + port + " is in use");
        }
        listeners.put(port, connection);
        startInboxPoller();
    }

    static synchronized void unbind(int port, Connection connection) {
        if (listeners.get(port) == connection) {
            listeners.remove(port);
        }
    }

    static void send(SmsMessage message) throws IOException {
        message.setTimestamp(new Date());
        String text = message.getPayloadText();
        String line = "SMS-OUT " + message.getAddress() + " text=" + text;
        System.out.println(line);
        String outbox = System.getProperty("sms.outbox");
        if (outbox != null) {
            PrintStream out = new PrintStream(new FileOutputStream(outbox, true), true, "UTF-8");
            out.println(line);
            out.close();
        }
        String address = message.getAddress();
        int colon = address.lastIndexOf(':');
        if (colon > "sms://".length() - 1) {
            deliver(Integer.parseInt(address.substring(colon + 1)), "sms://" + address.substring(6, colon), text);
        }
    }

    /** Delivers a text message to the connection listening on port; false when nothing listens there. */
    public static boolean deliver(int port, String from, String text) {
        Connection connection = listeners.get(port);
        if (connection == null) {
            return false;
        }
        SmsMessage message = new SmsMessage(from);
        message.setPayloadText(text);
        message.setTimestamp(new Date());
        System.out.println("SMS-IN port=" + port + " text=" + text);
        connection.arrive(message);
        return true;
    }

    private static void startInboxPoller() {
        final String inbox = System.getProperty("sms.inbox");
        if (inbox == null || inboxPoller != null) {
            return;
        }
        inboxPoller = new Thread("sms-inbox") {
            public void run() {
                while (true) {
                    File[] files = new File(inbox).listFiles();
                    for (int i = 0; files != null && i < files.length; i++) {
                        if (files[i].getName().endsWith(".sms")) {
                            takeFromInbox(files[i]);
                        }
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        inboxPoller.setDaemon(true);
        inboxPoller.start();
    }

    private static void takeFromInbox(File file) {
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int newline = content.indexOf('\n');
            int port = Integer.parseInt(content.substring(0, newline).trim());
            if (deliver(port, "sms://+0000000000", content.substring(newline + 1))) {
                file.delete();
            }
        } catch (RuntimeException | IOException e) {
            file.renameTo(new File(file.getPath().replaceAll("\\.sms$", ".bad")));
        }
    }
}
