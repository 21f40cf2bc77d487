/*
 * Part of the stand-in chat server (see ChatServer): one XML element, written the compact way the
 * app's parser reads (no indentation, both quotes escaped, no space before "/>"), and read from a
 * client's stream one top-level stanza at a time.
 */
package chatserver;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Node {
    final String name;
    final Map<String, String> attributes = new LinkedHashMap<String, String>();
    final List<Node> children = new ArrayList<Node>();
    final StringBuilder text = new StringBuilder();

    Node(String name) {
        this.name = name;
    }

    Node set(String attribute, Object value) {
        attributes.put(attribute, String.valueOf(value));
        return this;
    }

    String get(String attribute) {
        return attributes.get(attribute);
    }

    Node add(Node child) {
        children.add(child);
        return this;
    }

    /** Adds a child element holding text, and returns this node. */
    Node add(String childName, Object childText) {
        Node child = new Node(childName);
        child.text.append(childText);
        return add(child);
    }

    Node text(Object value) {
        text.append(value);
        return this;
    }

    Node child(String childName) {
        for (Node child : children) {
            if (child.name.equals(childName)) {
                return child;
            }
        }
        return null;
    }

    String childText(String childName) {
        Node child = child(childName);
        return child == null ? null : child.text.toString();
    }

    int childInt(String childName) {
        try {
            return Integer.parseInt(childText(childName).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String toString() {
        StringBuilder out = new StringBuilder();
        write(out, true);
        return out.toString();
    }

    /** The start tag alone, for the stream header. */
    String startTag() {
        StringBuilder out = new StringBuilder();
        write(out, false);
        return out.toString();
    }

    private void write(StringBuilder out, boolean close) {
        out.append('<').append(name);
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            out.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue())).append('"');
        }
        if (!close) {
            out.append('>');
            return;
        }
        if (children.isEmpty() && text.length() == 0) {
            out.append("/>");
            return;
        }
        out.append('>').append(escape(text.toString()));
        for (Node child : children) {
            child.write(out, true);
        }
        out.append("</").append(name).append('>');
    }

    static String escape(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * Only the five predefined XML entities are turned back into characters; a numeric character
     * reference such as &#233; stays as written, unlike an XML parser, which would give the
     * character it stands for.
     */
    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&apos;", "'").replace("&amp;", "&");
    }

    /** Reads a client's stream: the stream header, then one stanza per call; null at its end. */
    static final class StreamReader {
        private final Reader in;
        private final List<Node> open = new ArrayList<Node>();

        StreamReader(Reader in) {
            this.in = in;
        }

        Node next() throws IOException {
            while (true) {
                StringBuilder chars = new StringBuilder();
                int c;
                while ((c = in.read()) != '<') {
                    if (c < 0) {
                        return null;
                    }
                    chars.append((char) c);
                }
                if (!open.isEmpty()) {
                    open.get(open.size() - 1).text.append(unescape(chars.toString()));
                }
                String tag = readTag();
                if (tag.startsWith("?") || tag.startsWith("!")) {
                    continue;
                }
                if (tag.startsWith("/")) {
                    if (tag.startsWith("/stream:stream")) {
                        return null;
                    }
                    Node done = open.remove(open.size() - 1);
                    if (open.isEmpty()) {
                        return done;
                    }
                    continue;
                }
                boolean empty = tag.endsWith("/");
                Node node = parseTag(empty ? tag.substring(0, tag.length() - 1) : tag);
                if (node.name.equals("stream:stream")) {
                    return node;
                }
                if (!open.isEmpty()) {
                    open.get(open.size() - 1).add(node);
                }
                if (!empty) {
                    open.add(node);
                } else if (open.isEmpty()) {
                    return node;
                }
            }
        }

        private String readTag() throws IOException {
            StringBuilder tag = new StringBuilder();
            char quote = 0;
            int c;
            while ((c = in.read()) >= 0) {
                if (quote == 0 && c == '>') {
                    return tag.toString().trim();
                }
                if (quote == 0 && (c == '"' || c == '\'')) {
                    quote = (char) c;
                } else if (c == quote) {
                    quote = 0;
                }
                tag.append((char) c);
            }
            throw new IOException("stream ended inside a tag");
        }

        private static Node parseTag(String tag) {
            int i = 0;
            while (i < tag.length() && !Character.isWhitespace(tag.charAt(i))) {
                i++;
            }
            // Element names are lowercased here, unlike an XML parser, where names are
            // case-sensitive, so a stanza sent as <Message> comes back with the name "message".
            Node node = new Node(tag.substring(0, i).toLowerCase());
            while (true) {
                int eq = tag.indexOf('=', i);
                if (eq < 0) {
                    return node;
                }
                String attribute = tag.substring(i, eq).trim();
                int start = eq + 1;
                while (Character.isWhitespace(tag.charAt(start))) {
                    start++;
                }
                char quote = tag.charAt(start);
                int end = tag.indexOf(quote, start + 1);
                node.set(attribute, unescape(tag.substring(start + 1, end)));
                i = end + 1;
            }
        }
    }
}
