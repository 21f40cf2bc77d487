/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which MicroEmulator does not serve:
 * only the members the app calls. The sms:// connections behind it are org.microemu.cldc.sms.
 */
package javax.wireless.messaging;

public interface MessageListener {
    void notifyIncomingMessage(MessageConnection connection);
}
