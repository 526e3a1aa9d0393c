/*
 * Disconnect request parameters, told apart from InitServiceMessage only by type.
 */
package app.protocol.message;

import app.task.params.RequestParams;

/**
 * Adds no fields to RequestParams; only the type differs.
 */
public class DisconnectMessage extends RequestParams {
    public DisconnectMessage() {
    }
}
