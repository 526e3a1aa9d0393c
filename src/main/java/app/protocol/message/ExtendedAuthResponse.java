package app.protocol.message;

/**
 * Inherits AuthCodeResponse decoding; toString prints this subclass's own name.
 */
public class ExtendedAuthResponse extends AuthCodeResponse {
    public ExtendedAuthResponse() {
        super();
    }
}
