/*
 * Builds the XML element tree for a plain-text login request. The root is an iq of type set with
 * the given id. It holds a query in the jabber:iq:auth namespace with username, password and
 * resource children, each carrying one text value.
 */
package unnamed;

import multime.MultiME;

/**
 * Plain-text sign-in of a pre-1.0 stream: an iq set of jabber:iq:auth with username, password
 * and resource.
 */
final class LoginStanza extends XmlElement2 {
    static {
        MultiME.classLoaded("lj");
    }

    LoginStanza(String username, String password, String resource, String id) {
        // A root element: no parent element.
        super("iq", null, null);
        setAttribute("type", "set");
        setAttribute("id", id);
        XmlElement2 query = new XmlElement2("query", this, null);
        query.setAttribute("xmlns", "jabber:iq:auth");
        addText(query, "username", username);
        addText(query, "password", password);
        addText(query, "resource", resource);
        addChild(query);
    }

    /**
     * Creates a child named name holding text and attaches it to parent.
     */
    private static void addText(XmlElement2 parent, String name, String text) {
        XmlElement2 child = new XmlElement2(name, parent, null);
        child.appendText(text);
        parent.addChild(child);
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("lj");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
