package app.device.connect;

import app.ui.common.base.info.InfoLoadable;

public interface ConnectionListener extends InfoLoadable {

}
