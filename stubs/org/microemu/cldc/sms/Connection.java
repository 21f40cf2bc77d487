/*
 * Stand-in for the phone's SMS service (WMA sms://), found by MicroEmulator's Connector as
 * org.microemu.cldc.<scheme>.Connection. "sms://:PORT" listens on PORT, "sms://NUMBER[:PORT]" sends;
 * messages travel through SmsHub.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    private String address;
    private int port = -1;
    private final Vector<Message> arrived = new Vector<Message>();
    private MessageListener listener;
    private boolean closed;

    public javax.microedition.io.Connection open(String name) throws IOException {
        String rest = name.substring("sms://".length());
        int colon = rest.indexOf(':');
        String number = colon < 0 ? rest : rest.substring(0, colon);
        Connection connection = new Connection();
        if (number.length() == 0) {
            if (colon < 0) {
                throw new IllegalArgumentException("no address in " + name);
            }
            connection.port = Integer.parseInt(rest.substring(colon + 1));
            SmsHub.bind(connection.port, connection);
        } else {
            connection.address = name;
        }
        return connection;
    }

    public Message newMessage(String type) {
        // The type is ignored and a text message always comes back, where WMA returns a
        // BinaryMessage for BINARY_MESSAGE and rejects unknown types.
        return new SmsMessage(address);
    }

    public void send(Message message) throws IOException {
        // In WMA a server connection can send a message that carries an address.
        if (port >= 0) {
            throw new IOException("a server connection does not send");
        }
        // A closed connection still sends, where WMA throws IOException.
        SmsHub.send((SmsMessage) message);
    }

    public synchronized Message receive() throws IOException {
        if (port < 0) {
            throw new IOException("a client connection does not receive");
        }
        while (arrived.isEmpty()) {
            if (closed) {
                throw new InterruptedIOException("connection closed");
            }
            try {
                wait();
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
        }
        return arrived.remove(0);
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    public void close() {
        synchronized (this) {
            closed = true;
            notifyAll();
        }
        if (port >= 0) {
            SmsHub.unbind(port, this);
        }
    }

    void arrive(Message message) {
        synchronized (this) {
            arrived.addElement(message);
            notifyAll();
        }
        final MessageListener current = listener;
        if (current != null) {
            new Thread() {
                public void run() {
                    current.notifyIncomingMessage(Connection.this);
                }
            }.start();
        }
    }
}
