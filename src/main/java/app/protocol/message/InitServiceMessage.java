/*
 * Service initialisation parameters with no fields, typed apart from DisconnectMessage.
 */
package app.protocol.message;

import app.task.params.RequestParams;

/**
 * Adds no fields to RequestParams; the distinct type is all it carries.
 */
public class InitServiceMessage extends RequestParams {
    public InitServiceMessage() {
    }
}
