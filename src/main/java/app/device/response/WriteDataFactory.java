package app.device.response;

import app.protocol.message.ResetOuMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteDataFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than ResetOuMessage throw ClassCastException before any Observable exists.
      ResetOuMessage request = (ResetOuMessage) params;
      return Observable.create(new WriteDataTask(this, request));
   }
}
