package app.protocol.message;

/**
 * Inherits KeyedPacket's 13-byte key encoding unchanged.
 */
public class NamedPacket extends KeyedPacket {
    public NamedPacket() {
        super();
    }
}
