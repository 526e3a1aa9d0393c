/*
 * Stateless singleton consumer that passes each OuInfo it receives to GattManager.instance through
 * addLinkInfo. The private constructor leaves INSTANCE as the only instance created from outside
 * code.
 */
package app.link.devicelist;

import com.annimon.stream.function.Consumer;

import app.ble.GattManager;
import app.protocol.message.OuInfo;

public final class CommandResultConsumer implements Consumer<OuInfo> {
    public static final CommandResultConsumer INSTANCE = new CommandResultConsumer();

    @Override
    public final void accept(OuInfo value) {
        OuInfo dress = value;
        GattManager.instance.addLinkInfo(dress);
    }

    private CommandResultConsumer() {}
}
