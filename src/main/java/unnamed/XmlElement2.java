/*
 * A mutable XML element node with a name, a parent link, an attribute table, accumulated text and
 * ordered children. Parsers build it through addChild and appendText. Readers use getChild and
 * getAttribute, which return null or "" instead of throwing. toString serialises the element
 * recursively: open tag with escaped attributes, escaped text, each child in order, then the
 * closing tag. All of an element's text is written before its children, and an empty element is
 * written as an open and close tag pair.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import multime.MultiME;

public class XmlElement2 {

    private String name;
    public Vector children = null;
    private String text = "";
    private XmlElement2 parent;
    private Hashtable attributes;

    static {
        MultiME.classLoaded("id");
    }

    public XmlElement2() {
        // Elements built without a name are named "unknown".
        this("unknown", null, null);
    }

    public XmlElement2(XmlElement2 parent, Hashtable attributes) {
        this("unknown", parent, attributes);
    }

    public XmlElement2(String name, XmlElement2 parent, Hashtable attributes) {
        this.parent = parent;
        this.attributes = attributes;
        this.name = name;
    }

    public final void addChild(XmlElement2 child) {
        if (children == null) {
            children = new Vector();
        }
        // Children keep insertion order, which both getChild and toString follow.
        children.addElement(child);
    }

    public final void appendText(String text) {
        // Text accumulates across calls, so chunks "ab" and "cd" give "abcd".
        this.text += text;
    }

    /**
     * Only direct children are searched, and the first match wins.
     */
    public final XmlElement2 getChild(String name) {
        if (children == null) {
            return null;
        }

        XmlElement2 child = null;
        for (int i = 0; i < children.size(); i++) {
            child = (XmlElement2) children.elementAt(i);
            if (child.getName().equals(name)) {
                return child;
            }
        }
        return null;
    }

    public final XmlElement2 getParent() {
        return parent;
    }

    public final String getText() {
        if (text != null) {
            return text.toString();
        }
        return "";
    }

    /**
     * A missing table and a missing key both give "", so callers cannot tell an absent attribute
     * from an empty one.
     */
    public final String getAttribute(String name) {
        if (attributes == null) {
            return "";
        }
        String value = (String) attributes.get(name);
        if (value == null) {
            return "";
        }
        return value;
    }

    public final void setAttribute(String name, String value) {
        // A null value is ignored, and any previous value for the name stays.
        if (value == null) {
            return;
        }
        if (attributes == null) {
            attributes = new Hashtable();
        }
        attributes.put(name, value);
    }

    /**
     * Replaces the five predefined XML entity characters; null and empty input both give "".
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return "";
        }
        if (s.length() == 0) {
            return "";
        }

        StringBuffer result = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            switch (s.charAt(i)) {
                case '&':
                    result.append("&amp;");
                    break;
                case '<':
                    result.append("&lt;");
                    break;
                case '>':
                    result.append("&gt;");
                    break;
                case '"':
                    result.append("&quot;");
                    break;
                case '\'':
                    result.append("&apos;");
                    break;
                default:
                    result.append(s.charAt(i));
                    break;
            }
        }
        return result.toString();
    }

    public String toString() {
        String tag = openTag();
        StringBuffer result = new StringBuffer(tag);

        if (text != null) {
            result.append(escapeXml(text));
        }

        if (children != null) {
            Enumeration e = children.elements();
            while (e.hasMoreElements()) {
                XmlElement2 child = (XmlElement2) e.nextElement();
                result.append(child.toString());
            }
        }

        StringBuffer sb = new StringBuffer("</");
        sb.append(getName());
        sb.append('>');
        result.append(sb.toString());

        return result.toString();
    }

    private void appendAttributes(StringBuffer tag) {
        // A Hashtable enumerates keys in no fixed order, so the attribute order in the output may
        // vary.
        Enumeration keys = attributes.keys();
        while (keys.hasMoreElements()) {
            String name = (String) keys.nextElement();
            String value = (String) attributes.get(name);
            tag.append(' ');
            tag.append(name);
            tag.append("=\"");
            tag.append(escapeXml(value));
            tag.append('"');
        }
    }

    private String openTag() {
        StringBuffer tag = null;
        try {
            tag = new StringBuffer("<");
            tag.append(getName());
            if (attributes != null) {
                appendAttributes(tag);
            }
            tag.append('>');
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return tag.toString();
    }

    public String getName() {
        return name;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("id");
    }

    public static void staticSuperCleaningRoutine() {}
}
