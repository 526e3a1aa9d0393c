/*
 * Disconnect request whose key encoding comes entirely from KeyedPacket.
 */
package app.protocol.message;

/**
 * Inherits KeyedPacket's 13-byte key encoding unchanged.
 */
public class DisconnectOuMessage extends KeyedPacket {
    public DisconnectOuMessage() {
        super();
    }
}
