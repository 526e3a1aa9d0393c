/*
 * Produces an Observable that runs a ReadHandler on each subscription. ReadHandler is built from
 * this use case only and never receives the cast message.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.GetErrorHistoryMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class GetErrorHistoryUseCase extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a GetErrorHistoryMessage, or the cast throws.
        GetErrorHistoryMessage request = (GetErrorHistoryMessage) requestParams;

        return Observable.create(new ReadHandler(this));
    }
}
