/*
 * Checked exception whose only state is the message passed to Exception.
 */
package unnamed;

/**
 * Thrown by Base64Codec on a character outside its alphabet.
 */
final class DecodeException extends Exception {
    DecodeException(String message) {
        super(message);
    }
}
