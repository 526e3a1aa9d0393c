package app.device.response;

import app.protocol.message.EmptyPacketB;
import app.task.core.AsyncUseCase;
import app.task.params.RequestParams;
import rx.Observable;

public class ReadDataFactory extends AsyncUseCase {

   @Override
   public Observable createObservable(RequestParams params) {
      // Params other than EmptyPacketB throw ClassCastException before any Observable exists.
      EmptyPacketB request = (EmptyPacketB) params;
      return Observable.create(new ReadDataTask(this, request));
   }
}
