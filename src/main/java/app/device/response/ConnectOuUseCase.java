/*
 * Wraps the connect exchange in an Observable; each subscription runs ConnectOuOnSubscribe with
 * the cast KeyedPacket and writes it once more.
 */
package app.device.response;

import rx.Observable;

import app.protocol.message.KeyedPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;

public class ConnectOuUseCase extends AsyncUseCase {

    @Override
    public Observable createObservable(RequestParams requestParams) {
        // Only a KeyedPacket passes this cast.
        KeyedPacket request = (KeyedPacket) requestParams;

        return Observable.create(new ConnectOuOnSubscribe(this, request));
    }
}
