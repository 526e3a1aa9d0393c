/*
 * Wraps the TwoByteFlagsPacket from the params in a WriteRecordTask inside a deferred Observable;
 * other params types fail the cast at once.
 */
package app.device.response;

import app.protocol.message.TwoByteFlagsPacket;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteRecordFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      TwoByteFlagsPacket request = (TwoByteFlagsPacket) params;
      return Observable.create(new WriteRecordTask(this, request));
   }
}
