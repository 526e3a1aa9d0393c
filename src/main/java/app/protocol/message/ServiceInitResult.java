/*
 * A BoolResult subclass with its own type and a public no-argument constructor.
 */
package app.protocol.message;

import sensor.frame.base.BoolResult;

/**
 * Declares no members of its own beyond BoolResult's.
 */
public class ServiceInitResult extends BoolResult {
    public ServiceInitResult() {
    }
}
