/*
 * Request parameters that pair an enabled flag with a UUID; the flag defaults to false and the
 * UUID to null.
 */
package app.protocol.message;

import app.task.params.RequestParams;

import java.util.UUID;

public class UuidMessage extends RequestParams {
    public boolean enabled;
    public UUID uuid;
}
