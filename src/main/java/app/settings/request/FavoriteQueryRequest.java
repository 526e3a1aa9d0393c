/*
 * Query parameters for FavoriteQueryAction; every field comes from QueryRequest.
 */
package app.settings.request;

import app.settings.request.base.QueryRequest;

public class FavoriteQueryRequest extends QueryRequest {
}
