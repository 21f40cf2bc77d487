/*
 * Runs one HTTP GET on its own thread and acts on the XML reply. The caller adds parameters and
 * then starts the thread. run opens the connection and feeds a UTF-8 reader to XmlParser2, which
 * calls back startElement, characters and finishElement. These callbacks keep a chain of
 * XmlElement2 through currentElement and attach each closed child to its parent. Only the closing
 * root element triggers action: a register root stores the nickname and shows the registration
 * dialogs, and a server root may set XmppClient's host and port before starting the login.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

import com.dream.buzzme2.BuzzMeAltMidlet;

import multime.MultiME;

/**
 * Builds a GET URL from a base plus query parameters. run() fetches it and parses the XML reply,
 * acting on the root element when it closes.
 */
public final class HttpRequest extends Thread implements StreamListener {
    /**
     * The innermost open element, or null when no element is open; its parent chain is the stack
     * of open elements.
     */
    private XmlElement2 currentElement;
    private StringBuffer urlBuilder;
    private boolean firstParam;
    /**
     * Held in a field so that the finally block can close it even when opening the stream or
     * parsing fails.
     */
    private ContentConnection connection;

    static {
        MultiME.classLoaded("de");
    }

    /**
     * url is the base URL; addParameter appends the query string to it.
     */
    public HttpRequest(String url) {
        // No '?' is added here, and the first addParameter adds one even if url already has a
        // query.
        urlBuilder = new StringBuffer(url);
        firstParam = true;
    }

    /**
     * The first parameter gets '?' and later ones '&'. Only the value is percent-encoded, not the
     * name. All calls must come before run(), which reads the URL once.
     */
    public final void addParameter(String name, String content) {
        if (firstParam) {
            urlBuilder.append('?');
            firstParam = false;
        } else {
            urlBuilder.append('&');
        }
        urlBuilder.append(name);
        urlBuilder.append('=');
        // A null content makes urlEncode return null, and StringBuffer appends that as the text
        // null.
        urlBuilder.append(urlEncode(content));
    }

    /**
     * On any IOException an error dialog replaces the current screen, and its follow-up screen is
     * a new main menu. The reply stream and the connection are closed either way.
     */
    public final void run() {
        InputStream connectionInput = null;
        try {
            connection = (ContentConnection)
                         Connector.open(urlBuilder.toString());
            connectionInput = connection.openInputStream();
            XmlParser2 xmlParser = new XmlParser2(this);
            // The reply is decoded as UTF-8 no matter what the server declares.
            InputStreamReader reader = new InputStreamReader(connectionInput, "UTF-8");
            xmlParser.parse(reader);
            // Reached only when parse returns normally, by which time every XML callback has
            // already run.
            urlBuilder = null;
        } catch (IOException ioexception) {
            AlertScreen alertScreen = new AlertScreen("Error", "Error connection. Please activate your gprs", 
                             new MainMenuScreen2());
            BuzzMeAltMidlet.showScreen(alertScreen);
        } finally {
            // Failures while closing are swallowed so they cannot replace the outcome already
            // shown.
            try {
                if (connectionInput != null) {
                    connectionInput.close();
                }
                if (connection != null) {
                    connection.close();
                }
            } catch (IOException ioexception) {
            }
        }
    }

