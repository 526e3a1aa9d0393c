/*
 * Disconnect reply reusing AuthCodeResponse's fields and decoding under a distinct type.
 */
package app.protocol.message;

/**
 * Inherits AuthCodeResponse decoding; toString prints this subclass's own name.
 */
public class DisconnectOuResponse extends AuthCodeResponse {
    public DisconnectOuResponse() {
        super();
    }
}
