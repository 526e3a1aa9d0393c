package app.link.devicelist;

import b.b.a.j.b_2;

import app.ble.GattManager;
import app.protocol.message.OuInfo;

/**
 * Stateless singleton. Every accepted value must be an OuInfo, otherwise the cast throws
 * ClassCastException.
 */
public final class CommandResultConsumer implements b_2 {
    public static final CommandResultConsumer INSTANCE = new CommandResultConsumer();

    @Override
    public final void accept(Object value) {
        OuInfo dress = (OuInfo) value;
        GattManager.instance.addLinkInfo(dress);
    }

    private CommandResultConsumer() {}
}