    // Percent-encodes everything except ASCII letters and digits; the loop ends when charAt runs past the end.
    private static String urlEncode(String s) {
        // Hex digits come from Integer.toHexString, so they are lowercase. For example, "a b"
        // becomes "a%20b". A null input returns null.
        if (s != null) {
            StringBuffer stringbuffer = new StringBuffer();
            int i = 0;
            try {
                do {
                    char c;
                    if ((c = s.charAt(i++)) >= '0' && c <= '9' || 
                        c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z') {
                        stringbuffer.append(c);
                    } else {
                        stringbuffer.append("%");
                        // Pads a single hex digit: a tab (9) becomes "%09", not "%9".
                        if (c <= '\017') {
                            stringbuffer.append("0");
                        }
                        // A character of 0x100 or more gives more than two digits, so 0x144
                        // becomes %144.
                        stringbuffer.append(Integer.toHexString(c));
                    }
                } while (true);
            } catch (Exception exception) {
                return stringbuffer.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * Each new element takes the current one as its parent, forming a stack that
     * finishElement pops.
     */
    public final void startElement(String name, Hashtable attributes) {
        currentElement = new XmlElement2(name, currentElement, attributes);
    }

    /**
     * Text outside any element is dropped. Pieces of text build up on the open element through
     * appendText.
     */
    public final void characters(String s) {
        if (currentElement != null) {
            currentElement.appendText(s);
        }
    }

    /**
     * A closing nested element is attached to its parent. Only a root element is acted on, and
     * only if its tag is register or server.
     */
    public final void finishElement() {
        // A close with no open element is ignored.
        if (currentElement != null) {
            XmlElement2 parent;
            if ((parent = currentElement.getParent()) == null) {
                String name;
                if ("register".equals(name = currentElement.getName())) {
                    if ("result".equals(
                                currentElement.getAttribute(
                                        "type"))) {
                        // The nickname is written to "buzz" only when reading record 1 throws,
                        // so an existing first record is kept.
                        byte nick[] = 
                                GameData2.userId.getBytes();
                        try {
                            RecordStore buzzStore = 
                                    MultiME.openRecordStore("buzz", true, "de");
                            try {
                                buzzStore.getRecord(1);
                            } catch (Exception _ex) {
                                buzzStore.addRecord(nick, 0, 
                                        nick.length);
                            }
                            buzzStore.closeRecordStore();
                            // Reached only when opening, reading or writing, and closing the store
                            // all completed without a RecordStoreException.
                            GameData2.checkBuzzStore();
                        } catch (RecordStoreFullException recordstorefullexception) {
                            recordstorefullexception.printStackTrace();
                        } catch (RecordStoreNotFoundException recordstorenotfoundexception) {
                            recordstorenotfoundexception.printStackTrace();
                        } catch (RecordStoreException recordstoreexception) {
                            recordstoreexception.printStackTrace();
                        }
                        // The nickname is also appended to "pending" on every successful
                        // registration. Failures there are ignored.
                        try {
                            RecordStore pendingStore = 
                                    MultiME.openRecordStore("pending", true, "de");
                            pendingStore.addRecord(nick, 0, nick.length);
                            pendingStore.closeRecordStore();
                        } catch (RecordStoreException ignored) {
                        }
                        // The dialogs are chained: the server's text (type 0) shows first, then
                        // this SMS instruction (type 1), then the main menu.
                        AlertScreen alertScreen = new AlertScreen("Registration","Langkah terakhir registrasi adalah mengirim sms senilai 350 rupiah untuk mendaftarkan no handphone kamu.",
                                         new MainMenuScreen2(),
                                         1);
                        // The SMS dialog is built first so that it can be passed as the next
                        // screen of the dialog showing the server's text.
                        alertScreen = 
                                new AlertScreen("Registration", currentElement.getText(), 
                                                  alertScreen, 0);
                        BuzzMeAltMidlet.showScreen(alertScreen);
                    } else {
                        // Any other register result shows the server text, then returns to the
                        // registration form. This needs BuzzMeAltMidlet.registrationScreen to be set.
                        AlertScreen alertScreen = 
                                new AlertScreen("Registration", currentElement.getText(), 
                                                  BuzzMeAltMidlet.registrationScreen.screen, 0);
                        BuzzMeAltMidlet.showScreen(alertScreen);
                    }
                } else if ("server".equals(name)) {
                    // Only an error type skips login. A config type updates domain and port first;
                    // any other type logs in with the current values.
                    boolean login = true;
                    String type;
                    if ("error".equals(type = 
                                currentElement.getAttribute(
                                        "type"))) {
                        AlertScreen alertScreen = 
                                new AlertScreen("Login", currentElement.getText(), 
                                                  new MainMenuScreen2(), 0);
                        BuzzMeAltMidlet.showScreen(alertScreen);
                        login = false;
                    } else if ("config".equals(type)) {
                        // The domain is assigned before the port is parsed, so a port that fails
                        // to parse leaves the new host in place.
                        XmppClient.host = currentElement.getChild("domain").getText();
                        // Surrounding whitespace is trimmed before parsing. Non-numeric text
                        // throws NumberFormatException.
                        XmppClient.port = Integer.parseInt(currentElement.getChild("port").getText().trim());
                    }
                    if (login) {
                        // The loading dialog is put on screen before startConnection is called.
                        BuzzMeAltMidlet.showScreen(LoadingDialog.show(
                                "Login to Server", true));
                        XmppClient.getInstance().startConnection();
                    }
                }
            } else {
                // A nested element becomes a child of its parent and is only acted on through the
                // root.
                parent.addChild(currentElement);
            }
            // Pops back to the parent; after the root closes, currentElement is null again.
            currentElement = parent;
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("de");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
