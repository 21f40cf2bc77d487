/*
 * Stand-in for a WMA short message: text or binary payload, address and timestamp.
 */
package org.microemu.cldc.sms;

import java.util.Date;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

class SmsMessage implements TextMessage, BinaryMessage {
    private String address;
    private final String type;
    private Date timestamp;
    private String text;
    private byte[] data;

    SmsMessage(String address, String type) {
        this.address = address;
        this.type = type;
    }

    boolean isText() {
        return MessageConnection.TEXT_MESSAGE.equals(type);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public String getPayloadText() {
        return text;
    }

    public void setPayloadText(String text) {
        this.text = text;
    }

    public byte[] getPayloadData() {
        return data;
    }

    void setPayloadData(byte[] data) {
        this.data = data;
    }
}
