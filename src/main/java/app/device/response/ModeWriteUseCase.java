/*
 * Wraps a mode write as an Observable for AsyncUseCase to run. The params must be a ModePacket, or
 * the cast throws ClassCastException.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.ModePacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ModeWriteUseCase extends AsyncUseCase {
    @Override
    public Observable createObservable(RequestParams requestParams) {
        return Observable.create(new ModeWriteOnSubscribe(this, (ModePacket) requestParams));
    }
}
