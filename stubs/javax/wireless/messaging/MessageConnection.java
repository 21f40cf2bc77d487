/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which MicroEmulator does not serve:
 * only the members the app calls. The sms:// connections behind it are org.microemu.cldc.sms.
 */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = "text";
    String BINARY_MESSAGE = "binary";

    /**
     * The WMA members newMessage(type, address) and numberOfSegments are absent.
     */
    Message newMessage(String type);

    void send(Message message) throws IOException;

    Message receive() throws IOException;

    void setMessageListener(MessageListener listener) throws IOException;
}
