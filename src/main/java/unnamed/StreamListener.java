/*
 * The callbacks the XML parser fires as it reads a stream.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Receives XmlParser2's events: a start tag (name lower-cased, attributes null when none), the
 * decoded text before each tag, and the end of an element.
 */
public interface StreamListener {
    /**
     * name arrives lower-cased; attributes is null when the tag has none.
     */
    void startElement(String name, Hashtable attributes);

    void characters(String text);

    void finishElement();
}
