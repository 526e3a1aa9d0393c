package app.device.response;

import rx.Observable;

import app.protocol.message.GetLinkInformationMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class WriteKeyUseCase extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams requestParams) {
        // requestParams must be a GetLinkInformationMessage, or the cast throws ClassCastException.
        return Observable.create(new GetLinkInformationOnSubscribe(this, (GetLinkInformationMessage) requestParams));
    }
}
