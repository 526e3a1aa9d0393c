/*
 * Ties the connect presenter to InfoLoadable without adding any methods.
 */
package app.device.connect;

import app.setting.request.InfoLoadable;

public interface ConnectionListener extends InfoLoadable {

}
