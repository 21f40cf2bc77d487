/*
 * Stand-in for a WMA short message: text, address and timestamp (the app sends and reads text
 * messages only).
 */
package org.microemu.cldc.sms;

import java.util.Date;

import javax.wireless.messaging.TextMessage;

/**
 * Keeps a text message's address, text and timestamp as plain fields, with no checks on them.
 */
class SmsMessage implements TextMessage {
    private String address;
    private Date timestamp;
    private String text;

    SmsMessage(String address) {
        this.address = address;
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
}
