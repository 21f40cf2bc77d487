/*
 * Runs on its own thread to turn one received message element into a ChatMessage and hand it to
 * the ChatManager singleton. It builds the sender name from the from JID. A message with no body
 * is treated as a room subject change if it has a subject. Otherwise it builds a styled message
 * from the body, the optional span style rules and emoticon sprites. A direct message this user
 * sent is filed under the to JID; any other message may play the inbox sound. Nothing is added
 * when neither body nor subject is present.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import com.dream.buzzme2.BuzzMeAltMidlet;

import multime.MultiME;

/**
 * Parses incoming XMPP message stanzas and routes them to the ChatManager.
 */
public final class MessageReceiver extends Thread {

    /**
     * The stanza this thread handles, set once in the constructor and read only by run.
     */
    private XmlElement2 message;

    static {
        MultiME.classLoaded("ih");
    }

    MessageReceiver(XmlElement2 message) {
        this.message = message;
    }

    /**
     * A synchronized run locks only this thread object, so it does not order separate receivers
     * against each other.
     */
    public final synchronized void run() {
        // The screen width is read once; both ChatMessage constructions below are given 20 less
        // than it.
        int width = BuzzMeAltMidlet.canvas.screenWidth;
        ChatMessage chatMessage = null;
        // Parse message type and sender JID
        String type = message.getAttribute("type");
        // getAttribute returns "" when from is absent, so JabberId then gets an empty string
        // rather than null, giving empty bareJid and user and isRoom false.
        JabberId jid = new JabberId(message.getAttribute("from"));
        String sender;

        // Build sender name based on message type
        if ("groupchat".equals(type)) {
            if (jid.isRoom) {
                sender = jid.resource;

                if (sender == null) {
                    sender = "[" + jid.user + "]"; // Unknown resource
                }
            } else {
                sender = jid.user; // Normal user
            }
        } else {
            sender = jid.user; // Normal chat message
        }

        // -----------------------------
        // MESSAGE BODY
        // -----------------------------
        XmlElement2 bodyElement = message.getChild("body");
        // getChild returns the first direct child with exactly that name, or null when there is
        // none.
        if (bodyElement == null) {
            // -----------------------------
            // SUBJECT CHANGE
            // -----------------------------
            XmlElement2 subjectElement = message.getChild("subject");
            if (subjectElement != null) {
                String subject = subjectElement.getText();
                // The notice is italic and prefixed with the room's user part in brackets, so room
                // "lobby" gives "[lobby]: ".
                chatMessage = new ChatMessage(width - 20,
                        '[' + jid.user + "]: ", 0xFF,
                        new Object[]{sender + " has changed the subject to: " + subject},
                        Font.STYLE_ITALIC, Font.SIZE_MEDIUM, 0);

                // Update the subject of the room
                ChatManager.getInstance().setSubject(jid.bareJid, subject);
            }
        } else if (bodyElement != null) {
            // -----------------------------
            // PARSE HTML STYLES
            // -----------------------------
            if (GameData2.userId.equals(sender) && jid.isRoom) {
                if (message.getChild("x") == null) {
                    return; // Skip own room messages that carry no x element
                }
            }
            int style = Font.STYLE_PLAIN;
            int size = Font.SIZE_MEDIUM;
            int color = 0;
            int pos;
            int offset = 0;
            // The body's own text comes first; text from a span child is appended after the style
            // rules are read.
            String text = bodyElement.getText();

            XmlElement2 spanElement = bodyElement.getChild("span");
            if (spanElement != null) {

                // A span with no style attribute yields "", so the loop below does nothing and the
                // defaults stay.
                String stylePack = spanElement.getAttribute("style");

                // Split style string into key-value rules
                while ((pos = stylePack.indexOf(';', offset)) != -1) {
                    // Only rules followed by ';' are handled; any text after the last semicolon is
                    // not parsed.
                    String rule = stylePack.substring(offset, pos);

                    int colon;
                    if ((colon = rule.indexOf(':')) != -1) {
                        String key = rule.substring(0, colon).trim();
                        String value = rule.substring(colon + 1).trim();

                        // Font style
                        if (key.equals("font-weight")) {
                            if (value.equals("bold")) {
                                style = Font.STYLE_BOLD;
                            } else if (value.equals("plain")) {
                                style = Font.STYLE_PLAIN;
                            } else if (value.equals("italic")) {
                                style = Font.STYLE_ITALIC;
                            } else if (value.equals("underline")) {
                                style = Font.STYLE_UNDERLINED;
                            }

                        } else if (key.equals("color")) { // Text color
                            try {
                                // "#FF8800" becomes "FF8800" and then 0xFF8800; a value that does
                                // not parse keeps the previous color and prints the stack trace.
                                String hex = value.startsWith("#") ? value.substring(1) : value;
                                color = Integer.parseInt(hex, 16);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        } else if (key.equals("font-size")) { // Font size
                            // The default of 9 counts as small, so a value without "pt" or one
                            // that fails to parse gives SIZE_SMALL. "12pt" gives 12 and
                            // SIZE_LARGE, and "10pt" gives SIZE_MEDIUM.
                            int sizeInt = 9;
                            if (value.indexOf("pt") != -1) {
                                try {
                                    sizeInt = Integer.parseInt(value.substring(0, value.length() - 2));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (sizeInt < 10) {
                                size = Font.SIZE_SMALL;
                            } else if (sizeInt == 10) {
                                size = Font.SIZE_MEDIUM;
                            } else {
                                size = Font.SIZE_LARGE;
                            }
                        }
                    }

                    // Moving past the semicolon makes the next indexOf start at the following
                    // rule.
                    offset = pos + 1;
                }

                // Body "Hi " with span text "there" gives "Hi there".
                text += spanElement.getText();
            }

            // Output debug log
            MultiME.out.println("MSG: " + jid.bareJid);

            // Create a regular chat message object
            chatMessage = new ChatMessage(width - 20,
                    sender + ": ", 0xFF,
                    parseEmoticons(text),
                    style, size, color);

            // Play inbox sound if not sent by you
            if (jid.user.equals(GameData2.userId) && !jid.isRoom) {
                // Filing the message under the recipient puts it in the conversation with the
                // other party, and no sound plays for it.
                jid = new JabberId(message.getAttribute("to")); // You sent this message
            } else {
                if (GameData2.soundOn) {
                    BuzzMeAltMidlet.midiPlayer.play(
                            MultiME.getResourceAsStream(BuzzMeAltMidlet.midiPlayer.getClass(), "/inbox.mid", "ih"),
                            false);
                }
            }
        }

        if (chatMessage != null) {
            // jid here is the from JID, or the to JID for a direct message this user sent.
            ChatManager.getInstance().addMessage(jid, chatMessage);
        }
    }

    // Replace emoticon strings with sprites or text markers
    private Object[] parseEmoticons(String text) {
        // Insert emoticon delimiters
        for (int i = 0; i < GameData2.emoticons.length; i++) {
            // One pass is made per emoticon, in array order. Each occurrence is replaced by '\b',
            // the emoticon's index digits and '\t'. With ":)" at index 2, "hi :)" becomes "hi
            // \b2\t".
            StringBuffer sb = new StringBuffer();
            int pos;
            int last = 0;

            while ((pos = text.indexOf(GameData2.emoticons[i], last)) != -1) {
                sb.append(text.substring(last, pos));
                sb.append('\b');    // emoticon start
                sb.append(i);       // emoticon index
                sb.append('\t');    // emoticon end

                // last jumps past the whole match, so overlapping occurrences are not matched
                // twice.
                last = pos + GameData2.emoticons[i].length();
            }

            sb.append(text.substring(last));
            text = sb.toString();
        }

        // Split text into segments and sprites
        int start = 0;
        // emoteStart marks where the index digits of the current marker begin.
        int emoteStart = 0;
        StringList list = new StringList();

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (c == '\b') { // Start of emoticon
                if (i != 0) {
                    list.add(text.substring(start, i));
                }
                emoteStart = i + 1;

            } else if (c == '\t' && emoteStart > start) { // End of emoticon; a tab of the text stays
                start = i + 1;

                // The digits between the markers pick the sprite. "hi \b2\t" yields the segment
                // "hi " and then sprite 2.
                int index = Integer.parseInt(text.substring(emoteStart, i));

                try {
                    list.add(GameData2.getEmoteSprite(index));
                } catch (Exception e) {
                    // Fallback to plain text if sprite missing
                    list.add(GameData2.emoticons[index]);
                }
            }
        }

        // Add remaining text
        if (text.substring(start).trim().length() > 0) {
            // Trailing text is kept only if it has a non-whitespace character, so spaces after the
            // last emoticon are dropped.
            list.add(text.substring(start));
        }

        // The array holds text Strings and whatever getEmoteSprite returns, in reading order.
        return list.toArray();
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("ih");
    }

    public static void staticSuperCleaningRoutine() {}
}
