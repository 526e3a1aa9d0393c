package app.device.response;

import app.protocol.message.ConfigRequest;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class WriteDataFactory extends AsyncUseCase {
   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than ConfigRequest throw ClassCastException before any Observable exists.
      ConfigRequest request = (ConfigRequest) params;
      return Observable.create(new WriteDataTask(this, request));
   }
}
