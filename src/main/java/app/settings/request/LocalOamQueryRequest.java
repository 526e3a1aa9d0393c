/*
 * Query parameters consumed by LocalOuQueryAction, with every field inherited from QueryRequest.
 */
package app.settings.request;

import app.settings.request.base.QueryRequest;

public class LocalOamQueryRequest extends QueryRequest {
}
