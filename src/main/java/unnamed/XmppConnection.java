/*
 * Runs one XMPP client stream over the streams from a ConnectionConfig. The constructor writes the
 * opening stream tag for the host and starts a thread whose run parses the UTF-8 input with
 * XmlParser. The parser calls back startElement, characters and handleCompletedElement, which
 * build an element tree through currentElement and append each completed top-level stanza to
 * session.incoming. send and sendElement write outgoing bytes, and I/O errors on either side are
 * reported through session.onError. close detaches the session manager, sends the closing tag and
 * closes both streams.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Hashtable;

import multime.MultiME;

public final class XmppConnection implements XmlHandler, Runnable {
    public OutputStream output;
    public XmppSession session;
    private XmlElement currentElement;
    public InputStream input;

    static {
        MultiME.classLoaded("dn");
    }

    public XmppConnection(ConnectionConfig connectionconfig) throws IOException {
        this(connectionconfig, null);
    }

    private XmppConnection(ConnectionConfig connectionconfig, 
                          SceneManager server) throws IOException {
        session = new XmppSession();
        output = connectionconfig.getOutputStream();
        input = connectionconfig.getInputStream();
        StringBuffer stringbuffer = new StringBuffer("<stream:stream");
        stringbuffer.append(" to=\"");
        stringbuffer.append(connectionconfig.getHost());
        stringbuffer.append("\"");
        stringbuffer.append(" xmlns=\"jabber:client\" ");
        stringbuffer.append("xmlns:stream=\"http://etherx.jabber.org/streams\"");
        stringbuffer.append(">");
        output.write(stringbuffer.toString().getBytes());
        output.flush();
        // Parsing runs on its own thread, started only after the opening tag is flushed, so the
        // constructor returns while reading continues.
        Thread thread = new Thread(this);
        thread.start();
    }

    public final void run() {
        try {
            InputStreamReader inputstreamreader = new InputStreamReader(input, "UTF-8");
            XmlParser xmlparser = new XmlParser(this);
            xmlparser.parse(inputstreamreader);
        } catch (IOException ioexception) {
            MultiME.out.println("Connect lagi yuks");
            ioexception.printStackTrace();
            session.onError(ioexception);
        }
    }

    public final void close() {
        // The manager is detached first, so a stream-open event parsed during shutdown is ignored.
        session.manager = null;
        try {
            String s = "</stream:stream>";
            try {
                send(s.getBytes());
                output.flush();
            } finally {
                // The streams are closed even when the closing tag can't be sent.
                input.close();
                output.close();
            }
        } catch (Exception exception) {
            // Failures while closing are swallowed; the outer finally still marks the session as
            // disconnected.
            return;
        } finally {
            session.connected = false;
        }
    }

    public final void send(byte abyte0[]) {
        try {
            output.write(abyte0);
            output.flush();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            session.onError(ioexception);
        }
    }

    public final void sendElement(XmlElement xmlelement) {
        // Serialised with toString and the platform default charset.
        byte abyte0[] = xmlelement.toString().getBytes();
        send(abyte0);
    }

    public final void startElement(String s, Hashtable hashtable) {
        // The stream root is not added to the tree; it only notifies the manager, so stanzas
        // inside it become elements with a null parent.
        if (s.equals("stream:stream")) {
            if (session.manager != null) {
                session.manager.onStreamOpened();
            }
            return;
        }
        if (s.equals("message")) {
            // Each new element keeps the previous current element as its parent, so nested tags
            // form a tree.
            currentElement = new MessageStanza(currentElement, hashtable);
            return;
        }
        if (s.equals("iq")) {
            currentElement = new IqStanza(currentElement, hashtable);
            return;
        }
        if (s.equals("presence")) {
            currentElement = new PresenceStanza(currentElement, hashtable);
        } else {
            currentElement = new XmlElement(s, currentElement, hashtable);
        }
    }

    public final void characters(String s) {
        // Text arriving outside any open element, such as whitespace between stanzas, is dropped.
        if (currentElement != null) {
            currentElement.appendText(s);
        }
    }

    public final void handleCompletedElement() {
        if (currentElement != null) {
            XmlElement xmlelement;
            // A completed element with no parent is a full stanza and is queued for the session;
            // otherwise it is attached to its parent, which becomes current again.
            if ((xmlelement = currentElement.getParent()) == null) {
                session.incoming.addElement(currentElement);
            } else {
                xmlelement.addChild(currentElement);
            }
            currentElement = xmlelement;
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("dn");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
