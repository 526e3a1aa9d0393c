/*
 * Builds an Observable whose subscription runs a PollTask; the params must be a ContextRequest,
 * and no connect starts until something subscribes.
 */
package app.device.response;

import app.protocol.message.ContextRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class PollTaskFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      ContextRequest request = (ContextRequest) params;
      return Observable.create(new PollTask(this, request));
   }
}
