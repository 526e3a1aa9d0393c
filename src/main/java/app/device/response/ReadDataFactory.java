package app.device.response;

import app.protocol.message.GetOtherInfoMessage;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class ReadDataFactory extends AsyncUseCase {

   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than GetOtherInfoMessage throw ClassCastException before any Observable exists.
      GetOtherInfoMessage request = (GetOtherInfoMessage) params;
      return Observable.create(new ReadDataTask(this, request));
   }
}
