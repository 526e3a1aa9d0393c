/*
 * Request parameters that carry an Android Context and a name string to the code that consumes
 * them.
 */
package app.protocol.message;

import android.content.Context;

import app.task.params.RequestParams;

public class ContextRequest extends RequestParams {
    public Context context;
    public String name;
}
