package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;

import multime.MultiME;

/**
 * Streaming XML reader: reports the text between tags and each element start and end to the
 * StreamListener, and stops when the first element seen is closed.
 */
public final class XmlParser2 {
    private Reader reader;
    private StreamListener handler;
    private String rootName = null;
    private StringBuffer textBuffer = new StringBuffer(16);
    private int rootDepth = 0;

    static {
        MultiME.classLoaded("kd");
    }

    public XmlParser2(StreamListener handler) {
        new PlaceholderHolder(this);
        new PlaceholderHolder(this);
        this.handler = handler;
    }

    /**
     * Reads up to stopChar and returns the text with the five named entities and decimal
     * references decoded; quotes are kept. A stream already at its end throws ParseException.
     */
    private String readToken(int stopChar) throws IOException, ParseException {
        textBuffer.setLength(0);
        StringBuffer entityBuffer = null;
        int quoteChar = 0;
        boolean inEntity = false;
        int ch;

        if ((ch = reader.read()) == -1) {
            throw new ParseException();
        }

        // stopChar is ignored inside quotes; with '>' as stopChar, white space outside quotes also
        // ends the token, so each attribute is returned separately.
        while ((ch != -1) && ((ch != stopChar) || (quoteChar != 0)) && ((ch > 0x20) || (quoteChar != 0) || (stopChar != '>'))) {
            switch (ch) {
                case '&':
                    inEntity = true;
                    entityBuffer = new StringBuffer(6);
                    // The ampersand itself is not kept
                    ch = reader.read();
                    continue;

                case '"':
                case '\'':
                    // Within a tag a quote of either kind opens the quoted state and the same kind
                    // closes it. Quote characters are kept.
                    if ((stopChar == '>') && ((quoteChar == 0) || (quoteChar == ch))) {
                        quoteChar = (quoteChar == 0) ? ch : 0;
                    }
                    break;

                case ';': {
                    if (inEntity) {
                        inEntity = false;
                        String entity = entityBuffer.toString();
                        if (entity.equals("amp")) {
                            ch = '&';
                        } else if (entity.equals("apos")) {
                            ch = '\'';
                        } else if (entity.equals("quot")) {
                            ch = '"';
                        } else if (entity.equals("gt")) {
                            ch = '>';
                        } else if (entity.equals("lt")) {
                            ch = '<';
                        } else if (entityBuffer.charAt(0) == '#') {
                            try {
                                entityBuffer.deleteCharAt(0);
                                ch = Integer.parseInt(entityBuffer.toString());
                            } catch (Exception e) {
                                ch = ' ';
                            }
                        }
                    }
                    break;
                }
            }

            // Append to either token buffer or entity buffer
            if (!inEntity) {
                textBuffer.append((char) ch);
            } else {
                entityBuffer.append((char) ch);
            }

            ch = reader.read();
        }
        
        // A token that ended on white space gets the trailing space the caller tests for.
        if ((ch != '<') && (ch != '>') && (ch != -1)) {
            textBuffer.append(' ');
        }
        
        return textBuffer.toString();
    }

    public final void parse(Reader reader) throws IOException {
        this.reader = reader;
        try {
            while (true) {
                // The text before each tag, possibly empty, is reported first.
                handler.characters(readToken('<'));

                // Read element start
                boolean moreTokens = true;
                boolean isStartElement = true;
                boolean isSelfClosing = false;
                String name = null;
                Hashtable attributes = null;

                while (true) {
                    String attribute = readToken('>');
                    String attrValue = null;
                    
                    int from = 0;
                    int to = attribute.length();
                    if (attribute.startsWith("/") && (name == null)) {
                        isStartElement = false;
                        from++;
                    }
                    if (attribute.endsWith("/")) {
                        isSelfClosing = true;
                        to--;
                    }
                    // A trailing space means more attributes follow within the same tag.
                    if (moreTokens = attribute.endsWith(" ")) {
                        to--;
                    }
                    // e.g. "/item" gives name item as an end tag, and "br/" or "br /" gives br as
                    // self-closing.
                    attrValue = attribute.substring(from, to);
                    if (name == null) {
                        name = attrValue.toLowerCase();
                    } else {
                        if (attributes == null) {
                            attributes = new Hashtable();
                        }
                        to = attrValue.length();
                        int end = attrValue.indexOf('=');
                        // A word without '=' is skipped, and if it is the last in the tag the tag
                        // ends.
                        if (end == -1) {
                            if (!moreTokens) {
                                break;
                            }
                        } else {
                            String key = attrValue.substring(0, end);
                            from = end + 1;
                            // "key=" with nothing after it maps to an empty string.
                            if (from >= attrValue.length()) {
                                attributes.put(key, "");
                            } else {
                                int valueIndex = from;
                                char quoteChar = attrValue.charAt(valueIndex);
                                
                                if (quoteChar == '"' || quoteChar == '\'') {
                                    valueIndex++;
                                }
                                char c = attrValue.charAt(to - 1);
                                if (to > valueIndex && (c == '"' || c == '\'')) {
                                    to--;
                                }
                                attributes.put(key, attrValue.substring(valueIndex, to));
                            }
                        }
                    }
                    if (moreTokens) {
                        continue;
                    }
                    break;
                }

                // Skip processing instructions such as <?xml ...?>
                if (!name.startsWith("?")) {
                    name = name.toLowerCase();
                    if (isStartElement) {
                        // Set root name if not set
                        if (rootName == null) {
                            // The first start element fixes the root, and closing it ends parsing.
                            rootName = name;
                        }
                        if (name.equals(rootName)) {
                            rootDepth++;
                        }

                        // Call handler
                        handler.startElement(name, attributes);
                    }

                    // Handle element end
                    if (isSelfClosing || !isStartElement) {
                        handler.finishElement();
                        if (rootName != null) {
                            // Closing the root element, not one of the same name inside it, ends
                            // parsing
                            if (name.equals(rootName) && (--rootDepth == 0)) {
                                // ParseException also serves as the normal end signal; it is
                                // caught below, as is running out of input.
                                throw new ParseException();
                            }
                        }
                    }
                }
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kd");
    }

    public static void staticSuperCleaningRoutine() {}
}
