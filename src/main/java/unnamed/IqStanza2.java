/*
 * XML element for an iq stanza. The three-string constructor sets id and type and adds one query
 * child carrying the given xmlns, kept in the query field. getName always reports iq, and
 * getFromJid wraps the from attribute in a JabberId.
 */
package unnamed;

import java.util.Hashtable;

import multime.MultiME;

public final class IqStanza2 extends XmlElement2 {
    public XmlElement2 query;

    static {
        MultiME.classLoaded("kj");
    }

    public IqStanza2(XmlElement2 parent, Hashtable attributes) {
        super(parent, attributes);
    }

    public IqStanza2() {
        super(null, null);
    }

    public IqStanza2(String id, String type, String xmlns) {
        this();
        setAttribute("id", id);
        setAttribute("type", type);
        if (this.query == null) {
            this.query = new XmlElement2("query", null, null);
            this.query.setAttribute("xmlns", xmlns);
            addChild(this.query);
        }
    }

    public final JabberId getFromJid() {
        return new JabberId(getAttribute("from"));
    }

    public final String getName() {
        return "iq";
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("kj");
    }

    public static void staticSuperCleaningRoutine() {}
}
