package unnamed;

import java.util.Hashtable;

import multime.MultiME;

public final class PresenceStanza extends XmlElement {
    static {
        MultiME.classLoaded("do");
    }

    public PresenceStanza(XmlElement xmlelement, 
                         Hashtable hashtable) {
        super(xmlelement, hashtable);
    }

    public PresenceStanza() {
        super(null, null);
        StringBuffer stringbuffer = (new StringBuffer()).append(GameData.playerText).append('@');
        // Called before domain is read; its return value is unused.
        SceneManager.getInstance();
        setAttribute("from", stringbuffer.append(SceneManager.domain).toString());
    }

    public final String getTagName() {
        return "presence";
    }

    public final String getStatus() {
        String s = "status";
        PresenceStanza presencestanza = this;
        if (children != null) {
            for (int i = 0; i < presencestanza.children.size(); i++) {
                XmlElement xmlelement;
                if ((xmlelement = (XmlElement) presencestanza.children.elementAt(i)).getTagName().equals(s)) {
                    return xmlelement.getText();
                }
            }
        }
        return null;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("do");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
