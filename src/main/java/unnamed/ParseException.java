/*
 * Thrown to stop XmlParser2.parse when input ends or the first element closes.
 */
package unnamed;

/**
 * Ends XmlParser2.parse: the stream ended or the first element was closed.
 */
final class ParseException extends Exception {
    /**
     * Carries no message or data; the type alone signals the stop.
     */
    ParseException() {
    }
}
